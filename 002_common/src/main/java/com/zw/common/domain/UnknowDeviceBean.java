/*
 * Lombok data holder grouping a device object with its id, code, type and related string fields.
 */
package com.zw.common.domain;

import com.zw.common.domain.device.AbstractDevice;
import lombok.Data;

@Data
public class UnknowDeviceBean {


    AbstractDevice abstractDevice;
    String deviceId;
    String authCode;
    String identification;

    String deviceType;
    String chassisNumber;
    String monitorId;
    String type;


}
