/*
 * Extends F3Sensor with a work-hour reading: detection method, working state, duration, measured
 * value and fluctuation.
 */
package com.zw.common.domain.t808.body.f3;

import lombok.Data;

/** 工时传感器 */
@Data
public class WorkHourSensor extends F3Sensor {
    private Integer workInspectionMethod; // 检测方式
    private Integer workingPosition; // 工作状态
    private Long continueTime; // 持续时长
    private Double checkData; // 检测数据
    private Double waveValue; // 波动值
}
