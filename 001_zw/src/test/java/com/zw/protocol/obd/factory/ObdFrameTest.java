package com.zw.protocol.obd.factory;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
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

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class ObdFrameTest {

    static final String VIN = "LSVAU2180N2183294";
    /** UTC 2024-05-01 08:00:00, 流水号 1, ICCID */
    static final String LOGIN = "180501080000" + "0001" + ByteBufUtil.hexDump("89860012345678901234".getBytes(StandardCharsets.US_ASCII));

    /** ## 命令 VIN 版本 加密 长度 数据 BCC */
    static byte[] frame(int cmd, String dataHex) {
        return DeviceFrames.obd(cmd, VIN, dataHex);
    }

    @Test
    void boundsAndChecksum() {
        byte[] login = frame(1, LOGIN);
        ByteBuf in = Unpooled.buffer().writeBytes(new byte[] {0x23, 0x11}).writeBytes(login);
        assertEquals(2, ObdDecoder.findHeadTag(in));
        assertEquals(2 + login.length, ObdDecoder.findTailTag(in));
        assertEquals(-1, ObdDecoder.findTailTag(in.writerIndex(in.writerIndex() - 1)));
        ByteBuf body = ObdDecoder.getEscapeBytes(login);
        assertArrayEquals(Arrays.copyOfRange(login, 2, login.length - 1), ByteBufUtil.getBytes(body));
        login[login.length - 1] ^= 1;
        assertNull(ObdDecoder.getEscapeBytes(login));
    }

    @Test
    void splitsFramesAndDropsBadChecksum() {
        RegisterManager registerManager = mock(RegisterManager.class);
        when(registerManager.getDeviceManager()).thenReturn(mock(DeviceManager.class));
        EmbeddedChannel ch = new EmbeddedChannel(new ObdMessageDecoder(registerManager, "99"));
        byte[] login = frame(1, LOGIN);
        byte[] bad = frame(4, "1805010900000002");
        bad[bad.length - 1] ^= 1;
        byte[] logout = frame(4, "1805010900000003");
        ch.writeInbound(Unpooled.buffer().writeByte(0x55).writeBytes(login, 0, 30));
        assertNull(ch.readInbound());
        ch.writeInbound(Unpooled.buffer().writeBytes(login, 30, login.length - 30).writeBytes(bad).writeBytes(logout));
        T808Message msg = ch.readInbound();
        assertEquals(1, msg.getMsgHead().getMsgID());
        assertEquals(VIN, msg.getMsgHead().getMobile());
        assertEquals("99", msg.getMsgHead().getDeviceType());
        LoginInfo info = (LoginInfo) msg.getMsgBody();
        assertEquals("240501160000", info.getCollectTime());
        assertEquals(1, info.getMsgSn());
        assertEquals("89860012345678901234", info.getSimNo());
        msg = ch.readInbound();
        assertEquals(4, msg.getMsgHead().getMsgID());
        assertEquals(3, ((LoginOut) msg.getMsgBody()).getMsgSn());
        assertNull(ch.readInbound());
    }
}
