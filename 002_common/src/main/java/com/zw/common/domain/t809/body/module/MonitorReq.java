/*
 * Module for a one-way vehicle listening request, holding only the callback phone number.
 */
package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 车辆单向监听请求(0x9501)
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class MonitorReq extends MainModule {
    private String monitorTel;//回拨电话号码
}
