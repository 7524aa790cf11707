/*
 * Extends F3Sensor with cumulative and instantaneous fuel use, fuel temperature and a time
 * interval.
 */
package com.zw.common.domain.t808.body.f3;

import lombok.Data;

/**
 * 油耗数据(0x45/0x46)
 */
@Data
public class OilExpend extends F3Sensor {
    private Double allExpend;// 累计油耗
    private Double oilTem;// 油温
    private Double momentExpend;// 瞬时油耗
    private Double deltaTime;// 时间间隔
}
