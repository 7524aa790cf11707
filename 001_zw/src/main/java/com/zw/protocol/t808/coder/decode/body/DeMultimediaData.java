/*
 * Decodes a multimedia data upload: ID, type, format, event code and channel. A 28-byte location
 * block follows unless the version is 2011. The remaining body is kept as the raw media bytes.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.MultimediaData;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnum;

import io.netty.buffer.ByteBuf;

/**
 * 多媒体数据上传 0x0801 (2013 起含 28 字节位置信息)
 */
public class DeMultimediaData extends AbstractDeCodeBody {
    private MultimediaData data = new MultimediaData();

    public DeMultimediaData(ByteBuf in, JttProtocolTypeEnum protocolType) {
        data.setID(CoderUtil.getInt(in));
        data.setType(CoderUtil.getByte(in));
        data.setFormatCode(CoderUtil.getByte(in));
        data.setEventCode(CoderUtil.getByte(in));
        data.setWayID(CoderUtil.getByte(in));
        // Every version other than 2011 carries the location block, decoded on a copy by
        // DeBatchGpsInfo.getGpsInfo.
        if (protocolType.getVersion() != 2011) {
            data.setGpsInfo(DeBatchGpsInfo.getGpsInfo(in, 28, protocolType));
        }
        // 多媒体数据包至消息体结束(其后为校验码与尾标识)
        data.setData(CoderUtil.getBytes(in, Math.max(0, in.readableBytes() - 2)));
    }

    @Override
    public T808MsgBody getBody() {
        return data;
    }
}
