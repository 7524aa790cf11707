/*
 * Holds the previous valid fix (time, latitude and longitude) used as the reference point for
 * drift calculation.
 */
package com.zw.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 上一个有效定位点(漂移计算用)
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DriftDTO {
    /** yyMMddHHmmss */
    private String gpsTime;
    private Double latitude;
    private Double longitude;
}
