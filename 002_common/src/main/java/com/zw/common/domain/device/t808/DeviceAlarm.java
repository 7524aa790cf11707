package com.zw.common.domain.device.t808;

import lombok.Data;

/**
 * 设备报警
 */
@Data
public class DeviceAlarm {
}
