/*
 * Encodes the real-time transmission control body as four single bytes in fixed order: channel,
 * control command, close type and switch-stream type, each passed through n() before writing.
 */
package com.zw.protocol.t808.coder.encode.body.video;

import com.zw.common.domain.t808.video.RealTranmissionControl;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x9102 音视频实时传输控制: 逻辑通道号 BYTE, 控制指令 BYTE, 关闭音视频类型 BYTE, 切换码流类型 BYTE
 */
public class EnRealTranmissionControl extends T808EnCodeBody {
    private final RealTranmissionControl ctrl;

    public EnRealTranmissionControl(RealTranmissionControl ctrl) {
        this.ctrl = ctrl;
    }

    @Override
    public ByteBuf getBuf() {
        // Exactly four bytes are written, so an initial capacity of 4 holds the whole body.
        ByteBuf body = Unpooled.buffer(4);
        body.writeByte(n(ctrl.getChannelNum()));
        body.writeByte(n(ctrl.getControl()));
        body.writeByte(n(ctrl.getCloseVideoType()));
        body.writeByte(n(ctrl.getChangeStreamType()));
        return body;
    }
}
