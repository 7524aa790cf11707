/*
 * Mutable Lombok data holder for one 809 platform: its parameters, identifiers, and the branch
 * link's channel, acknowledgement and heartbeat state.
 */
package com.zw.common.domain.t809;

import io.netty.channel.Channel;
import lombok.Data;

/**
 * 809平台实体
 */
@Data
public class T809PlatForm {
    private T809PlatformParam platformParam;
    private Integer centerId;
    private Integer verifyCode;
    private Channel branchChannel;
    private boolean branchConnectAck = false;
    private int branchHeartCount = 0;
    private Long branchAckTime;
    private boolean branchHeartbeat = Boolean.FALSE;
    private boolean emptyPlatform;

    /**
     * Only constructor that sets emptyPlatform; the no-argument one leaves it false.
     */
    public T809PlatForm(boolean emptyPlatform) {
        this.emptyPlatform = emptyPlatform;
    }

    public T809PlatForm() {

    }
}
