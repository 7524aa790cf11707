/*
 * Requests video capture on one logical channel, giving a capture type and a duration in seconds.
 */
package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 全面视频采集 0x8B30 */
@Data
public class VideoCapture implements T808MsgBody {
    private Integer channelNum; // 逻辑通道号
    private Integer type; // 采集类型
    private Integer time; // 采集时长(秒)
}
