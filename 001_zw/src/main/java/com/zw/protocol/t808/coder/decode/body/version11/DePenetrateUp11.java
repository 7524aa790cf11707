/*
 * Decodes the 2011 upstream pass-through body with the 2013 decoder unchanged, tagging the parse
 * with the 2011 protocol type.
 */
package com.zw.protocol.t808.coder.decode.body.version11;

import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.protocol.t808.coder.decode.body.version.DePenetrateUp13;

import io.netty.buffer.ByteBuf;

/**
 * 数据上行透传 0x0900 (2011, 格式同 2013)
 */
public class DePenetrateUp11 extends DePenetrateUp13 {
    public DePenetrateUp11(ByteBuf in, int bodySize) {
        super(in, bodySize, JttProtocolTypeEnum.BASE_2011);
    }
}
