/*
 * Tests frame location, unescaping and checksum checking in T808Decoder, using a generated
 * terminal general-ack frame whose serial numbers hold bytes that must be escaped. One test places
 * the frame between junk bytes and a partial frame. It checks the head and tail offsets, then
 * decodes the header and body. The other flips one bit in the check byte and expects rejection.
 */
package com.zw.common.protocol.t808.decode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.zw.common.domain.t808.body.DeviceGeAck;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.protocol.t808.coder.decode.body.DeDeviceGeAck;
import com.zw.support.Jt808Device;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import org.junit.jupiter.api.Test;

/** 帧定界、反转义与校验 */
class T808DecoderTest {

    /** 0x0001 终端通用应答: 流水号 0x7D00 与应答流水号 0x007E 需转义 */
    private static byte[] frame() {
        // Five-byte body: reply serial 0x007E, reply id 0x8103, result 0.
        byte[] body = ByteBufUtil.getBytes(Unpooled.buffer().writeShort(0x007E).writeShort(0x8103).writeByte(0));
        return Jt808Device.frame(JttProtocolTypeEnum.BASE_2013, "13912345678", 0x0001, 0x7D00, body, 0, 0);
    }

    @Test
    void escapedFrame() {
        byte[] frame = frame();
        // 前有脏数据, 后跟半帧
        ByteBuf in = Unpooled.buffer().writeShort(0xFFFF).writeBytes(frame).writeBytes(new byte[] {0x7E, 0x00, 0x02});
        // The two 0xFF junk bytes put the head at index 2; tail is 2 + frame length, one past the
        // frame's closing tag, so tail minus head is the whole frame.
        int head = T808Decoder.findHeadTag(in);
        int tail = T808Decoder.findTailTag(in);
        assertEquals(2, head);
        assertEquals(2 + frame.length, tail);
        in.readerIndex(head);
        byte[] original = new byte[tail - head];
        in.readBytes(original);
        // With the reader past the frame, only the partial frame remains, and it has no closing
        // tag.
        assertEquals(-1, T808Decoder.findTailTag(in));

        ByteBuf buf = T808Decoder.getEscapeBytes(original);
        assertNotNull(buf);
        // The expected length includes the 12-byte 2013 header and the 5-byte body once escape
        // pairs are collapsed.
        assertEquals(12 + 5 + 3, buf.readableBytes());
        assertEquals(0x7D00, new DeCodeHead(buf, JttProtocolTypeEnum.BASE_2013).getMsgSN());
        DeviceGeAck ack = (DeviceGeAck) new DeDeviceGeAck(buf).getBody();
        assertEquals(0x7E, ack.getMsgSNACK());
        assertEquals(0x8103, ack.getAnswerIDACK());
        assertEquals(0, ack.getResult());
    }

    @Test
    void badChecksum() {
        byte[] frame = frame();
        // Flips the low bit of the byte just before the closing tag, so the checksum no longer
        // matches and unescaping returns null.
        frame[frame.length - 2] ^= 0x01;
        assertNull(T808Decoder.getEscapeBytes(frame));
    }
}
