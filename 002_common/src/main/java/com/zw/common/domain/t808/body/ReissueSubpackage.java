/*
 * Identifies an original message by serial number and lists its sub-packet IDs to resend; sum is
 * set separately.
 */
package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import java.util.List;
import lombok.Data;

/** 补传分包请求 0x8003/0x0005 */
@Data
public class ReissueSubpackage implements T808MsgBody {
    private Integer initialMsgSN; // 原始消息流水号
    private Integer sum; // 重传包总数
    private List<Integer> reissueIDs; // 重传包ID列表
}
