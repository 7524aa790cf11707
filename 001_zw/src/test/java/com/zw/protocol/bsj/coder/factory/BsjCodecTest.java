package com.zw.protocol.bsj.coder.factory;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.bsj.BsjMessage;
import com.zw.common.domain.bsj.GpsInfo;
import com.zw.common.utils.BsjFakeIpUtil;
import com.zw.common.utils.ConverUtil;
import com.zw.handle.web.WebSocketManager;
import com.zw.support.DeviceFrames;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;

class BsjCodecTest {

    /** 0x80 from SIM 13912345678: time, lat 022°32.345', lon 113°56.789', speed 60, course 90, antenna C0, mileage 256, ext 0x08 voltage */
    static final String BODY = "240501123045" + "02232345" + "11356789" + "0060" + "0090" + "C0" + "000100"
            + "00000000" + "0000" + "000000000000" + "0004" + "0008" + "1234";

    @BeforeAll
    static void initSocketCache() {
        WebSocketManager manager = new WebSocketManager();
        ReflectionTestUtils.setField(manager, "caffeineSize", 10);
        ReflectionTestUtils.setField(manager, "monitorAlarmTime", 1);
        manager.initDeviceDataMap();
    }

    static ByteBuf frame(String ipAndBody) {
        return DeviceFrames.bsj(0x80, ipAndBody);
    }

    @Test
    void fakeIpBothWays() {
        assertEquals("13912345678", BsjFakeIpUtil.fakeIpToSim(0x8C, 0x22, 0x38, 0xCE));
        assertArrayEquals(new int[] {0x8C, 0x22, 0x38, 0xCE}, BsjFakeIpUtil.simToFakeIp("13912345678"));
        assertArrayEquals(new int[] {12, 34, 56, 78}, BsjFakeIpUtil.simToFakeIp("13012345678"));
        assertEquals("13012345678", BsjFakeIpUtil.fakeIpToSim(12, 34, 56, 78));
    }

    @Test
    void decodesPositionAndAcks() {
        ByteBuf buf = frame("8C2238CE" + BODY);
        int check = buf.getUnsignedByte(buf.writerIndex() - 2);
        BsjMessage msg = new BsjCheckDecoder().decode(buf);
        assertEquals(0x80, msg.getMsgID());
        assertEquals("13912345678", msg.getTempSimNum());
        assertEquals("1403456206", msg.getSimIp());
        assertEquals(0x24, msg.getSubSignallingId());
        assertEquals(check, msg.getMsgCheck());
        GpsInfo gps = (GpsInfo) msg.getMsgBody();
        assertEquals("240501123045", gps.getTime());
        assertEquals(22.5391, gps.getOriginalLatitude());
        assertEquals(113.9465, gps.getOriginalLongitude());
        assertEquals(60, gps.getSpeed());
        assertEquals(90, gps.getStatus());
        assertEquals(0xC0, gps.getAntenna());
        assertEquals(256, gps.getMileage());
        assertEquals("1234", gps.getVoltage());

        BsjMessage ack = new BsjMessage();
        ack.setMsgID(0x21);
        ack.setMsgCheck(check);
        JSONObject body = new JSONObject();
        body.put("signallingId", 0x80);
        body.put("subSignallingId", 0x24);
        ack.setMsgBody(body);
        String head = String.format("2929210005%02X8024", check);
        int xor = 0;
        for (byte b : ByteBufUtil.decodeHexDump(head)) {
            xor ^= b;
        }
        assertEquals(head + String.format("%02X0D", xor & 0xFF), ConverUtil.getHexBuf(new BsjEncoder().encode(ack)));
    }

    @Test
    void dropsBadChecksum() {
        ByteBuf buf = frame("8C2238CE" + BODY);
        buf.setByte(buf.writerIndex() - 2, buf.getByte(buf.writerIndex() - 2) ^ 1);
        assertNull(new BsjCheckDecoder().decode(buf));
    }
}
