/*
 * Login body carrying only the device's IMEI string.
 */
package com.zw.common.domain.th.body;

import lombok.Data;

/**
 * 天禾登录
 */
@Data
public class ThLogin {
    private String imei;
}
