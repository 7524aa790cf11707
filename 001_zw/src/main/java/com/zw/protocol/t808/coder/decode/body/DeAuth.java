/*
 * Stores the entire body, bodySize bytes, as one ASCII auth code in the Auth object that getBody
 * returns.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.Auth;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 终端鉴权 0x0102 (2011/2013): 鉴权码占整个消息体
 */
public class DeAuth extends AbstractDeCodeBody {
    private Auth auth = new Auth();

    public DeAuth(ByteBuf in, int bodySize) {
        auth.setAuthCode(CoderUtil.getASCIIString(in, bodySize));
    }

    @Override
    public T808MsgBody getBody() {
        return auth;
    }
}
