/*
 * General vehicle supervision answer pairing the serial of the downlink message with its result
 * code.
 */
package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 车辆监管通用应答
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class UpVehicleAck extends MainModule {
    private Long msgID;//对应下发消息流水号
    private Integer result;//应答结果
}
