/*
 * Extends the driver-state monitoring parameters with multimedia strategy, video time and channel
 * fields. It also adds a four-field group for both hands leaving the steering wheel.
 */
package com.zw.common.domain.t808.f3;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 驾驶员状态监测功能参数(中位 0xF0E2) */
@Data
@EqualsAndHashCode(callSuper = true)
public class SetDriverSurveyZhongWei extends SetDriverSurvey {
    private Integer multimediaStrategy; // 多媒体策略
    private Integer multimediaVideoTime; // 多媒体录像时间
    private Integer multimediaChannelNum1; // 多媒体通道1
    private Integer multimediaChannelNum2; // 多媒体通道2
    private Integer multimediaChannelNum3; // 多媒体通道3
    private Integer steeringSpeed; // 双手脱离方向盘速度阈值
    private Integer steeringVideoTime; // 双手脱离方向盘录像时间
    private Integer steeringCameraNum; // 双手脱离方向盘拍照张数
    private Integer steeringCameraTime; // 双手脱离方向盘拍照间隔

    /** 多媒体策略为DWORD,接受Long/Integer */
    public void setMultimediaStrategy(Number multimediaStrategy) {
        // Replaces Lombok's setter so a Long or an Integer can be passed. Null is kept, and values
        // above Integer.MAX_VALUE wrap, e.g. 2147483648L becomes -2147483648.
        this.multimediaStrategy = multimediaStrategy == null ? null : multimediaStrategy.intValue();
    }
}
