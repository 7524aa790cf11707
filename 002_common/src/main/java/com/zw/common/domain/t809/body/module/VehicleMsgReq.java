/*
 * Module sending a text message down to a vehicle, with a priority and the message content.
 */
package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 下发车辆报文请求(0x9503)
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class VehicleMsgReq extends MainModule {
    private Integer msgPriority;//报文优先级
    private String msgContent;//报文内容
}
