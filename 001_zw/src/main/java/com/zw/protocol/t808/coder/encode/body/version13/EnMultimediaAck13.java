/*
 * Encodes the multimedia upload reply: the multimedia ID as a DWORD, plus a count byte and WORD
 * IDs only when packets must be resent.
 */
package com.zw.protocol.t808.coder.encode.body.version13;

import com.alibaba.fastjson.JSONArray;
import com.zw.common.domain.t808.body.version13.MultimediaAck13;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8800 多媒体数据上传应答: 多媒体 ID DWORD; 有重传时再加 重传包总数 BYTE, 重传包 ID 列表 WORD[n]
 */
public class EnMultimediaAck13 extends T808EnCodeBody {
    private final MultimediaAck13 ack;

    public EnMultimediaAck13(MultimediaAck13 ack) {
        this.ack = ack;
    }

    @Override
    public ByteBuf getBuf() {
        JSONArray ids = array(ack.getReissueIDs());
        ByteBuf body = Unpooled.buffer();
        body.writeInt(ack.getID().intValue());
        // An empty resend list leaves a 4-byte body. Three IDs give 4 + 1 + 6 = 11 bytes.
        if (!ids.isEmpty()) {
            body.writeByte(ids.size());
            for (int i = 0; i < ids.size(); i++) {
                body.writeShort(ids.getIntValue(i));
            }
        }
        return body;
    }
}
