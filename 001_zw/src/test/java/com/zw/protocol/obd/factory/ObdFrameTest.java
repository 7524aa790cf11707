package com.zw.protocol.obd.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.zw.common.domain.obd.hangzhou.LoginInfo;
import com.zw.common.domain.obd.hangzhou.LoginOut;
import com.zw.common.domain.t808.T808Message;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.support.DeviceFrames;

import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

/** OBD framing through ObdMessageDecoder: a lone '#' and a split frame, a bad BCC dropped; login and logout read. */
class ObdFrameTest {

    static final String VIN = "LSVAU2180N2183294";
    /** UTC 2024-05-01 08:00:00, 流水号 1, ICCID */
    static final String LOGIN = "180501080000" + "0001" + ByteBufUtil.hexDump("89860012345678901234".getBytes(StandardCharsets.US_ASCII));

    @Test
    void splitsFramesAndDropsBadChecksum() {
        RegisterManager registerManager = mock(RegisterManager.class);
        when(registerManager.getDeviceManager()).thenReturn(mock(DeviceManager.class));
        // "99" becomes the head's device type.
        EmbeddedChannel ch = new EmbeddedChannel(new ObdMessageDecoder(registerManager, "99"));
        byte[] login = DeviceFrames.obd(1, VIN, LOGIN);
        byte[] bad = DeviceFrames.obd(4, VIN, "1805010900000002");
        // Flipping a bit of the last byte, the BCC, keeps the length intact, so only the checksum
        // rejects this frame.
        bad[bad.length - 1] ^= 1;
        byte[] logout = DeviceFrames.obd(4, VIN, "1805010900000003");
        // The 0x23 followed by 0x11 is no "##" start and is skipped. 30 bytes of login are 2 start
        // + 1 cmd + 17 VIN + 1 + 1 + 2 length + 6 of data, so the split falls inside the data.
        ch.writeInbound(Unpooled.buffer().writeByte(0x23).writeByte(0x11).writeBytes(login, 0, 30));
        assertNull(ch.readInbound());
        ch.writeInbound(Unpooled.buffer().writeBytes(login, 30, login.length - 30).writeBytes(bad).writeBytes(logout));
        T808Message msg = ch.readInbound();
        assertEquals(1, msg.getMsgHead().getMsgID());
        assertEquals(VIN, msg.getMsgHead().getMobile());
        assertEquals("99", msg.getMsgHead().getDeviceType());
        LoginInfo info = (LoginInfo) msg.getMsgBody();
        // Each time byte is binary, not BCD: 0x18 is 24 and 0x08 is 8. It is shifted to GMT+8, so
        // 08:00 becomes 16:00.
        assertEquals("240501160000", info.getCollectTime());
        assertEquals(1, info.getMsgSn());
        assertEquals("89860012345678901234", info.getSimNo());
        msg = ch.readInbound();
        assertEquals(4, msg.getMsgHead().getMsgID());
        // Serial 3, not 2: the bad frame never came out.
        assertEquals(3, ((LoginOut) msg.getMsgBody()).getMsgSn());
        assertNull(ch.readInbound());
    }
}
