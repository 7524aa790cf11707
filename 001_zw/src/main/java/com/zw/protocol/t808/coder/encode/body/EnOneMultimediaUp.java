/*
 * Encodes a single stored multimedia upload: the media ID as a DWORD, then a delete flag byte.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.common.domain.t808.body.OneMultimediaUp;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8805 单条存储多媒体数据检索上传: 多媒体 ID DWORD, 删除标志 BYTE
 */
public class EnOneMultimediaUp extends T808EnCodeBody {
    private final OneMultimediaUp up;

    public EnOneMultimediaUp(OneMultimediaUp up) {
        this.up = up;
    }

    @Override
    public ByteBuf getBuf() {
        // A capacity of 5 is the 4-byte ID plus 1 flag byte. getID is narrowed with intValue to
        // fill the DWORD.
        ByteBuf body = Unpooled.buffer(5);
        body.writeInt(up.getID().intValue());
        body.writeByte(up.getDeleteSign());
        return body;
    }
}
