/*
 * Reads the registration reply: a reply serial and a result byte, then the auth code only when the
 * result is 0.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.RegisterAck;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 终端注册应答 0x8100 (接入平台上传): 鉴权码仅在结果为 0 时存在
 */
public class DeRegisterAckTransponder extends AbstractDeCodeBody {
    private RegisterAck ack = new RegisterAck();

    public DeRegisterAckTransponder(ByteBuf in, int bodySize) {
        ack.setMsgSNACK(CoderUtil.getShort(in));
        ack.setRegRet(CoderUtil.getByte(in));
        if (ack.getRegRet() == 0) {
            // The auth code is the body left after the 2-byte serial and 1-byte result.
            ack.setAuthCode(CoderUtil.getASCIIString(in, bodySize - 3));
        }
    }

    @Override
    public T808MsgBody getBody() {
        return ack;
    }
}
