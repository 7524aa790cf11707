/*
 * Encodes the driving recorder data collection command: a command word byte and, when data exists,
 * a recorder frame around a data block. getBuf owns the frame header, length, reserved byte and
 * XOR checksum. block is the hook that fills the data part per command word, and EnTravelRecord
 * overrides it.
 */
package com.zw.protocol.t808.coder.encode.body.version13;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.t808.body.TravelRecordCm;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8700 行驶记录数据采集命令: 命令字 BYTE, 数据块(GB/T 19056 下行帧 AA75 命令字 长度 WORD 备用 数据 校验, 可为空)
 */
public class EnTravelRecordcm extends T808EnCodeBody {
    /**
     * Protected so the block override in EnTravelRecord works on the same record.
     */
    protected final TravelRecordCm record;

    public EnTravelRecordcm(TravelRecordCm record, JttProtocolTypeEnum protocolType) {
        this.record = record;
    }

    @Override
    public ByteBuf getBuf() {
        int cw = record.getCw();
        ByteBuf body = Unpooled.buffer();
        body.writeByte(cw);
        JSONObject data = record.getData() == null ? null : record.getData().getData();
        // Without data the body is the single command byte, with no frame.
        if (data == null) {
            return body;
        }
        ByteBuf block = Unpooled.buffer();
        block(block, cw, data);
        // start marks the 0xAA byte, so the checksum covers header, command, length, reserved byte
        // and block.
        int start = body.writerIndex();
        body.writeShort(0xAA75);
        body.writeByte(cw);
        body.writeShort(block.readableBytes());
        body.writeByte(0);
        body.writeBytes(block);
        block.release();
        // XOR of every frame byte from start. An empty block with cw 0x08 gives AA 75 08 00 00 00,
        // so the checksum is 0xD7. Sign extension from getByte is harmless because writeByte keeps
        // only the low 8 bits.
        int xor = 0;
        for (int i = start; i < body.writerIndex(); i++) {
            xor ^= body.getByte(i);
        }
        body.writeByte(xor);
        return body;
    }

    /** 采集命令数据块: 0x08~0x15 为开始时间, 结束时间 BCD[6], 最大单位数据块个数 WORD */
    protected void block(ByteBuf block, int cw, JSONObject data) {
        // Only command words 0x08 to 0x15 get a block. Any other leaves it empty, still framed
        // with length 0.
        if (cw >= 0x08 && cw <= 0x15) {
            block.writeBytes(bcdTime(data.getString("startTime")));
            block.writeBytes(bcdTime(data.getString("endTime")));
            block.writeShort(data.getIntValue("maxSum"));
        }
    }
}
