/*
 * Decodes a 2019 terminal authentication body: a one-byte length and an ASCII auth code of that
 * length, then a fixed 15-byte IMEI and a 20-byte software version.
 */
package com.zw.protocol.t808.coder.decode.body.version19;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.Auth;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 终端鉴权 0x0102 (2019): 鉴权码长度 + 鉴权码 + IMEI BYTE[15] + 软件版本号 BYTE[20]
 */
public class DeAuth19 extends AbstractDeCodeBody {
    private Auth auth = new Auth();

    public DeAuth19(ByteBuf in, int bodySize) {
        // The length byte is read inside the argument, so it is consumed before the code bytes.
        auth.setAuthCode(CoderUtil.getASCIIString(in, CoderUtil.getByte(in)));
        auth.setImei(CoderUtil.getASCIIString(in, 15));
        auth.setSoftwareVersion(CoderUtil.getASCIIString(in, 20));
    }

    @Override
    public T808MsgBody getBody() {
        return auth;
    }
}
