/*
 * Holds video-prefixed properties bound by Spring at startup; both fields stay null when the
 * properties are absent.
 */
package com.zw.common.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 音视频服务器配置(前缀 video)，下发给设备的媒体服务器地址
 */
@Component
@ConfigurationProperties(prefix = "video")
@Data
public class VedioConfig {

    private String checkServerHost;

    private Integer checkPort;
}
