package com.zw.protocol.t808.coder.encode.body.video;

import com.zw.common.domain.t808.body.MediaStorage;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x9206 文件上传指令: 服务器地址长度 BYTE, 地址, 端口 WORD, 用户名长度 BYTE, 用户名, 密码长度 BYTE, 密码, 路径长度 BYTE, 路径,
 * 逻辑通道号 BYTE, 起止时间 BCD[6], 报警标志 64BITS, 音视频资源类型 BYTE, 码流类型 BYTE, 存储位置 BYTE, 任务执行条件 BYTE
 */
public class EnMediaStorage extends T808EnCodeBody {
    private final MediaStorage storage;

    public EnMediaStorage(MediaStorage storage) {
        this.storage = storage;
    }

    @Override
    public ByteBuf getBuf() {
        // The server address, user name, password and path are each written as a length byte
        // followed by the string.
        ByteBuf body = Unpooled.buffer();
        string(body, storage.getFtpUrl());
        body.writeShort(n(storage.getPort()));
        string(body, storage.getUserName());
        string(body, storage.getPwd());
        string(body, storage.getFilePath());
        body.writeByte(n(storage.getChannelNumber()));
        body.writeBytes(bcdTime(storage.getStartTime()));
        body.writeBytes(bcdTime(storage.getEndTime()));
        // A null alarm field is sent as 0, meaning no alarm bits set.
        body.writeLong(storage.getAlarm() == null ? 0L : storage.getAlarm());
        body.writeByte(n(storage.getMediaType()));
        body.writeByte(n(storage.getBitstream()));
        body.writeByte(n(storage.getStorageAddress()));
        body.writeByte(n(storage.getDuty()));
        return body;
    }
}
