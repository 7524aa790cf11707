/*
 * Encodes the 2019 text message, which adds a text type byte between the flag and the text.
 */
package com.zw.protocol.t808.coder.encode.body.version19;

import com.zw.common.domain.t808.body.SendTxt;
import com.zw.protocol.t808.coder.encode.body.EnSendTxt;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8300 文本信息下发(2019): 标志 BYTE, 文本类型 BYTE(1 通知, 2 服务), 文本信息 STRING
 */
public class EnSendTxt19 extends EnSendTxt {

    public EnSendTxt19(SendTxt txt) {
        super(txt);
    }

    @Override
    public ByteBuf getBuf() {
        // The body is built from scratch rather than through super, so the type byte can sit
        // between flag and text.
        ByteBuf body = Unpooled.buffer();
        body.writeByte(txt.getSign());
        body.writeByte(txt.getType());
        body.writeBytes(gbk(txt.getTxt()));
        return body;
    }
}
