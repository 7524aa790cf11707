/*
 * Encodes a stored multimedia search body: type, channel and event bytes, then start and end times
 * as 6-byte BCD values.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.common.domain.t808.body.MultimediaSearch;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8802 存储多媒体数据检索: 类型 BYTE, 通道 BYTE, 事件编码 BYTE, 起止时间 BCD[6]
 */
public class EnMultimediaSearch extends T808EnCodeBody {
    private final MultimediaSearch search;

    public EnMultimediaSearch(MultimediaSearch search) {
        this.search = search;
    }

    @Override
    public ByteBuf getBuf() {
        // 15 = 3 single bytes + 2 × 6 BCD bytes.
        ByteBuf body = Unpooled.buffer(15);
        body.writeByte(search.getType());
        body.writeByte(search.getWayID());
        body.writeByte(search.getEventCode());
        // bcdTime strips every non-digit before packing, so separators in the time string are
        // dropped. A null time is packed from an empty string.
        body.writeBytes(bcdTime(search.getStartTime()));
        body.writeBytes(bcdTime(search.getEndTime()));
        return body;
    }
}
