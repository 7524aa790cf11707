/*
 * Extends the driver-assist parameters with a multimedia strategy, a video time and three channel
 * numbers.
 */
package com.zw.common.domain.t808.f3;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 驾驶辅助功能参数(中位 0xF0E1) */
@Data
@EqualsAndHashCode(callSuper = true)
public class SetDriveAssistZhongWei extends SetDriveAssist {
    private Integer multimediaStrategy; // 多媒体策略
    private Integer multimediaVideoTime; // 多媒体录像时间
    private Integer multimediaChannelNum1; // 多媒体通道1
    private Integer multimediaChannelNum2; // 多媒体通道2
    private Integer multimediaChannelNum3; // 多媒体通道3

    /** 多媒体策略为DWORD,接受Long/Integer */
    public void setMultimediaStrategy(Number multimediaStrategy) {
        // Declaring this setter stops Lombok generating the Integer one. Null stays null, and
        // intValue keeps only the low 32 bits, so 4294967295L becomes -1.
        this.multimediaStrategy = multimediaStrategy == null ? null : multimediaStrategy.intValue();
    }
}
