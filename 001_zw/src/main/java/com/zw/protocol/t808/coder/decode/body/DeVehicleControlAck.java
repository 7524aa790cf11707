/*
 * Converts bodySize into the absolute end index that DeGpsInfoAck expects, taken from the reader
 * index before any byte is read.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.common.utils.JttProtocolTypeEnum;

import io.netty.buffer.ByteBuf;

/**
 * 车辆控制应答 0x0500: 与 0x0201 相同(应答流水号 + 位置信息汇报)
 */
public class DeVehicleControlAck extends DeGpsInfoAck {
    public DeVehicleControlAck(ByteBuf in, int bodySize, JttProtocolTypeEnum protocolType) {
        super(in, in.readerIndex() + bodySize, protocolType);
    }
}
