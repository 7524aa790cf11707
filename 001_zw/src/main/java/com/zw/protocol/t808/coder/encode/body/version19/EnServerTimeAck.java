/*
 * Encodes the 2019 server time reply as nothing but the bytes bcdTime returns.
 */
package com.zw.protocol.t808.coder.encode.body.version19;

import com.zw.common.domain.t808.body.ServerTimeRsp;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8004 查询服务器时间应答(2019): UTC 时间 BCD[6] YYMMDDhhmmss
 */
public class EnServerTimeAck extends T808EnCodeBody {
    private final ServerTimeRsp rsp;

    public EnServerTimeAck(ServerTimeRsp rsp) {
        this.rsp = rsp;
    }

    @Override
    public ByteBuf getBuf() {
        // wrappedBuffer shares the array instead of copying it, so the body is exactly as long as
        // the array.
        return Unpooled.wrappedBuffer(bcdTime(rsp.getTime()));
    }
}
