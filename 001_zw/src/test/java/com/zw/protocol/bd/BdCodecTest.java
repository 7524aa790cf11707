/*
 * Runs BD text lines through LineBasedFrameDecoder and BdDecoder in an EmbeddedChannel, with no
 * server. After checking the checksum helper, the test feeds three lines split across two writes
 * and reads three decoded messages in order. They are a position, an S6 answer and a position
 * whose checksum does not match.
 */
package com.zw.protocol.bd;

import static org.junit.jupiter.api.Assertions.*;

import com.zw.common.domain.bd.BdMessage;
import com.zw.common.domain.bd.body.BdGpsInfo;
import com.zw.common.utils.GpsDataTranslate;
import com.zw.protocol.bd.coder.util.GpsBdDeviceUtil;
import com.zw.protocol.bd.factory.BdDecoder;
import com.zw.support.DeviceFrames;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.LineBasedFrameDecoder;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

/** BD(北斗天地) line format through BdServerStart's inbound pipeline: checksum, split lines, T3 and S6 fields, a bad checksum flagged. */
class BdCodecTest {

    @Test
    void splitsLinesAndParsesT3() {
        // The checksum helper must give 119D for this content.
        assertEquals("119D", GpsBdDeviceUtil.crc("0123456,T0"));
        String t3 = DeviceFrames.bdLocation("0123456", "T3", "2024-05-01 08:30:00");
        EmbeddedChannel ch = new EmbeddedChannel(new LineBasedFrameDecoder(2048), new BdDecoder());
        // The third line reuses the T3 content with 0000 in place of its computed checksum, so it
        // must still decode but be flagged.
        String lines = DeviceFrames.bd(t3) + DeviceFrames.bd("S6,0123456,OK") + "$" + t3 + "*0000\r\n";
        // The first 20 characters hold no line end, so nothing is decoded yet.
        ch.writeInbound(Unpooled.copiedBuffer(lines.substring(0, 20), StandardCharsets.UTF_8));
        assertNull(ch.readInbound());
        ch.writeInbound(Unpooled.copiedBuffer(lines.substring(20), StandardCharsets.UTF_8));
        BdMessage m = ch.readInbound();
        assertEquals(0xB3, m.getMsgHead().getMsgID());
        assertEquals("0123456", m.getMsgHead().getTopic());
        BdGpsInfo g = (BdGpsInfo) m.getMsgBody();
        // The decoder reports coordinates converted by GpsDataTranslate.transform and rendered
        // with String.valueOf, so the expected values take the same path.
        double[] gcj = GpsDataTranslate.transform(39.916527, 116.397128);
        assertEquals(0, g.getFlag());
        assertEquals("2024-05-01 08:30:00", g.getVtime());
        assertEquals(String.valueOf(gcj[0]), g.getLatitude());
        assertEquals(String.valueOf(gcj[1]), g.getLongitude());
        assertEquals("N", g.getLatitudeHemisphere());
        assertEquals("8", g.getSatellitesNumber());
        assertEquals("36.5", g.getSpeed());
        BdMessage ack = ch.readInbound();
        // The S6 line decodes as 0xB06 with the same topic as the position.
        assertEquals(0xB06, ack.getMsgHead().getMsgID());
        assertEquals("0123456", ack.getMsgHead().getTopic());
        // Flag 1 marks the mismatched checksum, where the valid line above gave 0.
        assertEquals(1, ((BdGpsInfo) ((BdMessage) ch.readInbound()).getMsgBody()).getFlag(), "bad checksum flagged");
    }
}
