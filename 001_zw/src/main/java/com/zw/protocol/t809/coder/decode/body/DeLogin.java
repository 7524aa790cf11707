/*
 * Decodes a login body into a T809Login in the constructor, reading user id, password, center id,
 * downlink IP and port in that fixed order.
 */
package com.zw.protocol.t809.coder.decode.body;

import com.zw.common.domain.t809.T809MsgBody;
import com.zw.common.domain.t809.body.T809Login;
import com.zw.common.utils.CoderUtil;
import com.zw.protocol.t809.coder.decode.T809DeCodeBody;

import io.netty.buffer.ByteBuf;

public class DeLogin implements T809DeCodeBody {
    private T809Login login = new T809Login();
    public DeLogin(ByteBuf in){
        // The numeric user id is kept in its decimal string form, e.g. 1234 becomes "1234".
        login.setUserID(String.valueOf(CoderUtil.getInt(in)));
        login.setPassword(CoderUtil.getGBKString(in, 8));
        login.setMsgGnsscenterid(CoderUtil.getInt(in));
        login.setDownLinkIp(CoderUtil.getGBKString(in, 32));
        login.setDownLinkPort(CoderUtil.getShort(in));
    }

    @Override
    public T809MsgBody getMsgBody() {
        return this.login;
    }
}
