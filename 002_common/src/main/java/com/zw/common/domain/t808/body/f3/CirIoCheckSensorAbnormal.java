/*
 * Wraps one bitwise abnormal-state word for the CirIoCheckSensor abnormal list.
 */
package com.zw.common.domain.t808.body.f3;

import lombok.Data;

/** 循环I/O异常状态字 */
@Data
public class CirIoCheckSensorAbnormal {
    private Long ioAbnormal; // 异常状态(按位)
}
