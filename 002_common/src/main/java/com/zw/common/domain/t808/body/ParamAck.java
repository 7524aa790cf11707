/*
 * Carries a terminal's parameter-query reply; paramSum is stored apart from params, so nothing
 * here keeps them equal.
 */
package com.zw.common.domain.t808.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 查询终端参数应答 0x0104 */
@Data
public class ParamAck implements T808MsgBody {
    private Integer msgSNAck; // 应答流水号
    private Integer paramSum; // 应答参数个数
    private JSONArray params; // 参数项列表 {id,len,value}
}
