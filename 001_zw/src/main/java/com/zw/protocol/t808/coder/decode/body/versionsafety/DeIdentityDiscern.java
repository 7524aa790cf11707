/*
 * Decodes a driver identity recognition report. It reads result and similarity values, the type, a
 * length-prefixed face ID, a 28-byte location block parsed for the caller's protocol type, the
 * photo format byte, and then the photo bytes.
 */
package com.zw.protocol.t808.coder.decode.body.versionsafety;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.vesionsafety.IdentityDiscern;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.protocol.t808.coder.decode.body.DeBatchGpsInfo;

import io.netty.buffer.ByteBuf;

/**
 * 驾驶员身份识别上报 0x0E10
 */
public class DeIdentityDiscern extends AbstractDeCodeBody {
    private IdentityDiscern discern = new IdentityDiscern();

    public DeIdentityDiscern(ByteBuf in, JttProtocolTypeEnum protocolType) {
        discern.setResult(CoderUtil.getByte(in));
        discern.setSimilarityValue(CoderUtil.getByte(in));
        discern.setSimilarity(CoderUtil.getShort(in));
        discern.setType(CoderUtil.getByte(in));
        discern.setFaceId(CoderUtil.getGBKString(in, CoderUtil.getByte(in)));
        // protocolType is passed through, so the location block is decoded for the connection's
        // protocol variant.
        discern.setGpsInfo(DeBatchGpsInfo.getGpsInfo(in, 28, protocolType));
        discern.setFormat(CoderUtil.getByte(in));
        // The photo takes every readable byte except the last two, clamped at zero, so its length
        // comes from the buffer and not from a field.
        discern.setPhotoData(CoderUtil.getBytes(in, Math.max(0, in.readableBytes() - 2)));
    }

    @Override
    public T808MsgBody getBody() {
        return discern;
    }
}
