package com.zw.common.domain.t808.adas;

import lombok.Data;

/** 盲区监测参数 */
@Data
public class DeadZoneDetection {
    /**
     * Boxed, so it is null when unset, which is distinct from 0.
     */
    private Integer left; // 车左侧盲区报警
    private Integer right; // 车右侧盲区报警
    private Integer rear; // 车后向盲区报警
    private Integer sideRear; // 车后两侧盲区报警
}
