/*
 * Pairs a device number with one message string.
 */
package com.zw.common.domain;

import lombok.Data;

/**
 * 推送到WebSocket的设备报文日志
 */
@Data
public class WebSocketMsg {
    private String deviceNumber;
    private String msg;
}
