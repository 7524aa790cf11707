package com.zw.common.protocol.t808.decode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnum;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import org.junit.jupiter.api.Test;

class DeCodeHeadTest {

    /** 7E | 0x0200 | 属性 | [版本] | 手机号 BCD | 流水号 7 | 2 字节消息体 | 校验 | 7E */
    private static ByteBuf frame(int property, boolean v2019, String bcdMobile) {
        ByteBuf b = Unpooled.buffer().writeByte(0x7E).writeShort(0x0200).writeShort(property);
        if (v2019) {
            b.writeByte(1);
        }
        return b.writeBytes(CoderUtil.stringToBcd(bcdMobile)).writeShort(7).writeShort(0xABCD).writeByte(0).writeByte(0x7E);
    }

    @Test
    void reads2013Head() {
        DeCodeHead head = new DeCodeHead(frame(2, false, "013800138000"), JttProtocolTypeEnum.BASE_2013);
        assertEquals(0x0200, head.getMsgID());
        assertEquals(2, head.getBodySize());
        assertEquals("13800138000", head.getMobile());
        assertEquals(7, head.getMsgSN());
        assertEquals(JttProtocolTypeEnum.BASE_2013, head.getProtocolType());
        assertTrue(head.isValidity());
    }

    @Test
    void reads2019HeadByVersionBit() {
        DeCodeHead head = new DeCodeHead(frame(0x4000 | 2, true, "00000000013800138000"), JttProtocolTypeEnum.BASE_2013);
        assertEquals(1, head.getType());
        assertEquals(1, head.getVersion());
        assertEquals(JttProtocolTypeEnum.BASE_2019, head.getProtocolType());
        assertEquals("13800138000", head.getMobile());
        assertEquals(7, head.getMsgSN());
        assertTrue(head.isValidity());
    }
}
