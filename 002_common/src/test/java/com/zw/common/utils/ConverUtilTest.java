package com.zw.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import org.junit.jupiter.api.Test;

class ConverUtilTest {

    @Test
    void singleBits() {
        assertEquals(1, ConverUtil.binaryIntegerWithOne(0x8000, 15));
        assertEquals(0, ConverUtil.binaryIntegerWithOne(0x8000, 14));
        assertEquals(1, ConverUtil.binaryLongWithOne(0x80000000L, 31));
        assertEquals(0, ConverUtil.binaryLongWithOne(null, 0));
    }

    @Test
    void bitRangeInclusive() {
        assertEquals(0x2AB, ConverUtil.binaryDigit(0xFEAB, 0, 9));
    }

    @Test
    void hexBufKeepsReaderIndex() {
        ByteBuf buf = Unpooled.wrappedBuffer(new byte[] {0x7E, 0x0A});
        assertEquals("7E0A", ConverUtil.getHexBuf(buf));
        assertEquals(0, buf.readerIndex());
    }
}
