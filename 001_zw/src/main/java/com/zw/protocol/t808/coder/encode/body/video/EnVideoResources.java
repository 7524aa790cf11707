/*
 * Encodes the resource-list query body: a channel byte, start and end BCD times, 64 alarm flag
 * bits and three type bytes.
 */
package com.zw.protocol.t808.coder.encode.body.video;

import com.zw.common.domain.t808.video.VideoResources;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x9205 查询资源列表: 逻辑通道号 BYTE, 起止时间 BCD[6], 报警标志 64BITS, 音视频资源类型 BYTE, 码流类型 BYTE, 存储器类型 BYTE
 */
public class EnVideoResources extends T808EnCodeBody {
    private final VideoResources query;

    public EnVideoResources(VideoResources query) {
        this.query = query;
    }

    @Override
    public ByteBuf getBuf() {
        // 24 = 1 + 6 + 6 + 8 + 3, the byte widths of the fields written below.
        ByteBuf body = Unpooled.buffer(24);
        body.writeByte(n(query.getChannelNum()));
        body.writeBytes(bcdTime(query.getStartTime()));
        body.writeBytes(bcdTime(query.getEndTime()));
        // A null alarm mask is sent as 0, with all 64 bits cleared.
        body.writeLong(query.getAlarm() == null ? 0L : query.getAlarm());
        body.writeByte(n(query.getVideoType()));
        body.writeByte(n(query.getStreamType()));
        body.writeByte(n(query.getStorageType()));
        return body;
    }
}
