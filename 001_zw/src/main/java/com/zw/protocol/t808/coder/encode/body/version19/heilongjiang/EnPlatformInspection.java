/*
 * Encodes a platform inspection request: an inspection type byte followed by the content from the
 * inherited string helper.
 */
package com.zw.protocol.t808.coder.encode.body.version19.heilongjiang;

import com.zw.common.domain.t808.body.version19.heilongjiang.PlatformInspection;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x9720 平台巡检(黑标 2019): 巡检类型 BYTE, 巡检内容长度 BYTE, 巡检内容 STRING
 */
public class EnPlatformInspection extends T808EnCodeBody {
    private final PlatformInspection inspection;

    public EnPlatformInspection(PlatformInspection inspection) {
        this.inspection = inspection;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        // The type keeps only its low 8 bits. How the content is prefixed is left to string, which
        // other encoders here share.
        body.writeByte(inspection.getType());
        string(body, inspection.getContent());
        return body;
    }
}
