/*
 * Encodes the platform RSA public key as the exponent DWORD followed by the modulus fitted to
 * exactly 128 bytes.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.common.domain.t808.body.PlatformRsaKey;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8A00 平台 RSA 公钥: e DWORD, n BYTE[128]
 */
public class EnPlatformRsaKey extends T808EnCodeBody {
    private final PlatformRsaKey key;

    public EnPlatformRsaKey(PlatformRsaKey key) {
        this.key = key;
    }

    @Override
    public ByteBuf getBuf() {
        byte[] n = key.getN() == null ? new byte[0] : key.getN();
        ByteBuf body = Unpooled.buffer(132);
        body.writeInt(key.getE().intValue());
        // A short modulus is left-padded with zeros and a long one keeps only its last 128 bytes.
        // 100 bytes gives 28 zeros then all 100; 129 bytes skips byte 0. A null modulus gives 128
        // zero bytes.
        body.writeZero(Math.max(0, 128 - n.length));
        body.writeBytes(n, Math.max(0, n.length - 128), Math.min(n.length, 128));
        return body;
    }
}
