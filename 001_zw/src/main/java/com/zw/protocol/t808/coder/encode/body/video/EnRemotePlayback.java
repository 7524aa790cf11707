package com.zw.protocol.t808.coder.encode.body.video;

import com.zw.common.domain.t808.video.RemotePlayback;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x9201 远程录像回放请求: IP 长度 BYTE, IP, TCP 端口 WORD, UDP 端口 WORD, 逻辑通道号 BYTE, 音视频类型 BYTE, 码流类型 BYTE,
 * 存储器类型 BYTE, 回放方式 BYTE, 快进或快退倍数 BYTE, 起止时间 BCD[6]
 */
public class EnRemotePlayback extends T808EnCodeBody {
    private final RemotePlayback req;

    public EnRemotePlayback(RemotePlayback req) {
        this.req = req;
    }

    @Override
    public ByteBuf getBuf() {
        // Start and end times are written back to back as two 6-byte BCD values after the seven
        // single-field entries.
        ByteBuf body = Unpooled.buffer();
        string(body, req.getServerIp());
        body.writeShort(n(req.getTcpPort()));
        body.writeShort(n(req.getUdpPort()));
        body.writeByte(n(req.getChannelNum()));
        body.writeByte(n(req.getVideoType()));
        body.writeByte(n(req.getStreamType()));
        body.writeByte(n(req.getStorageType()));
        body.writeByte(n(req.getRemoteMode()));
        body.writeByte(n(req.getForwardOrRewind()));
        body.writeBytes(bcdTime(req.getStartTime()));
        body.writeBytes(bcdTime(req.getEndTime()));
        return body;
    }
}
