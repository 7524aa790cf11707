/*
 * Extends F3Sensor with a mileage reading in km and a speed.
 */
package com.zw.common.domain.t808.body.f3;

import lombok.Data;

/**
 * 里程传感器(0x53)
 */
@Data
public class MileageSeneor extends F3Sensor {
    private Double mileage;// 里程(km)
    private Double speed;// 速度
}
