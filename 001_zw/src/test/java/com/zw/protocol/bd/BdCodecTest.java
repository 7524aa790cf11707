package com.zw.protocol.bd;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import com.alibaba.fastjson.JSON;
import com.zw.common.domain.MonitorInfo;
import com.zw.common.domain.bd.BdMessage;
import com.zw.common.domain.bd.body.BdGpsInfo;
import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.message.LocationStromInfo;
import com.zw.common.utils.GpsDataTranslate;
import com.zw.common.utils.MsgUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.bdtd.BdMsgHandler;
import com.zw.handle.web.WebClientManager;
import com.zw.protocol.bd.coder.util.GpsBdDeviceUtil;
import com.zw.protocol.bd.factory.BdDecoder;
import com.zw.protocol.bd.factory.BdEncoder;
import com.zw.protocol.bd.factory.BdServerHandler;
import com.zw.support.DeviceFrames;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.LineBasedFrameDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.springframework.test.util.ReflectionTestUtils;

/** BD(北斗天地) lines through BdServerStart's pipeline. */
class BdCodecTest {
    static final String T3 = "0123456,T3,2024-05-01 08:30:00,3.9,25,1,8,E,116.397128,N,39.916527,50.5,90,36.5";

    static String line(String body) {
        return DeviceFrames.bd(body);
    }

    static ByteBuf buf(String s) {
        return Unpooled.copiedBuffer(s, StandardCharsets.UTF_8);
    }

    static String read(EmbeddedChannel ch) {
        ByteBuf b = ch.readOutbound();
        return b.toString(StandardCharsets.UTF_8);
    }

    @Test
    void crc() {
        assertEquals("119D", GpsBdDeviceUtil.crc("0123456,T0"));
    }

    @Test
    void splitsLinesAndParsesT3() {
        EmbeddedChannel ch = new EmbeddedChannel(new LineBasedFrameDecoder(2048), new BdDecoder());
        String lines = line(T3) + line("S6,0123456,OK") + "$" + T3 + "*0000\r\n";
        ch.writeInbound(buf(lines.substring(0, 20)));
        assertNull(ch.readInbound());
        ch.writeInbound(buf(lines.substring(20)));
        BdMessage m = ch.readInbound();
        assertEquals(0xB3, m.getMsgHead().getMsgID());
        assertEquals("0123456", m.getMsgHead().getTopic());
        BdGpsInfo g = (BdGpsInfo) m.getMsgBody();
        double[] gcj = GpsDataTranslate.transform(39.916527, 116.397128);
        assertEquals(0, g.getFlag());
        assertEquals("2024-05-01 08:30:00", g.getVtime());
        assertEquals(String.valueOf(gcj[0]), g.getLatitude());
        assertEquals(String.valueOf(gcj[1]), g.getLongitude());
        assertEquals("N", g.getLatitudeHemisphere());
        assertEquals("8", g.getSatellitesNumber());
        assertEquals("36.5", g.getSpeed());
        BdMessage ack = ch.readInbound();
        assertEquals(0xB06, ack.getMsgHead().getMsgID());
        assertEquals("0123456", ack.getMsgHead().getTopic());
        assertEquals(1, ((BdGpsInfo) ((BdMessage) ch.readInbound()).getMsgBody()).getFlag());
    }

    @Test
    void t3PushedAndAnswered() throws Exception {
        Fixture f = new Fixture();
        f.ch.writeInbound(buf(line(T3)));
        ArgumentCaptor<LocationStromInfo> c = ArgumentCaptor.forClass(LocationStromInfo.class);
        verify(f.web).sendLocationToWeb(any(), c.capture(), any());
        assertEquals("240501083000", c.getValue().getGpsTime());
        assertEquals("0123456", c.getValue().getUserCode());
        assertEquals(line("0123456,T3,0"), read(f.ch));
    }

    @Test
    void t5RecordsPushedAsReissue() throws Exception {
        Fixture f = new Fixture();
        when(f.dm.getDeviceByChannel(any())).thenReturn(new OnlineDevice());
        String r1 = "0123456,T3,240501083000,3.9,25,0,8,E,116.397128,N,39.916527,50.5,90,36.5";
        String r2 = r1.replace("083000", "084000").replace("39.916527", "39.926527");
        String body = "0123456,T5,002,$" + r1 + "*" + GpsBdDeviceUtil.crc(r1) + "$" + r2 + "*" + GpsBdDeviceUtil.crc(r2);
        f.ch.writeInbound(buf(line(body)));
        ArgumentCaptor<LocationStromInfo> c = ArgumentCaptor.forClass(LocationStromInfo.class);
        verify(f.web, times(2)).sendLocationToWeb(any(), c.capture(), any(), eq(false));
        List<LocationStromInfo> all = c.getAllValues();
        assertEquals("240501083000", all.get(0).getGpsTime());
        assertEquals("240501084000", all.get(1).getGpsTime());
        assertEquals(GpsDataTranslate.transform(39.926527, 116.397128)[0], all.get(1).getLatitude());
        assertEquals(1, all.get(1).getReissue());
        assertEquals(line("0123456,T5,0"), read(f.ch));
    }

    @Test
    void heartbeatAnswered() {
        Fixture f = new Fixture();
        f.ch.writeInbound(buf(line("0123456,T0")));
        assertEquals(line("0123456,T0,0"), read(f.ch));
    }

    @Test
    void parameterCommandFromWeb() {
        EmbeddedChannel ch = new EmbeddedChannel(new BdEncoder());
        ch.writeOutbound(JSON.parseObject("{\"msgHead\":{\"msgID\":182,\"topic\":\"0123456\"},\"msgBody\":\"60,1\"}", BdMessage.class));
        assertEquals(line("S6,0123456,60,1"), read(ch));
    }

    /** BdServerStart pipeline with mocked Spring collaborators. */
    static class Fixture {
        final DeviceManager dm = mock(DeviceManager.class);
        final RegisterManager rm = mock(RegisterManager.class);
        final WebClientManager web = mock(WebClientManager.class);
        final EmbeddedChannel ch;

        Fixture() {
            BdMsgHandler h = new BdMsgHandler();
            ReflectionTestUtils.setField(h, "msgUtil", mock(MsgUtil.class));
            ReflectionTestUtils.setField(h, "webClientManager", web);
            ReflectionTestUtils.setField(h, "deviceManager", dm);
            ReflectionTestUtils.setField(h, "registerManager", rm);
            when(rm.getRegisteredMonitor(any(OnlineDevice.class))).thenReturn(new MonitorInfo());
            when(dm.addOnline(any())).thenReturn(true);
            ch = new EmbeddedChannel(new LineBasedFrameDecoder(2048), new BdDecoder(), new BdEncoder(),
                new BdServerHandler(h).setDeviceManager(dm));
        }
    }
}
