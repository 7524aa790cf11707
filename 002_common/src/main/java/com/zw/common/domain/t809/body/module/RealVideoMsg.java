/*
 * Module asking to stop real-time audio/video transfer on one logical channel.
 */
package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 主动请求停止实时音视频传输(0x9802)
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class RealVideoMsg extends MainModule {
    private Integer channelId;//逻辑通道号
}
