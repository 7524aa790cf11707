/*
 * Wraps one bitwise I/O status word for the CirIoCheckSensor status list.
 */
package com.zw.common.domain.t808.body.f3;

import lombok.Data;

/** 循环I/O状态字 */
@Data
public class CirIoCheckSensorStatus {
    private Long ioStatus; // I/O状态(按位)
}
