/*
 * Spring binds properties under the ftp prefix into this bean; Lombok @Data supplies the setters
 * that binding needs.
 */
package com.zw.common.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * FTP服务器配置(前缀 ftp)，用于设备上传与上级平台下载
 */
@Component
@ConfigurationProperties(prefix = "ftp")
@Data
public class FtpInfoConfig {

    private String host;

    /**
     * Defaults to 21 when no port property is set.
     */
    private Integer port = 21;

    private String name;

    private String pwd;

    private String path;
}
