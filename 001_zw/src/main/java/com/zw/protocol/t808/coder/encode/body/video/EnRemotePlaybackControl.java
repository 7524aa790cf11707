/*
 * Encodes the playback control body: channel, control and speed bytes, followed by the BCD drag
 * position built by bcdTime.
 */
package com.zw.protocol.t808.coder.encode.body.video;

import com.zw.common.domain.t808.video.RemotePlaybackControl;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x9202 远程录像回放控制: 逻辑通道号 BYTE, 回放控制 BYTE, 快进或快退倍数 BYTE, 拖动回放位置 BCD[6]
 */
public class EnRemotePlaybackControl extends T808EnCodeBody {
    private final RemotePlaybackControl ctrl;

    public EnRemotePlaybackControl(RemotePlaybackControl ctrl) {
        this.ctrl = ctrl;
    }

    @Override
    public ByteBuf getBuf() {
        // A capacity of 9 covers three bytes plus a 6-byte BCD time; the Netty buffer grows if
        // bcdTime returns more.
        ByteBuf body = Unpooled.buffer(9);
        body.writeByte(n(ctrl.getChannelNum()));
        body.writeByte(n(ctrl.getRemote()));
        body.writeByte(n(ctrl.getForwardOrRewind()));
        body.writeBytes(bcdTime(ctrl.getDragPlaybackTime()));
        return body;
    }
}
