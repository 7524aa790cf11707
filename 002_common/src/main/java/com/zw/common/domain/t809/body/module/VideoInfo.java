/*
 * Query conditions for audio/video resource query, playback and download requests: channel,
 * UTC-second time window, alarm type, and media, stream and storage types.
 */
package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 音视频资源查询/回放/下载请求
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class VideoInfo extends MainModule {
    private Integer channelId;//逻辑通道号
    private Long startTime;//开始时间(UTC秒)
    private Long endTime;//结束时间(UTC秒)
    private Long alarmType;//报警类型
    private Integer avitemType;//音视频类型
    private Integer streamType;//码流类型
    private Integer memType;//存储器类型
}
