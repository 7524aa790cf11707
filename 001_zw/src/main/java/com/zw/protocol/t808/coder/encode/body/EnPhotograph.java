/*
 * Encodes an immediate camera shot command from a Photograph into a fixed big-endian body. It
 * holds a channel byte, WORDs for command and interval, then seven one-byte picture settings.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.common.domain.t808.body.Photograph;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8801 摄像头立即拍摄命令: 通道 BYTE, 拍摄命令 WORD, 间隔 WORD, 保存标志/分辨率/质量/亮度/对比度/饱和度/色度 BYTE
 */
public class EnPhotograph extends T808EnCodeBody {
    private final Photograph photo;

    public EnPhotograph(Photograph photo) {
        this.photo = photo;
    }

    @Override
    public ByteBuf getBuf() {
        // Capacity 12 is exactly 1 + 2 + 2 + 7, so the buffer never grows. Each write keeps only
        // the low bits of its value, so a command above 65535 is cut to 16 bits.
        ByteBuf body = Unpooled.buffer(12);
        body.writeByte(photo.getWayID());
        body.writeShort(photo.getCommand());
        body.writeShort(photo.getTime());
        body.writeByte(photo.getSaveSign());
        body.writeByte(photo.getDistinguishability());
        body.writeByte(photo.getQuality());
        body.writeByte(photo.getLuminance());
        body.writeByte(photo.getContrast());
        body.writeByte(photo.getSaturability());
        body.writeByte(photo.getChroma());
        return body;
    }
}
