/*
 * Encodes a stored multimedia upload command: the same fields as the search command plus a
 * trailing delete flag byte.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.common.domain.t808.body.MultimediaUpload;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8803 存储多媒体数据上传: 类型 BYTE, 通道 BYTE, 事件编码 BYTE, 起止时间 BCD[6], 删除标志 BYTE
 */
public class EnMultimediaUpload extends T808EnCodeBody {
    private final MultimediaUpload upload;

    public EnMultimediaUpload(MultimediaUpload upload) {
        this.upload = upload;
    }

    @Override
    public ByteBuf getBuf() {
        // 16 = 3 single bytes + 12 BCD time bytes + 1 delete flag.
        ByteBuf body = Unpooled.buffer(16);
        body.writeByte(upload.getType());
        body.writeByte(upload.getWayID());
        body.writeByte(upload.getEventCode());
        // Each time keeps only its digits and is packed into 6 BCD bytes. A null time is packed
        // from an empty string.
        body.writeBytes(bcdTime(upload.getStartTime()));
        body.writeBytes(bcdTime(upload.getEndTime()));
        body.writeByte(upload.getDeleteSign());
        return body;
    }
}
