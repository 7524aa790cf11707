/*
 * Unbind request naming a terminal by identification and protocol type.
 */
package com.zw.common.domain.t808;

import lombok.Data;

/** 设备解绑(web 3583) */
@Data
public class DeviceUnbound {
    private String identification; // 终端标识(手机号)
    private String deviceType; // 协议类型
}
