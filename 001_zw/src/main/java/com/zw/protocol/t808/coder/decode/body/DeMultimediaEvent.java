/*
 * Reads the multimedia event header: a four-byte ID, then one byte each for type, format, event
 * code and channel. These are the same leading fields as 0x0801, with no location or media bytes.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.MultimediaData;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 多媒体事件信息上传 0x0800
 */
public class DeMultimediaEvent extends AbstractDeCodeBody {
    private MultimediaData data = new MultimediaData();

    public DeMultimediaEvent(ByteBuf in) {
        data.setID(CoderUtil.getInt(in));
        data.setType(CoderUtil.getByte(in));
        data.setFormatCode(CoderUtil.getByte(in));
        data.setEventCode(CoderUtil.getByte(in));
        data.setWayID(CoderUtil.getByte(in));
    }

    @Override
    public T808MsgBody getBody() {
        return data;
    }
}
