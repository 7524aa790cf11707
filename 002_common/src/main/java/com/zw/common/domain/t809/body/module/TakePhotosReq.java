/*
 * Module asking a vehicle to take a photo with a given lens and picture size.
 */
package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 车辆拍照请求(0x9502)
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TakePhotosReq extends MainModule {
    private Integer lensId;//镜头ID
    private Integer size;//图片大小
}
