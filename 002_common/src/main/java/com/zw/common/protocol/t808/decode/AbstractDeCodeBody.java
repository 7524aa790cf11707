/*
 * Base for 808 body decoders that expose the decoded body and drain leftover bytes.
 */
package com.zw.common.protocol.t808.decode;

import com.zw.common.domain.t808.T808MsgBody;

import io.netty.buffer.ByteBuf;

/**
 * 消息体解码基类: 子类在构造方法中读取消息体
 */
public abstract class AbstractDeCodeBody {

    /** 解码后的消息体 */
    public abstract T808MsgBody getBody();

    /** 跳过未读字节(校验码、尾标识及未解析部分) */
    public void discardBuf(ByteBuf in) {
        // Guarded by refCnt because Netty refuses access to a released buffer.
        if (in.refCnt() > 0) {
            in.skipBytes(in.readableBytes());
        }
    }
}
