/*
 * Decodes a main-link logout body in the constructor: a numeric user id stored as its decimal
 * string, then an 8-byte GBK password, both set on the MainLogout that getMsgBody returns.
 */
package com.zw.protocol.t809.coder.decode.body;

import com.zw.common.domain.t809.T809MsgBody;
import com.zw.common.domain.t809.body.MainLogout;
import com.zw.common.utils.CoderUtil;
import com.zw.protocol.t809.coder.decode.T809DeCodeBody;

import io.netty.buffer.ByteBuf;

public class DeMainLogout implements T809DeCodeBody {
    private MainLogout mainLogout = new MainLogout();

    public DeMainLogout(ByteBuf in){
        mainLogout.setUserID(String.valueOf(CoderUtil.getInt(in)));
        mainLogout.setPassword(CoderUtil.getGBKString(in,8));
    }

    @Override
    public T809MsgBody getMsgBody() {
        return this.mainLogout;
    }
}
