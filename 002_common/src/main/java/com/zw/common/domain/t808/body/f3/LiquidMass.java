package com.zw.common.domain.t808.body.f3;

import lombok.Data;

/** 液位传感器 */
@Data
public class LiquidMass extends F3Sensor {
    private Integer adHeight; // AD值
    /**
     * Tenths of a degree, so 253 means 25.3 ℃. OilMass uses Double instead.
     */
    private Long oilTem; // 液体温度(0.1℃)
    private Long envTem; // 环境温度(0.1℃)
    private Double add; // 加注量
    private Double del; // 泄漏量
    private Double capacity; // 液量
    private Double percentage; // 百分比
    private Double height; // 液位高度
}
