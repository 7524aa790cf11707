package com.zw.common.domain.t808.body.f3;

import lombok.Data;

/**
 * 湿度传感器(0x26-0x29)
 */
@Data
public class TemphumiditySensor extends F3Sensor {
    /**
     * A Double reading, unlike the Integer in TemperaureSensor; highLow uses the same 1 and 2
     * codes.
     */
    private Double temperature;// 湿度
    private Long outTime;// 超出阈值时间
    private Integer highLow;// 1:高报警 2:低报警
}
