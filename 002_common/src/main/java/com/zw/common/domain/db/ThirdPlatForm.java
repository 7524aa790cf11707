/*
 * Row for a third-party forwarding target: address, port and description.
 */
package com.zw.common.domain.db;

import lombok.Data;

/**
 * 808转发的第三方平台(zw_m_third_platform)
 */
@Data
public class ThirdPlatForm {
    private String id;
    private String platformIp;
    private Integer platformPort;
    private String description;
}
