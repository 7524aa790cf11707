/*
 * Holds a downlink pass-through message: its type, a peripheral count, and the content as a
 * fastjson JSONArray.
 */
package com.zw.common.domain.t808.f3;

import com.alibaba.fastjson.JSONArray;
import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 数据下行透传 0x8900 */
@Data
public class PenetrateDown13 implements T808MsgBody {
    private Integer type; // 透传消息类型
    private Integer sum; // 外设数
    private JSONArray sensorDatas; // 透传内容
}
