/*
 * Holds the audio and video attributes a terminal reports. These cover audio coding, channels,
 * sampling rate and bits, frame length and output support. They also cover video coding and the
 * maximum physical audio and video channel counts.
 */
package com.zw.common.domain.t808.video;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 终端上传音视频属性 0x1003 */
@Data
public class VideoAttribute implements T808MsgBody {
    private Integer audioCodeType; // 输入音频编码方式
    private Integer audioChannels; // 输入音频声道数
    private Integer samplingrate; // 输入音频采样率
    private Integer samplingBit; // 输入音频采样位数
    private Integer audioFrameLength; // 音频帧长度
    private Integer audioOutput; // 是否支持音频输出
    private Integer videoCodeType; // 视频编码方式
    private Integer maxAudioChannels; // 最大音频物理通道数
    private Integer maxVideoChannels; // 最大视频物理通道数
}
