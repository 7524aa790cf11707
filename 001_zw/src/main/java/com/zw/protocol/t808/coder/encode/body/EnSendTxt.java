/*
 * Encodes the 2011/2013 text message as a flag byte followed by the text bytes, with no length
 * field; the text runs to the end of the body.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.common.domain.t808.body.SendTxt;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8300 文本信息下发(2011/2013): 标志 BYTE, 文本信息 STRING
 */
public class EnSendTxt extends T808EnCodeBody {
    /**
     * Protected so EnSendTxt19 can build its own layout from the same bean.
     */
    protected final SendTxt txt;

    public EnSendTxt(SendTxt txt) {
        this.txt = txt;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeByte(txt.getSign());
        body.writeBytes(gbk(txt.getTxt()));
        return body;
    }
}
