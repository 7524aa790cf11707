/*
 * Encodes the platform general acknowledgement from a PlantGeAck: reply serial WORD, replied
 * message ID WORD, result byte.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.common.domain.t808.body.PlantGeAck;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8001 平台通用应答: 应答流水号 WORD, 应答 ID WORD, 结果 BYTE
 */
public class EnPlantGeAck extends T808EnCodeBody {
    private final PlantGeAck ack;

    public EnPlantGeAck(PlantGeAck ack) {
        this.ack = ack;
    }

    @Override
    public ByteBuf getBuf() {
        // Capacity 5 is the exact sum 2 + 2 + 1, and the fields go out in that fixed order.
        ByteBuf body = Unpooled.buffer(5);
        body.writeShort(ack.getMsgSNACK());
        body.writeShort(ack.getMsgIDACK());
        body.writeByte(ack.getRegRet());
        return body;
    }
}
