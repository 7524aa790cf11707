/*
 * One WiFi access point reading; rssi is boxed and may be null.
 */
package com.zw.common.domain.db;

import lombok.Data;

/**
 * WiFi热点：MAC地址与信号强度
 */
@Data
public class WifiInfo {
    private String mac;
    private Integer rssi;
}
