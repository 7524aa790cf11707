/*
 * Encodes temporary tracking control as a 2-byte interval and a 4-byte validity period.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.common.domain.t808.body.InterimTrace;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8202 临时位置跟踪控制: 时间间隔 WORD(秒), 跟踪有效期 DWORD(秒)
 */
public class EnInterimTrace extends T808EnCodeBody {
    private final InterimTrace trace;

    public EnInterimTrace(InterimTrace trace) {
        this.trace = trace;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer(6);
        body.writeShort(trace.getInterval());
        // The validity is narrowed with intValue to fill the DWORD. A capacity of 6 covers both
        // fields.
        body.writeInt(trace.getValidity().intValue());
        return body;
    }
}
