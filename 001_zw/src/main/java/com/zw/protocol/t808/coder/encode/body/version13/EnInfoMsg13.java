/*
 * Encodes an information service message: type byte, content length WORD, content bytes.
 */
package com.zw.protocol.t808.coder.encode.body.version13;

import com.zw.common.domain.t808.body.version13.InfoMsg13;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8304 信息服务: 信息类型 BYTE, 信息长度 WORD, 信息内容 STRING
 */
public class EnInfoMsg13 extends T808EnCodeBody {
    private final InfoMsg13 msg;

    public EnInfoMsg13(InfoMsg13 msg) {
        this.msg = msg;
    }

    @Override
    public ByteBuf getBuf() {
        // The content is encoded once, so the same array sizes the buffer (3 + length) and fills
        // the length WORD. The WORD counts encoded bytes, not characters.
        byte[] info = gbk(msg.getContent());
        ByteBuf body = Unpooled.buffer(3 + info.length);
        body.writeByte(msg.getType());
        body.writeShort(info.length);
        body.writeBytes(info);
        return body;
    }
}
