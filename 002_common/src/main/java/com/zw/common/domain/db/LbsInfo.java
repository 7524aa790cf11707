/*
 * Base-station record that renders itself as comma-separated text for location lookups.
 */
package com.zw.common.domain.db;

import lombok.Data;

/**
 * 基站信息
 */
@Data
public class LbsInfo {
    private Integer countryCode;
    private Integer mnc;
    private Integer areaCode;
    private Integer cellId;
    private Integer signalStrength;

    /** 高德基站格式 mcc,mnc,lac,cellid,signal */
    @Override
    public String toString() {
        // A null signal leaves a trailing comma, e.g. 460, 0, 4301, 20986 with no signal gives
        // "460,0,4301,20986,"; other null fields print as null.
        return countryCode + "," + mnc + "," + areaCode + "," + cellId + "," + (signalStrength == null ? "" : signalStrength);
    }
}
