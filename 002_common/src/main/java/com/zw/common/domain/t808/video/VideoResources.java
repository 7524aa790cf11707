package com.zw.common.domain.t808.video;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 查询资源列表 0x9205 / 音视频资源项 */
@Data
public class VideoResources implements T808MsgBody {
    private Integer channelNum; // 逻辑通道号
    /**
     * Times are twelve-character yyMMddHHmmss strings, not epoch seconds.
     */
    private String startTime; // 开始时间 yyMMddHHmmss
    private String endTime; // 结束时间 yyMMddHHmmss
    private Long alarm; // 报警标志
    private Integer videoType; // 音视频资源类型
    private Integer streamType; // 码流类型
    private Integer storageType; // 存储器类型
    private Long fileSize; // 文件大小
}
