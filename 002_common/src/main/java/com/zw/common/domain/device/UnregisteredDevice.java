package com.zw.common.domain.device;

import lombok.Data;

/**
 * 未注册设备
 */
@Data
public class UnregisteredDevice {
    private String identification;//唯一标识
    private String deviceType;//协议类型
    /**
     * Boxed, so null is neither 0 nor 1 and needs its own check.
     */
    private Integer type;//0:未提交入库 1:已提交入库(不再重复提交)
}
