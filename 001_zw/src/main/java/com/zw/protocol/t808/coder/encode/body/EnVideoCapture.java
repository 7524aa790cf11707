/*
 * Encodes a full video capture request into a fixed 4-byte body: channel byte, capture type byte
 * and a WORD duration.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.common.domain.t808.body.VideoCapture;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8B30 全面视频采集(私有): 逻辑通道号 BYTE(0 为全部), 采集类型 BYTE, 采集时长 WORD(秒)
 */
public class EnVideoCapture extends T808EnCodeBody {
    private final VideoCapture capture;

    public EnVideoCapture(VideoCapture capture) {
        this.capture = capture;
    }

    @Override
    public ByteBuf getBuf() {
        // The body is 1 + 1 + 2 bytes for channel, type and duration. A duration above 65535
        // seconds keeps only its low 16 bits.
        ByteBuf body = Unpooled.buffer(4);
        body.writeByte(capture.getChannelNum());
        body.writeByte(capture.getType());
        body.writeShort(capture.getTime());
        return body;
    }
}
