/*
 * Pins both CRC routines to fixed check values for the ASCII digits 1 to 9.
 */
package com.zw.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class CrcUtilTest {

    /** 标准校验值("123456789"): CRC-ITU/X-25 (KKS) 0x906E, CRC-16/CCITT-FALSE (JT/T 809) 0x29B1 */
    @Test
    void checkValues() {
        byte[] check = "123456789".getBytes(StandardCharsets.US_ASCII);
        assertEquals(0x906E, CrcUtil.getCrc16(check));
        assertEquals(0x29B1, CrcUtil.crc16(check));
    }
}
