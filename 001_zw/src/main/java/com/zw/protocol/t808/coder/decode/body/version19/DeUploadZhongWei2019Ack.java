/*
 * Decodes this upgrade-result notice with the shared DeUploadAck parse and adds no fields of its
 * own.
 */
package com.zw.protocol.t808.coder.decode.body.version19;

import com.zw.protocol.t808.coder.decode.body.DeUploadAck;

import io.netty.buffer.ByteBuf;

/**
 * 中位 2019 终端升级结果通知 0x0108 (升级类型 + 升级结果)
 */
public class DeUploadZhongWei2019Ack extends DeUploadAck {
    public DeUploadZhongWei2019Ack(ByteBuf in) {
        super(in);
    }
}
