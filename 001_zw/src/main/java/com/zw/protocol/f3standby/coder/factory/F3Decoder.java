/*
 * Supplies the body decoders for F3MsgDecoder: message ID 1 becomes a device acknowledgement, 512
 * a GPS report bounded by the body size, and any other ID an empty body.
 */
package com.zw.protocol.f3standby.coder.factory;

import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.handle.RegisterManager;
import com.zw.protocol.f3standby.coder.decoder.body.DeF3GpsInfo;
import com.zw.protocol.t808.coder.decode.body.DeDeviceGeAck;
import com.zw.protocol.t808.coder.decode.body.DeNobodyMsg;

import io.netty.buffer.ByteBuf;

/**
 * f3超待 解码器
 * 
 */
public class F3Decoder extends F3MsgDecoder {

    public F3Decoder(RegisterManager registerManager) {
        super(registerManager);
    }

    @Override
    protected AbstractDeCodeBody getBodyById(int msgId, ByteBuf in, int bodySize) {
        AbstractDeCodeBody body = null;
        switch (msgId) {
            case 1:
                body = new DeDeviceGeAck(in);
                break;
            case 512:
                // The second argument is the absolute index where the body ends, so a reader at 13
                // with a 28-byte body gives 41.
                body = new DeF3GpsInfo(in, in.readerIndex() + bodySize);
                break;
            default: // 协议未识别的消息
                body = new DeNobodyMsg();
                break;
        }
        return body;
    }
}
