/*
 * Lists terminal parameter IDs to query, with the count held as its own field.
 */
package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import java.util.List;
import lombok.Data;

/** 查询指定终端参数 0x8106 */
@Data
public class QueryParams implements T808MsgBody {
    private Integer paramSum; // 参数总数
    private List<Integer> paramItems; // 参数ID列表
}
