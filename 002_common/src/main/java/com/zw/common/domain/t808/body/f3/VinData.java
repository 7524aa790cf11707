/*
 * Extends F3Sensor with a phase value and the VIN string.
 */
package com.zw.common.domain.t808.body.f3;

import lombok.Data;

/** VIN传感器 */
@Data
public class VinData extends F3Sensor {
    private Integer hodometerphase; // 阶段
    private String vinData; // VIN码
}
