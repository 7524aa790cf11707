/*
 * Encodes a terminal upgrade package body from a DeviceUpload, writing the fields in wire order.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.common.domain.t808.body.DeviceUpload;
import com.zw.common.utils.CoderUtil;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8108 下发终端升级包: 升级类型 BYTE, 制造商 ID BYTE[5], 版本号长度 BYTE, 版本号, 升级包长度 DWORD, 升级包
 */
public class EnDeviceUpload extends T808EnCodeBody {
    private final DeviceUpload upload;

    public EnDeviceUpload(DeviceUpload upload) {
        this.upload = upload;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeByte(upload.getType());
        // The maker ID always takes 5 bytes, as produced by ASCIIToBytesByLen.
        body.writeBytes(CoderUtil.ASCIIToBytesByLen(upload.getManufacturerId(), 5));
        byte[] version = gbk(upload.getVersion());
        // The length byte counts the encoded GBK bytes, not the characters.
        body.writeByte(version.length);
        body.writeBytes(version);
        // A null package is sent as length 0 with no data. For example, a 1024-byte package writes
        // 1024 as a DWORD followed by the 1024 bytes.
        byte[] data = upload.getData() == null ? new byte[0] : upload.getData();
        body.writeInt(data.length);
        body.writeBytes(data);
        return body;
    }
}
