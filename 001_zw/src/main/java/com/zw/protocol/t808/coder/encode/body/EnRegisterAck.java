/*
 * Encodes the terminal registration reply: reply serial WORD, result byte and, on success only,
 * the auth code.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.common.domain.t808.body.RegisterAck;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8100 终端注册应答: 应答流水号 WORD, 结果 BYTE, 鉴权码 STRING(仅成功时)
 */
public class EnRegisterAck extends T808EnCodeBody {
    private final RegisterAck ack;

    public EnRegisterAck(RegisterAck ack) {
        this.ack = ack;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeShort(ack.getMsgSNACK());
        body.writeByte(ack.getRegRet());
        // Result 0 is the only case that appends the gbk bytes of the auth code. Any other result
        // leaves a 3-byte body.
        if (ack.getRegRet() == 0) {
            body.writeBytes(gbk(ack.getAuthCode()));
        }
        return body;
    }
}
