package com.zw.common.domain.t808.body.version13;

import com.alibaba.fastjson.JSONArray;
import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 设置圆形区域 0x8600 */
@Data
public class SetCircularArea13 implements T808MsgBody {
    private Integer setAttribute; // 设置属性 0更新 1追加 2修改
    /**
     * areaSum is not tied to areaParams.size(); each element must carry the keys listed below.
     */
    private Integer areaSum; // 区域总数
    private JSONArray areaParams; // 区域项 {areaID,areaParam,latitude,longitude,radius,startTime,endTime,maxSpeed,overSpeedLastTime,nightMaxSpeed,name}
}
