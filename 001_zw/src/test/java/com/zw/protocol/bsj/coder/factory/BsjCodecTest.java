package com.zw.protocol.bsj.coder.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.zw.common.utils.BsjFakeIpUtil;
import com.zw.handle.web.WebSocketManager;
import com.zw.support.DeviceFrames;

import io.netty.buffer.ByteBuf;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;

/** BSJ fake IP to SIM, and a bad check byte dropped by BsjCheckDecoder (the position and centre answer are checked by the BSJ job). */
class BsjCodecTest {

    /** 0x80 from SIM 13912345678 (fake IP 8C2238CE), mileage 256, extension 0x08 voltage 1234. */
    static final String FRAME = "8C2238CE" + DeviceFrames.bsjPosition("240501123045", "C0", "000400081234");

    /**
     * No Spring context runs here, so the fields are set by reflection before initDeviceDataMap is
     * called.
     */
    @BeforeAll
    static void initSocketCache() {
        WebSocketManager manager = new WebSocketManager();
        ReflectionTestUtils.setField(manager, "caffeineSize", 10);
        ReflectionTestUtils.setField(manager, "monitorAlarmTime", 1);
        manager.initDeviceDataMap();
    }

    @Test
    void fakeIpToSim() {
        // The low 7 bits of each byte give the last eight digits: 0x8C gives 12 and 0xCE gives 78.
        // The two cases differ only in the high bits and the third digit.
        assertEquals("13912345678", BsjFakeIpUtil.fakeIpToSim(0x8C, 0x22, 0x38, 0xCE));
        assertEquals("13012345678", BsjFakeIpUtil.fakeIpToSim(12, 34, 56, 78));
    }

    @Test
    void dropsBadChecksum() {
        ByteBuf buf = DeviceFrames.bsj(0x80, FRAME);
        // Flips one bit of the second-to-last byte, the check byte, so the check fails and decode
        // returns null.
        buf.setByte(buf.writerIndex() - 2, buf.getByte(buf.writerIndex() - 2) ^ 1);
        assertNull(new BsjCheckDecoder().decode(buf));
    }
}
