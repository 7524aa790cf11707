package com.zw.common.domain.t808.body.version13;

import com.alibaba.fastjson.JSONArray;
import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 设置多边形区域 0x8604 */
@Data
public class SetPolygonArea13 implements T808MsgBody {
    private Long areaID; // 区域ID
    private Integer areaParam; // 区域属性
    private String startTime; // 起始时间 yyMMddHHmmss
    private String endTime; // 结束时间 yyMMddHHmmss
    private Integer maxSpeed; // 最高速度
    private Integer overSpeedLastTime; // 超速持续时间
    /**
     * vertexSum is carried apart from vertexParams; nothing in this class keeps the count equal to
     * the array size.
     */
    private Integer vertexSum; // 顶点数
    private JSONArray vertexParams; // 顶点项 {latitude,longitude}
    /**
     * The two 2019 fields stay null unless set.
     */
    private Integer nightMaxSpeed; // 夜间最高速度(2019)
    private String name; // 名称(2019)
}
