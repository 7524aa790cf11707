package com.zw.protocol.t808.coder.encode.body.video;

import com.zw.common.domain.t808.video.RealTranmission;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x9101 实时音视频传输请求: IP 长度 BYTE, IP, TCP 端口 WORD, UDP 端口 WORD, 逻辑通道号 BYTE, 数据类型 BYTE, 码流类型 BYTE
 */
public class EnRealTranmission extends T808EnCodeBody {
    private final RealTranmission req;

    public EnRealTranmission(RealTranmission req) {
        this.req = req;
    }

    @Override
    public ByteBuf getBuf() {
        // writeShort keeps only the low 16 bits, so a port above 65535 is sent truncated.
        ByteBuf body = Unpooled.buffer();
        string(body, req.getServerIp());
        body.writeShort(n(req.getTcpPort()));
        body.writeShort(n(req.getUdpPort()));
        body.writeByte(n(req.getChannelNum()));
        body.writeByte(n(req.getType()));
        body.writeByte(n(req.getStreamType()));
        return body;
    }
}
