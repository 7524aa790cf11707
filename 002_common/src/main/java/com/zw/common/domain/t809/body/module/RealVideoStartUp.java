/*
 * Module requesting real-time audio/video on one logical channel with a given audio/video type.
 */
package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 实时音视频请求(0x9801)
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class RealVideoStartUp extends MainModule {
    private Integer channelId;//逻辑通道号
    private Integer avitemType;//音视频类型
}
