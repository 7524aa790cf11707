/*
 * Plain data holder for a platform row; Lombok generates accessors, equals and hashCode.
 */
package com.zw.common.domain;

import lombok.Data;

/**
 * 接入的对端平台(zw_m_access_platform)
 */
@Data
public class AccessPlatform {
    private String id;
    private String platformName;
    private String ip;
    private Integer type;
    /** 1 启用 */
    private Integer status;
}
