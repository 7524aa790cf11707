/*
 * Feeds Queclink ASCII reports, each ending in $, through DelimiterBasedFrameDecoder and GvDecoder
 * in an EmbeddedChannel with a mocked DeviceManager. Each decoded result is a JSONObject whose
 * parm object is mapped onto a body class, and the test checks how empty fields come out. The
 * second test checks that an unknown report head is passed over.
 */
package com.zw.protocol.gv;

import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson.JSONObject;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.zw.common.domain.gv.body.AlarmConfiguration;
import com.zw.common.domain.gv.body.GpsGvPosition;
import com.zw.common.domain.gv.body.GvGpsInfo;
import com.zw.handle.DeviceManager;
import com.zw.handle.web.WebSocketManager;
import com.zw.protocol.gv.factory.GvDecoder;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.mockito.Mockito;
import org.springframework.test.util.ReflectionTestUtils;

/** GV(Queclink ASCII) report shapes through DelimiterBasedFrameDecoder + GvDecoder: empty fields, unknown heads. */
class GvDecoderTest {
    private static final String IMEI = "862193020451183";
    /**
     * JUnit creates a new instance for each test method by default, so each test gets its own
     * channel and mock.
     */
    private final DeviceManager dm = Mockito.mock(DeviceManager.class);
    private final EmbeddedChannel ch = new EmbeddedChannel(
        new DelimiterBasedFrameDecoder(10000, Unpooled.copiedBuffer("$".getBytes())), new GvDecoder(dm));

    @BeforeAll
    static void socket() {
        // The static map is replaced by a cache whose loader returns null, so every lookup finds
        // no subscription.
        ReflectionTestUtils.setField(WebSocketManager.class, "subscriptionMap", Caffeine.newBuilder().build(k -> null));
    }

    /**
     * Returns null when the frame yields no decoded message.
     */
    private JSONObject in(String frame) {
        ch.writeInbound(Unpooled.copiedBuffer(frame, StandardCharsets.UTF_8));
        return ch.readInbound();
    }

    @Test
    void emptyFields() {
        // GTFRI with the latitude and longitude fields left empty.
        GvGpsInfo info = in("+RESP:GTFRI,2C0204," + IMEI + ",GL300W,0,0,1,0,,,,,,,0460,0000,18d8,6141,,,20230101000000,0001$")
            .getJSONObject("parm").toJavaObject(GvGpsInfo.class);
        GpsGvPosition p = info.getPositions().get(0);
        assertEquals("0", p.getGpsAccuracy());
        assertNull(p.getLatitude());
        // The time 20230101000000 comes out as 20230101080000, eight hours later.
        assertEquals("20230101080000", p.getTime());
        assertNull(info.getMileage());
        AlarmConfiguration sos = in("+RESP:GTSOS,060100," + IMEI + ",,,00,0,,,,,,,,,,20230101000000,0002$")
            .getJSONObject("parm").toJavaObject(AlarmConfiguration.class);
        // The SOS report has no positions, and its mileage is an empty string rather than null as
        // in GTFRI.
        assertNull(sos.getPositions());
        assertEquals("", sos.getMileage());
        JSONObject ack = in("+ACK:GTFRI,060100," + IMEI + ",,0004,20230101000000,0003$");
        // The ACK decodes to msgID 0x1010, and its serial is kept as the text "0004".
        assertEquals(0x1010, ack.getIntValue("msgID"));
        assertEquals("0004", ack.getJSONObject("parm").getString("serialNumber"));
    }

    @Test
    void unknownHeadsSkipped() {
        // One delimited frame holds an unknown GTXYZ report followed by a GTHBD ack; only the ack
        // is decoded.
        JSONObject hbd = in("+RESP:GTXYZ,060100," + IMEI + ",,1,20230101000000,0001+ACK:GTHBD,060100," + IMEI + ",,20230101000000,0002$");
        assertEquals("+ACK:GTHBD", hbd.getString("head"));
        // Nothing else is queued after the ack.
        assertNull(ch.readInbound());
        // An ack with an unknown head yields nothing.
        assertNull(in("+ACK:GTNOPE,060100," + IMEI + ",,0004,20230101000000,0003$"));
    }
}
