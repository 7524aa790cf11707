/*
 * Supplies an empty body for messages that carry only a header by returning a zero-capacity
 * buffer.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 空消息体(如 0x8201 位置信息查询)
 */
public class EnNoBodyMsg extends T808EnCodeBody {

    @Override
    public ByteBuf getBuf() {
        return Unpooled.buffer(0);
    }
}
