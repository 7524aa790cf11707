/*
 * Encodes a driver face download as one whole packet. Splitting is left to the caller.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.common.domain.t808.body.DriverInfoDown;
import com.zw.common.utils.CoderUtil;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8901 驾驶员人脸信息下发: 从业资格证号 BYTE[20], 人脸数据总长 DWORD, 总包数 DWORD, 包序号 DWORD, 本包长度 DWORD, 数据
 * (前 24 字节为各包公共部分, 超长时由 T808MsgEncoder.sendDriver 分包)
 */
public class EnDriverInfoDown extends T808EnCodeBody {
    private final DriverInfoDown info;

    public EnDriverInfoDown(DriverInfoDown info) {
        this.info = info;
    }

    @Override
    public ByteBuf getBuf() {
        byte[] data = info.getFace() == null || info.getFace().getData() == null ? new byte[0] : info.getFace().getData();
        // A capacity of 36 covers the 20-byte certificate and four DWORDs; the face data length is
        // added on top.
        ByteBuf body = Unpooled.buffer(36 + data.length);
        body.writeBytes(CoderUtil.ASCIIToBytesByLen(info.getCertificationID(), 20));
        body.writeInt(data.length);
        // A packet total of 1 and a packet index of 0 mark the body as a single packet. The data
        // length is written twice: once as the total and once as this packet's length.
        body.writeInt(1);
        body.writeInt(0);
        body.writeInt(data.length);
        body.writeBytes(data);
        return body;
    }
}
