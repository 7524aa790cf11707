/*
 * Module requesting driving-record data: a command word, a UTC-second time range and the recorder
 * protocol type to use.
 */
package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 上报车辆行驶记录请求(0x9504)
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class UpTravelReq extends MainModule {
    private Integer commandType;//命令字
    private Long beginTime;//开始时间(UTC秒)
    private Long endTime;//结束时间(UTC秒)
    private Integer protocolType;//行驶记录仪协议类型
}
