package com.zw.common.domain.t808.body.f3;

import lombok.Data;

/**
 * 油位数据(0x41-0x44)
 */
@Data
public class OilMass extends F3Sensor {
    /**
     * This capitalised name gives Lombok accessors getADHeight and setADHeight; LiquidMass uses
     * adHeight.
     */
    private Integer ADHeight;// AD高度
    private Double oilTem;// 油温
    private Double envTem;// 环境温度
    private Double add;// 加油量
    private Double del;// 漏油量
    private Double oilMass;// 油量
    private Double percentage;// 油量百分比
    private Double oilHeight;// 液位高度
}
