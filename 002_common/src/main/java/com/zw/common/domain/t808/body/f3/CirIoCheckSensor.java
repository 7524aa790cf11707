/*
 * Extends F3Sensor with I/O counts plus lists of status and abnormal-state words; list sizes are
 * not tied to ioBitCount here.
 */
package com.zw.common.domain.t808.body.f3;

import java.util.List;
import lombok.Data;

/** 循环I/O状态传感器 */
@Data
public class CirIoCheckSensor extends F3Sensor {
    private Integer ioCount; // I/O路数
    private Integer abnormal; // 是否带异常状态 1是
    private Integer ioBitCount; // 状态字个数
    private List<CirIoCheckSensorStatus> statusList; // I/O状态
    private List<CirIoCheckSensorAbnormal> abnormalList; // I/O异常状态
}
