/*
 * Holds a terminal parameter-setting message: a declared count and the items as a fastjson
 * JSONArray.
 */
package com.zw.common.domain.t808.f3;

import com.alibaba.fastjson.JSONArray;
import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 设置终端参数 0x8103 */
@Data
public class SetParam13 implements T808MsgBody {
    private Integer parametersCount; // 参数总数
    private JSONArray paramItems; // 参数项 {paramId,paramLength,paramValue}
}
