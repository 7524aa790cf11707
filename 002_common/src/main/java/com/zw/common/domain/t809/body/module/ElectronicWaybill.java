/*
 * Module reporting a vehicle's electronic waybill as a declared length followed by the waybill
 * text.
 */
package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 上报车辆电子运单(0x120D)
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ElectronicWaybill extends MainModule {
    private Integer ewaybillLength;//运单长度
    private String ewaybillInfo;//运单内容
}
