/*
 * Builds an F3 pipeline in an EmbeddedChannel from the real decoder, encoder and handler, with
 * mocked managers and Redis injected by reflection. One 0x0200 location with an old GPS time is
 * fed in, and every outbound frame is parsed back and recorded as ID and hex body. The expected
 * order is the 0x8103 timing parameter, then 0x8001 with result FF, then the pending 0x8202 held
 * in the mocked Redis store.
 */
package com.zw.protocol.f3standby;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.springframework.test.util.ReflectionTestUtils.setField;

import com.alibaba.fastjson.JSON;
import com.zw.common.config.SystemConfig;
import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.t808.T808Message;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.common.utils.MsgUtil;
import com.zw.component.RedisCacheUtil;
import com.zw.gould.GouldUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.f3.F3MessageHandler;
import com.zw.handle.web.WebClientManager;
import com.zw.protocol.f3standby.coder.factory.F3Decoder;
import com.zw.protocol.f3standby.coder.factory.F3Encoder;
import com.zw.protocol.f3standby.handler.F3MsgHandler;
import com.zw.protocol.util.T808MessageUtil;
import com.zw.support.Jt808Device;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.Test;

/** GPS 时间过旧的 0x0200: 先下发 0x8103 基站定位参数(0xF208), 再 0x8001(有待发指令时结果 0xFF) 与待发指令 */
class F3PendingCommandTest {

    /**
     * MOBILE serves as both SIM number and identification.
     */
    static final String MOBILE = "13800138000";
    /**
     * Expected text of an outbound frame: message ID in hex, a colon, then the upper-case hex
     * body.
     */
    static final String TIMING = "8103:010000F2080FFFFFFFFFFF00000100000000000000";

    /** The F3 job covers result 0 / 0xFF and the flush on a fresh report; an old GPS time sends the timing parameter first. */
    @Test
    void staleReportGetsTimingParameterThenResultFfThenPendingCommands() {
        RegisterManager registerManager = mock(RegisterManager.class);
        DeviceManager deviceManager = mock(DeviceManager.class);
        RedisCacheUtil redis = mock(RedisCacheUtil.class);
        // getDeviceManager returns the same mock that the handler and encoder get, so every part
        // sees one device table.
        when(registerManager.getDeviceManager()).thenReturn(deviceManager);
        // One MsgUtil instance is shared by the message util and the handler.
        MsgUtil msgUtil = new MsgUtil();
        T808MessageUtil util = new T808MessageUtil();
        setField(util, "msgUtil", msgUtil);
        setField(util, "systemConfig", mock(SystemConfig.class));
        F3MessageHandler handler = new F3MessageHandler();
        setField(handler, "gouldUtil", mock(GouldUtil.class));
        setField(handler, "msgUtil", msgUtil);
        setField(handler, "webClientManager", mock(WebClientManager.class));
        setField(handler, "deviceManager", deviceManager);
        setField(handler, "registerManager", registerManager);
        setField(handler, "redisCacheUtil", redis);
        setField(handler, "t808MessageUtil", util);
        // Inbound frames pass the decoder and then the handler; the handler's writes pass the
        // encoder, built with device type "10".
        EmbeddedChannel ch = new EmbeddedChannel(new F3Decoder(registerManager), new F3Encoder("10", deviceManager),
                new F3MsgHandler(handler, deviceManager));
        // The device is authenticated, of type "10" and bound to ch, so the handler sees an
        // authenticated F3 device on this channel.
        OnlineDevice device = new OnlineDevice();
        device.setSimcardNumber(MOBILE);
        device.setIdentification(MOBILE);
        device.setDeviceType("10");
        device.setAuth(true);
        device.setChannel(ch);
        // Any channel lookup returns this device.
        when(deviceManager.getDeviceByChannel(any())).thenReturn(device);
        // Redis reports a pending message for this mobile; the list holds one 0x8202 (33282) with
        // serial 9, interval 30 and validity 3600.
        when(redis.checkStandbyMessage("f3", MOBILE)).thenReturn(true);
        when(redis.getT808MessageByMobile("f3", MOBILE)).thenReturn(Collections.singletonList(JSON.parseObject(
                "{\"msgHead\":{\"msgID\":33282,\"msgSN\":9,\"mobile\":\"" + MOBILE + "\"},\"msgBody\":{\"interval\":30,\"validity\":3600}}", T808Message.class)));

        // The GPS time 240101120000 is what makes this report old.
        byte[] location = ByteBufUtil.getBytes(Jt808Device.location(0, 2, 0, "240101120000"));
        // The frame's serial is 7, which the 0x8001 answer must echo.
        ch.writeInbound(Unpooled.wrappedBuffer(Jt808Device.frame(JttProtocolTypeEnum.BASE_2013, MOBILE, 0x0200, 7, location, 0, 0)));

        List<String> out = new ArrayList<>();
        // Drains outbound frames until none are left, releasing each buffer after its bytes are
        // copied.
        for (ByteBuf buf; (buf = ch.readOutbound()) != null; buf.release()) {
            Jt808Device.Reply reply = Jt808Device.parse(ByteBufUtil.getBytes(buf), JttProtocolTypeEnum.BASE_2013);
            out.add(String.format("%04X:", reply.head.getMsgID()) + ByteBufUtil.hexDump(reply.body).toUpperCase());
        }
        // 00070200FF is answered serial 0007, answered ID 0200 and result FF; 001E00000E10 is
        // interval 30 as 001E and validity 3600 as 00000E10.
        assertEquals(List.of(TIMING, "8001:00070200FF", "8202:001E00000E10"), out);
    }
}
