package com.zw.protocol.kks.coder.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.mockito.Mockito.mock;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.kks.KksMsg;
import com.zw.common.utils.CrcUtil;
import com.zw.handle.DeviceManager;
import com.zw.support.DeviceFrames;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.embedded.EmbeddedChannel;
import org.junit.jupiter.api.Test;

class KksFrameTest {

    /** GT06 login example: IMEI 123456789012345, serial 1, CRC 8CDD */
    static final String LOGIN = "78780D01012345678901234500018CDD0D0A";

    static String frame(String lenToSerial) {
        return DeviceFrames.kks(lenToSerial);
    }

    static ByteBuf hex(String hex) {
        return Unpooled.wrappedBuffer(ByteBufUtil.decodeHexDump(hex));
    }

    @Test
    void crcItu() {
        assertEquals(0x8CDD, CrcUtil.getCrc16(ByteBufUtil.decodeHexDump("0D0101234567890123450001")));
    }

    @Test
    void splitsFramesAndDropsBadCrc() {
        EmbeddedChannel ch = new EmbeddedChannel(new KksTotalDecoder(true) {
            @Override
            protected Object decode(ByteBuf in, ChannelHandlerContext ctx, Integer lenType, String txt) {
                return txt;
            }
        });
        String heart = frame("0A1340040400010002");
        String badCrc = LOGIN.replace("8CDD", "8CDE");
        ch.writeInbound(hex(LOGIN.substring(0, 14)));
        assertNull(ch.readInbound());
        ch.writeInbound(hex(LOGIN.substring(14) + badCrc + heart));
        assertEquals(LOGIN, ch.readInbound());
        assertEquals(heart, ch.readInbound());
        assertNull(ch.readInbound());
    }

    @Test
    void decodesLogin() {
        EmbeddedChannel ch = new EmbeddedChannel(new KksDecoder(mock(DeviceManager.class), 6, true));
        ch.writeInbound(hex(LOGIN));
        KksMsg msg = ch.readInbound();
        assertEquals(1, msg.getMsgId());
        assertEquals(1, msg.getMsgSn());
        assertEquals(6, msg.getProtocolType());
        assertEquals("123456789012345", ((JSONObject) msg.getBody()).getString("imei"));
        assertEquals(1, ((JSONObject) msg.getBody()).getIntValue("version"));
    }
}
