/*
 * Carries a real-time audio/video transmission control for one logical channel: the control code,
 * the close type and the stream switch type.
 */
package com.zw.common.domain.t808.video;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 音视频实时传输控制 0x9102 */
@Data
public class RealTranmissionControl implements T808MsgBody {
    private Integer channelNum; // 逻辑通道号
    private Integer control; // 控制指令
    private Integer closeVideoType; // 关闭音视频类型
    private Integer changeStreamType; // 切换码流类型
}
