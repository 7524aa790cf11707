/*
 * Encodes the file-upload control body as a word holding the serial number of the upload command
 * being controlled, followed by one control byte.
 */
package com.zw.protocol.t808.coder.encode.body.video;

import com.zw.common.domain.t808.video.FileUploadControl;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x9207 文件上传控制: 应答流水号 WORD(对应 0x9206 的流水号), 上传控制 BYTE
 */
public class EnFileUploadControl extends T808EnCodeBody {
    private final FileUploadControl ctrl;

    public EnFileUploadControl(FileUploadControl ctrl) {
        this.ctrl = ctrl;
    }

    @Override
    public ByteBuf getBuf() {
        // A capacity of 3 fits the word plus the byte written below.
        ByteBuf body = Unpooled.buffer(3);
        body.writeShort(n(ctrl.getMsgSn()));
        body.writeByte(n(ctrl.getControl()));
        return body;
    }
}
