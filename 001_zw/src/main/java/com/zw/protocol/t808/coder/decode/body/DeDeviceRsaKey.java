/*
 * Reads the terminal RSA public key: a four-byte exponent e, then the modulus n as the rest of the
 * body.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.PlatformRsaKey;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 终端 RSA 公钥 0x0A00: e(DWORD) + n(BYTE[128])
 */
public class DeDeviceRsaKey extends AbstractDeCodeBody {
    private PlatformRsaKey key = new PlatformRsaKey();

    public DeDeviceRsaKey(ByteBuf in, int bodySize) {
        key.setE(CoderUtil.getInt(in));
        // n takes everything after e, so a 132-byte body yields 128 bytes.
        key.setN(CoderUtil.getBytes(in, bodySize - 4));
    }

    @Override
    public T808MsgBody getBody() {
        return key;
    }
}
