/*
 * Encodes the manual alarm confirmation body from an AlarmAck, writing the serial number and then
 * the alarm type.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.common.domain.t808.body.AlarmAck;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8203 人工确认报警消息: 报警消息流水号 WORD, 人工确认报警类型 DWORD
 */
public class EnAlarmAck extends T808EnCodeBody {
    private final AlarmAck ack;

    public EnAlarmAck(AlarmAck ack) {
        this.ack = ack;
    }

    @Override
    public ByteBuf getBuf() {
        // A capacity of 6 matches the WORD serial number plus the DWORD alarm type.
        ByteBuf body = Unpooled.buffer(6);
        body.writeShort(ack.getMsgSNACK());
        body.writeInt(ack.getType());
        return body;
    }
}
