/*
 * Encodes the start-recording command from a RecordCommand into a fixed 5-byte body.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.common.domain.t808.body.RecordCommand;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8804 录音开始命令: 录音命令 BYTE, 录音时间 WORD, 保存标志 BYTE, 音频采样率 BYTE
 */
public class EnRecordCommand extends T808EnCodeBody {
    private final RecordCommand record;

    public EnRecordCommand(RecordCommand record) {
        this.record = record;
    }

    @Override
    public ByteBuf getBuf() {
        // The capacity is 1 + 1 + 2 + 1 + 1 for command, time, save flag and sample rate. Time is
        // the only WORD, so it is the only field that keeps values above 255.
        ByteBuf body = Unpooled.buffer(5);
        body.writeByte(record.getCommand());
        body.writeShort(record.getTime());
        body.writeByte(record.getSaveSign());
        body.writeByte(record.getAudioSampleRate());
        return body;
    }
}
