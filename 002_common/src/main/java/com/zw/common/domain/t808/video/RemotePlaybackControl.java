package com.zw.common.domain.t808.video;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/**
 * 远程录像回放控制
 */
@Data
public class RemotePlaybackControl implements T808MsgBody {

    /**
     * 逻辑通道号
     */
    private Long channelNum;

    /**
     * 回放控制
     */
    private Integer remote;

    /**
     * 快进或快倒倍数  由回放方式决定 0:无效,1:1 倍,2:2 倍
     */
    private Integer forwardOrRewind;

    /**
     * 拖动回放位置
     */
    private String dragPlaybackTime;
}
