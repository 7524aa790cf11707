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

/** GV(Queclink ASCII) report shapes through DelimiterBasedFrameDecoder + GvDecoder: several positions, empty fields, unknown heads. */
class GvDecoderTest {
    private static final String IMEI = "862193020451183";
    private final DeviceManager dm = Mockito.mock(DeviceManager.class);
    private final EmbeddedChannel ch = new EmbeddedChannel(
        new DelimiterBasedFrameDecoder(10000, Unpooled.copiedBuffer("$".getBytes())), new GvDecoder(dm));

    @BeforeAll
    static void socket() {
        ReflectionTestUtils.setField(WebSocketManager.class, "subscriptionMap", Caffeine.newBuilder().build(k -> null));
    }

    private JSONObject in(String frame) {
        ch.writeInbound(Unpooled.copiedBuffer(frame, StandardCharsets.UTF_8));
        return ch.readInbound();
    }

    @Test
    void fixedReportWithTwoPositions() {
        String block = ",1,4.3,92,70.0,121.354335,31.222073,20230101013254,0460,0000,18d8,6141,00";
        JSONObject msg = in("+RESP:GTFRI,060100," + IMEI + ",,12000,10,2" + block + block.replace("01013254", "01013354")
            + ",2000.0,12345:12:34,,,80,210100,,,,20230101013300,11F0$");
        assertEquals("+RESP:GTFRI", msg.getString("head"));
        assertEquals(0x1043, msg.getIntValue("msgID"));
        JSONObject parm = msg.getJSONObject("parm");
        assertEquals(IMEI, parm.getString("uniqueID"));
        assertEquals("11F0", parm.getString("countNumber"));
        assertEquals("20230101093300", parm.getString("sendTime"));
        GvGpsInfo info = parm.toJavaObject(GvGpsInfo.class);
        assertEquals(2, info.getPositions().size());
        assertEquals("2000.0", info.getMileage());
        assertEquals("210100", info.getDeviceStatus());
        GpsGvPosition p = info.getPositions().get(1);
        assertEquals("31.222073", p.getOriginalLatitude());
        assertEquals("20230101093354", p.getTime());
        assertEquals("6141", p.getLbsList().get(0).getCellid());
        assertEquals("1", p.getLocationType());
        assertEquals("80", p.getBatteryElectricity());
        assertNotNull(p.getLatitude());
    }

    @Test
    void emptyFields() {
        GvGpsInfo info = in("+RESP:GTFRI,2C0204," + IMEI + ",GL300W,0,0,1,0,,,,,,,0460,0000,18d8,6141,,,20230101000000,0001$")
            .getJSONObject("parm").toJavaObject(GvGpsInfo.class);
        GpsGvPosition p = info.getPositions().get(0);
        assertEquals("0", p.getGpsAccuracy());
        assertNull(p.getLatitude());
        assertEquals("20230101080000", p.getTime());
        assertNull(info.getMileage());
        AlarmConfiguration sos = in("+RESP:GTSOS,060100," + IMEI + ",,,00,0,,,,,,,,,,20230101000000,0002$")
            .getJSONObject("parm").toJavaObject(AlarmConfiguration.class);
        assertNull(sos.getPositions());
        assertEquals("", sos.getMileage());
        JSONObject ack = in("+ACK:GTFRI,060100," + IMEI + ",,0004,20230101000000,0003$");
        assertEquals(0x1010, ack.getIntValue("msgID"));
        assertEquals("0004", ack.getJSONObject("parm").getString("serialNumber"));
    }

    @Test
    void unknownHeadsSkipped() {
        JSONObject hbd = in("+RESP:GTXYZ,060100," + IMEI + ",,1,20230101000000,0001+ACK:GTHBD,060100," + IMEI + ",,20230101000000,0002$");
        assertEquals("+ACK:GTHBD", hbd.getString("head"));
        assertNull(ch.readInbound());
        assertNull(in("+ACK:GTNOPE,060100," + IMEI + ",,0004,20230101000000,0003$"));
    }
}
