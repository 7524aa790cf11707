/*
 * Encodes a call-back command as one flag byte followed by the phone number.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.common.domain.t808.body.CallBack;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8400 电话回拨: 标志 BYTE(0 普通通话, 1 监听), 电话号码 STRING
 */
public class EnCallBack extends T808EnCodeBody {
    private final CallBack callBack;

    public EnCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeByte(callBack.getSign());
        // The number is encoded by gbk for the current protocolVersion and has no length prefix,
        // so it runs to the end of the body.
        body.writeBytes(gbk(callBack.getMobile()));
        return body;
    }
}
