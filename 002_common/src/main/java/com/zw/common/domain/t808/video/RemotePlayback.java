package com.zw.common.domain.t808.video;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/**
 * 远程录像回放请求
 */
@Data
public class RemotePlayback implements T808MsgBody {

    /**
     * 服务器 IP 地址
     */
    private String serverIp;

    /**
     * 服务器 TCP 端口
     */
    private Integer tcpPort;

    /**
     * 服务器 UDP 端口
     */
    private Integer udpPort;

    /**
     * 逻辑通道号
     */
    private Long channelNum;

    /**
     * 音视频资源类型  0:音频视频,1:音频,2:视频
     */
    private Integer videoType;

    /**
     * 码流类型  0：主码流,1:子码流
     */
    private Integer streamType;

    /**
     * 存储器类型  0:主存储器或灾备存储器,1:主存储器,2:灾备存储器
     */
    private Integer storageType;

    /**
     * 回放方式  0-正常回放,1-快进回放,2-关键帧快退回放,3-关键帧播放,4-单帧上传
     */
    private Integer remoteMode;

    /**
     * 快进或快倒倍数  由回放方式决定 0:无效,1:1 倍,2:2 倍
     */
    private Integer forwardOrRewind;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 结束时间
     */
    private String endTime;
}
