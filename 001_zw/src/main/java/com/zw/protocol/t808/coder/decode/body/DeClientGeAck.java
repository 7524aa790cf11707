/*
 * Reads the platform general reply in the constructor, in the order reply serial, replied message
 * ID and one-byte result, into the PlantGeAck returned by getBody.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.PlantGeAck;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 平台通用应答 0x8001 (接入平台上传)
 */
public class DeClientGeAck extends AbstractDeCodeBody {
    private PlantGeAck ack = new PlantGeAck();

    public DeClientGeAck(ByteBuf in) {
        ack.setMsgSNACK(CoderUtil.getShort(in));
        ack.setMsgIDACK(CoderUtil.getShort(in));
        ack.setRegRet(CoderUtil.getByte(in));
    }

    @Override
    public T808MsgBody getBody() {
        return ack;
    }
}
