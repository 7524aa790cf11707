/*
 * Decodes the terminal face query reply with De0E22 unchanged, because both messages share one
 * body layout.
 */
package com.zw.protocol.t808.coder.decode.body.versionsafety;

import com.zw.protocol.t808.coder.decode.body.version11.hunan.De0E22;

import io.netty.buffer.ByteBuf;

/**
 * 终端人脸信息查询应答 0x0E12 (格式同 0x0E22)
 */
public class DeIdentityFindAck extends De0E22 {
    public DeIdentityFindAck(ByteBuf in) {
        super(in);
    }
}
