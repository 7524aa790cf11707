package com.zw.controller.decoder.T808;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zw.common.domain.DecoderPojo;
import com.zw.support.Jt808Device;

import io.netty.buffer.ByteBuf;

import java.util.List;

import org.junit.jupiter.api.Test;

/** 0x0200 消息体逐字段解析 */
class DeT8080200GpsTest {

    @Test
    void rows() {
        ByteBuf body = Jt808Device.location(1, 2, 600, "230615120000").writeByte(0x01).writeByte(4).writeInt(12345);
        List<DecoderPojo> rows = new DeT8080200Gps(body, body.readableBytes(), "1").getBody();
        assertEquals(11, rows.size());
        assertEquals("00000000000000000000000000000001", rows.get(0).getValue());
        assertEquals("39900000", rows.get(2).getValue());
        assertEquals("0260D360", rows.get(2).getHex());
        assertEquals("230615120000", rows.get(7).getValue());
        assertEquals("01", rows.get(8).getHex());
        assertEquals("12345", rows.get(10).getValue());
        assertEquals(4, rows.get(10).getLength());
    }
}
