/*
 * Encodes a 0x8001 head and a body containing the flag and escape bytes into a frame. It checks
 * the frame's flags and escaping, then unescapes it and decodes the head to see that the ID,
 * mobile number, serial and body survive.
 */
package com.zw.common.protocol.t808.encode;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zw.common.domain.t808.T808MsgHead;
import com.zw.common.protocol.t808.decode.DeCodeHead;
import com.zw.common.protocol.t808.decode.T808Decoder;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnum;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import org.junit.jupiter.api.Test;

class T808EncoderTest {
    /**
     * 0x7E and 0x7D are the bytes the frame must escape, so the body exercises both cases.
     */
    private static final byte[] BODY = {0x7E, 0x7D, 0x01};

    private static byte[] encode(String deviceType) {
        T808MsgHead head = new T808MsgHead();
        head.setMsgID(0x8001);
        head.setMobile("13800138000");
        head.setMsgSN(5);
        head.setBodySize(BODY.length);
        head.setDeviceType(deviceType);
        // Joins the encoded head and raw body into one frame through getMsgBuf.
        return ByteBufUtil.getBytes(T808Encoder.getMsgBuf(T808Encoder.getHeadBuf(head), Unpooled.wrappedBuffer(BODY)));
    }

    /** 反转义后的帧(校验错时为 null)读出消息头; buf 随后停在消息体 */
    private static DeCodeHead decode(ByteBuf buf) {
        assertNotNull(buf, "checksum");
        return new DeCodeHead(buf, JttProtocolTypeEnum.BASE_2013);
    }

    @Test
    void frameIsFlaggedEscapedAndDecodesBack() {
        byte[] frame = encode("1");
        assertEquals(0x7E, frame[0]);
        assertEquals(0x7E, frame[frame.length - 1]);
        // Any 0x7E between the start and end flags would split the frame on the wire.
        for (int i = 1; i < frame.length - 1; i++) {
            assertTrue(frame[i] != 0x7E, "unescaped 0x7E at " + i);
        }
        String hex = ByteBufUtil.hexDump(frame);
        // The body 7E 7D 01 must appear as 7D 02 7D 01 01.
        assertTrue(hex.contains("7d027d0101"), hex);

        ByteBuf buf = T808Decoder.getEscapeBytes(frame);
        DeCodeHead head = decode(buf);
        assertTrue(head.isValidity());
        assertEquals(0x8001, head.getMsgID());
        assertEquals("13800138000", head.getMobile());
        assertEquals(5, head.getMsgSN());
        // After the head is read, the buffer sits at the body, so the next three bytes must be the
        // original body.
        assertArrayEquals(BODY, CoderUtil.getBytes(buf, BODY.length));
    }
}
