/*
 * Holds a vehicle type ID and an upload interval, both as Long.
 */
package com.zw.common.domain.t808.f3;

import lombok.Data;

/** 流媒体OBD参数(0xF0E5/0xF3E5) */
@Data
public class SetStreamObd {
    private Long vehicleTypeId; // 车型ID
    private Long uploadTime; // 上传时间间隔
}
