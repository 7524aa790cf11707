/*
 * Reads the terminal general reply in the constructor, in the order reply serial, replied message
 * ID and one-byte result, into the DeviceGeAck returned by getBody.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.DeviceGeAck;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 终端通用应答 0x0001
 */
public class DeDeviceGeAck extends AbstractDeCodeBody {
    private DeviceGeAck ack = new DeviceGeAck();

    public DeDeviceGeAck(ByteBuf in) {
        ack.setMsgSNACK(CoderUtil.getShort(in));
        ack.setAnswerIDACK(CoderUtil.getShort(in));
        ack.setResult(CoderUtil.getByte(in));
    }

    @Override
    public T808MsgBody getBody() {
        return ack;
    }
}
