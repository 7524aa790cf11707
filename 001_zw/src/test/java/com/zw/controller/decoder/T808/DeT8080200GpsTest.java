/*
 * Decodes hand-built 0x0200 location bodies with DeT8080200Gps and checks the rows it gives back,
 * each with a name, value, hex, length and remark. One test checks fixed positions in the row
 * list. The others append 0xF3-style extension blocks after the base location and pick rows by the
 * end of their name through values.
 */
package com.zw.controller.decoder.T808;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zw.common.domain.DecoderPojo;
import com.zw.support.Jt808Device;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** 0x0200 消息体逐字段解析 */
class DeT8080200GpsTest {

    @Test
    void rows() {
        // After the base location comes item id 0x01, length 4 and the 4-byte int 12345; rows 8
        // and 10 below come from this tail.
        ByteBuf body = Jt808Device.location(1, 2, 600, "230615120000").writeByte(0x01).writeByte(4).writeInt(12345);
        List<DecoderPojo> rows = new DeT8080200Gps(body, body.readableBytes(), "1").getBody();
        assertEquals(11, rows.size());
        // The first row is shown as 32 binary digits, so a field value of 1 shows as a single set
        // low bit.
        assertEquals("00000000000000000000000000000001", rows.get(0).getValue());
        assertEquals("39900000", rows.get(2).getValue());
        // The same row in hex: 0x0260D360 is 39900000, the four raw bytes behind the decimal value
        // above.
        assertEquals("0260D360", rows.get(2).getHex());
        assertEquals("230615120000", rows.get(7).getValue());
        assertEquals("01", rows.get(8).getHex());
        assertEquals("12345", rows.get(10).getValue());
        assertEquals(4, rows.get(10).getLength());
    }

    private static List<String> values(ByteBuf body, String name) {
        List<DecoderPojo> rows = new DeT8080200Gps(body, body.readableBytes(), "1").getBody();
        // No decode may give a row with the remark 提示; the names of any such rows are collected so
        // a failure shows which they are.
        assertEquals(List.of(), rows.stream().filter(r -> "提示".equals(r.getRemark())).map(DecoderPojo::getName).collect(Collectors.toList()));
        return rows.stream().filter(r -> r.getName().endsWith(name)).map(DecoderPojo::getValue).collect(Collectors.toList());
    }

    /** 0xF3 Wi-Fi sensor 0x09: each MAC and its rssi once, nothing read past them. */
    @Test
    void f3WifiSensor() {
        // The lengths nest. The sensor's 26 data bytes are 1, eight zeros, 100, 31, 2 and two
        // 7-byte MAC-plus-rssi pairs, and the block's 29 adds the three bytes 1, 0x09 and 26.
        ByteBuf body = Jt808Device.location(0, 2, 0, "230615120000").writeByte(0xF3).writeByte(29).writeByte(1).writeByte(0x09).writeByte(26)
                .writeByte(1).writeBytes(new byte[8]).writeByte(100).writeByte(31).writeByte(2)
                .writeBytes(ByteBufUtil.decodeHexDump("22271D2008D5")).writeByte(60).writeBytes(ByteBufUtil.decodeHexDump("F0B429174EC1")).writeByte(72);
        // A copy is decoded here so the second call gets the same bytes, whatever the first decode
        // does to the buffer.
        assertEquals(List.of("22271D2008D5", "F0B429174EC1"), values(body.copy(), "WIFI定位-MAC"));
        assertEquals(List.of("60", "72"), values(body, "WIFI定位-信号强度"));
    }

    /** Blocks 0xF3 to 0xF8 in a row each hold sensors, 0xF8 too. */
    @Test
    void f3ToF8SensorBlocks() {
        ByteBuf body = Jt808Device.location(0, 2, 0, "230615120000");
        for (int id = 0xF3; id <= 0xF8; id++) {
            // Each block declares 11 bytes: 1, sensor 0x53, length 8, then two ints, the first
            // being the block id itself.
            body.writeByte(id).writeByte(11).writeByte(1).writeByte(0x53).writeByte(8).writeInt(id).writeInt(60);
        }
        // The mileage values are the block ids in decimal, 0xF3 = 243 through 0xF8 = 248, so the
        // last block is read as well as the first.
        assertEquals(List.of("243", "244", "245", "246", "247", "248"), values(body, "里程数据"));
    }
}
