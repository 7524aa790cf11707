/*
 * Carries a vehicle control command: a single 2013 flag, or a 2019 count with JSON control
 * entries.
 */
package com.zw.common.domain.t808.body.version19;

import com.alibaba.fastjson.JSONArray;
import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 车辆控制 0x8500 */
@Data
public class VehicleController19 implements T808MsgBody {
    private Integer sign; // 控制标志(2013)
    private Integer sum; // 控制类型数量(2019)
    private JSONArray controls; // 控制类型列表 {id,param}(2019)
}
