/*
 * Module answering a vehicle photo request: response flag, the location of the shot as a
 * VehicleGps, lens, declared length, size, format and the raw image bytes.
 */
package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 车辆拍照应答(0x1502)
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TakePhotosAck extends MainModule {
    private Integer photoRspFlag;//拍照应答标识
    private VehicleGps gnssData;//拍照位置
    private Integer lensId;//镜头ID
    private Integer photoLen;//图片长度
    private Integer sizeType;//图片大小
    private Integer type;//图像格式
    private byte[] photo;//图片内容
}
