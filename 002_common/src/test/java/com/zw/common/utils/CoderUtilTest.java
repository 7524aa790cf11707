/*
 * Pins CoderUtil's byte layouts with fixed examples: BCD packing and padding, BCD time reading,
 * zero-padded GBK and ASCII fields trimmed on read, and the eight-hour UTC shift.
 */
package com.zw.common.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import org.junit.jupiter.api.Test;

class CoderUtilTest {

    private static ByteBuf buf(int... bytes) {
        ByteBuf b = Unpooled.buffer();
        for (int v : bytes) {
            b.writeByte(v);
        }
        return b;
    }

    @Test
    void bcdRoundTrip() {
        // 11 digits pack into 6 bytes behind a leading 0 nibble.
        assertArrayEquals(new byte[] {0x01, 0x38, 0x00, 0x13, (byte) 0x80, 0x00}, CoderUtil.stringToBcd("13800138000"));
        // Four digits for four bytes are front-padded to 00 00 12 34.
        assertArrayEquals(new byte[] {0x00, 0x00, 0x12, 0x34}, CoderUtil.stringToBcd("1234", 4));
        // Reading the 6 bytes back gives 12 digits, keeping the padding 0.
        assertEquals("013800138000", CoderUtil.getBcdString(Unpooled.wrappedBuffer(CoderUtil.stringToBcd("13800138000")), 6));
    }

    @Test
    void bcdTimeIsYyMMddHHmmss() {
        // 29 Feb 2020 23:59:58 reads back digit for digit.
        assertEquals("200229235958", CoderUtil.getBCDDate(buf(0x20, 0x02, 0x29, 0x23, 0x59, 0x58), 6));
    }

    @Test
    void gbkPaddedAfterAndTrimmedOnRead() {
        byte[] plate = CoderUtil.GBKVehicleNoToBytes("京A12345");
        assertEquals(21, plate.length);
        // Seven GBK bytes fill 21, so the last byte is padding.
        assertEquals(0, plate[20]);
        assertEquals("京A12345", CoderUtil.getGBKString(Unpooled.wrappedBuffer(plate), 21));
    }

    @Test
    void asciiPaddedAfterOrBefore() {
        assertArrayEquals(new byte[] {'A', 'B', 0, 0}, CoderUtil.ASCIIToBytesByLen("AB", 4));
        assertArrayEquals(new byte[] {0, 0, 'A', 'B'}, CoderUtil.asciioPreBytesByLen("AB", 4));
        // The leading NULs are trimmed, giving "AB".
        assertEquals("AB", CoderUtil.getASCIIString(Unpooled.wrappedBuffer(CoderUtil.asciioPreBytesByLen("AB", 4)), 4));
    }

    @Test
    void utcToBeijingAddsEightHours() {
        // 23:00 UTC on a leap day becomes 07:00 the next day, crossing into March.
        assertEquals("20200301070000", CoderUtil.getUTCToBeijing("20200229230000"));
    }
}
