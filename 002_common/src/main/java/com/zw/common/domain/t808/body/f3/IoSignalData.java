/*
 * Extends F3Sensor with four I/O signal readings, one per field signal0 to signal3.
 */
package com.zw.common.domain.t808.body.f3;

import lombok.Data;

/**
 * 连续四路IO信号状态(0x90)
 */
@Data
public class IoSignalData extends F3Sensor {
    private Integer signal0;
    private Integer signal1;
    private Integer signal2;
    private Integer signal3;
}
