/*
 * Reads the uplink pass-through body: a one-byte message type, then the content as raw bytes in
 * PenetrateUp for getBody.
 */
package com.zw.protocol.t808.coder.decode.body.version;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnum;

import io.netty.buffer.ByteBuf;

import lombok.Data;

/**
 * 数据上行透传 0x0900: 透传消息类型 + 透传消息内容
 */
public class DePenetrateUp13 extends AbstractDeCodeBody {
    private PenetrateUp penetrate = new PenetrateUp();

    public DePenetrateUp13(ByteBuf in, int bodySize, JttProtocolTypeEnum protocolType) {
        penetrate.setType(CoderUtil.getByte(in));
        // The content is the body left after the type byte, bodySize - 1 bytes.
        penetrate.setData(CoderUtil.getBytes(in, bodySize - 1));
    }

    @Override
    public T808MsgBody getBody() {
        return penetrate;
    }

    /** 透传数据 */
    @Data
    public static class PenetrateUp implements T808MsgBody {
        private Integer type; // 透传消息类型
        private byte[] data; // 透传消息内容
    }
}
