/*
 * Checks how KksTotalDecoder frames a byte stream, without decoding message bodies. A frame cut
 * across two reads gives nothing until it is complete. Within one read, a frame whose CRC does not
 * match is dropped and the frames on both sides of it are still emitted. The subclass returns each
 * frame's hex text, so the test compares whole frames as strings.
 */
package com.zw.protocol.kks.coder.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.zw.support.DeviceFrames;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.embedded.EmbeddedChannel;
import org.junit.jupiter.api.Test;

/** KKS (GT06) framing in KksTotalDecoder: a frame split over reads, a bad CRC dropped, the next frame kept. */
class KksFrameTest {

    /** GT06 login example: IMEI 123456789012345, serial 1, CRC 8CDD */
    static final String LOGIN = "78780D01012345678901234500018CDD0D0A";

    static ByteBuf hex(String hex) {
        return Unpooled.wrappedBuffer(ByteBufUtil.decodeHexDump(hex));
    }

    @Test
    void splitsFramesAndDropsBadCrc() {
        // Overriding decode to return the frame text leaves only the framing and CRC check under
        // test.
        EmbeddedChannel ch = new EmbeddedChannel(new KksTotalDecoder(true) {
            @Override
            protected Object decode(ByteBuf in, ChannelHandlerContext ctx, Integer lenType, String txt) {
                return txt;
            }
        });
        String heart = DeviceFrames.kks("0A1340040400010002");
        String badCrc = LOGIN.replace("8CDD", "8CDE");
        // The first 14 hex characters are 7 bytes. LOGIN's length byte 0x0D gives 13 + 5 = 18
        // bytes, so this read holds less than one frame.
        ch.writeInbound(hex(LOGIN.substring(0, 14)));
        assertNull(ch.readInbound());
        // This read completes LOGIN, then adds the same login with one CRC byte changed, then the
        // heartbeat frame.
        ch.writeInbound(hex(LOGIN.substring(14) + badCrc + heart));
        assertEquals(LOGIN, ch.readInbound());
        assertEquals(heart, ch.readInbound());
        assertNull(ch.readInbound());
    }
}
