/*
 * Module carrying driving-record data for one command word; the data is an untyped object set by
 * the caller.
 */
package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 上报车辆行驶记录应答(0x1504)
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class UpTravelAck extends MainModule {
    private Integer commandType;//命令字
    private Object traveldataInfo;//行驶记录数据
}
