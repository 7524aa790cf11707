/*
 * Identifies one subscribed device by number, mobile and plate; any field may be null.
 */
package com.zw.common.domain;

import lombok.Data;

/**
 * WebSocket订阅的设备
 */
@Data
public class SubscriptionMsg {
    private String deviceNumber;
    private String mobile;
    private String plateNumber;
}
