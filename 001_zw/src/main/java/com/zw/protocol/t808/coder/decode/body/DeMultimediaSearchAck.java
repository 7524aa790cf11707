/*
 * Decodes the multimedia search reply: reply serial, item count, then up to that many items of an
 * optional four-byte ID, type, channel, event code and a 28-byte location block. The ID is read
 * only when the version is not 2011.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.MultimediaData;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnum;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 存储多媒体数据检索应答 0x0802 (2011 检索项无多媒体ID)
 */
public class DeMultimediaSearchAck extends AbstractDeCodeBody {
    private MultimediaSearchAck ack = new MultimediaSearchAck();

    public DeMultimediaSearchAck(ByteBuf in, JttProtocolTypeEnum protocolType) {
        ack.setMsgSNACK(CoderUtil.getShort(in));
        ack.setSum(CoderUtil.getShort(in));
        boolean hasId = protocolType.getVersion() != 2011;
        List<MultimediaData> list = new ArrayList<>();
        // An item needs 4 + 1 + 1 + 1 + 28 = 35 bytes with an ID, or 31 without, and the loop
        // stops before any item that would be cut short.
        for (int i = 0; i < ack.getSum() && in.readableBytes() >= (hasId ? 35 : 31); i++) {
            MultimediaData data = new MultimediaData();
            if (hasId) {
                data.setID(CoderUtil.getInt(in));
            }
            data.setType(CoderUtil.getByte(in));
            data.setWayID(CoderUtil.getByte(in));
            data.setEventCode(CoderUtil.getByte(in));
            // The location block is decoded on a copy by DeBatchGpsInfo.getGpsInfo, which consumes
            // exactly 28 bytes.
            data.setGpsInfo(DeBatchGpsInfo.getGpsInfo(in, 28, protocolType));
            list.add(data);
        }
        ack.setList(list);
    }

    @Override
    public T808MsgBody getBody() {
        return ack;
    }

    /** 多媒体数据检索应答 */
    @Data
    public static class MultimediaSearchAck implements T808MsgBody {
        private Integer msgSNACK; // 应答流水号
        private Integer sum; // 多媒体数据总项数
        private List<MultimediaData> list; // 检索项
    }
}
