/*
 * Decodes a main-link break body, a single error-code byte, into a MainBreak when constructed;
 * getMsgBody returns that object unchanged afterwards.
 */
package com.zw.protocol.t809.coder.decode.body;

import com.zw.common.domain.t809.T809MsgBody;
import com.zw.common.domain.t809.body.MainBreak;
import com.zw.common.utils.CoderUtil;
import com.zw.protocol.t809.coder.decode.T809DeCodeBody;

import io.netty.buffer.ByteBuf;

public class DeMainBreak implements T809DeCodeBody{
    private MainBreak mainBreak = new MainBreak();

    public DeMainBreak(ByteBuf in){
        mainBreak.setErrorCode(CoderUtil.getByte(in));
    }

    @Override
    public T809MsgBody getMsgBody() {
        return this.mainBreak;
    }
}
