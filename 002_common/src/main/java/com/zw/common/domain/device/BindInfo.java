/*
 * Binding change payload carrying both the new and the previous identification and protocol type,
 * together with the monitored object.
 */
package com.zw.common.domain.device;

import com.zw.common.domain.MonitorInfo;
import lombok.Data;

/**
 * 设备绑定信息
 */
@Data
public class BindInfo {
    private String identification;//唯一标识
    private String deviceType;//协议类型
    private String oldIdentification;//原唯一标识
    private String oldDeviceType;//原协议类型
    private MonitorInfo monitorInfo;//监控对象信息
}
