package com.zw.common.domain.t808.body.f3;

import lombok.Data;

/**
 * 温度传感器(0x21-0x25)
 */
@Data
public class TemperaureSensor extends F3Sensor {
    /**
     * Integer tenths, so 253 means 25.3 ℃ and -50 means -5.0 ℃.
     */
    private Integer temperature;// 温度(0.1℃)
    private Long outTime;// 超出阈值时间
    private Integer highLow;// 1:高温报警 2:低温报警
}
