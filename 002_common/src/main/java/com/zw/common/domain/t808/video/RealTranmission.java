package com.zw.common.domain.t808.video;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 实时音视频传输请求 0x9101 */
@Data
public class RealTranmission implements T808MsgBody {
    private String serverIp; // 视频服务器IP
    private Integer tcpPort; // TCP端口
    private Integer udpPort; // UDP端口
    private Integer channelNum; // 逻辑通道号
    private Integer type; // 数据类型 0音视频 1视频 2双向对讲 3监听 4中心广播 5透传
    /**
     * 0 selects the main stream and 1 the sub stream; like type, it is a raw code.
     */
    private Integer streamType; // 码流类型 0主 1子
}
