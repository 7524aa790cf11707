package com.zw.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class CrcUtilTest {
    private static final byte[] CHECK = "123456789".getBytes(StandardCharsets.US_ASCII);

    @Test
    void x25CheckValueAndGt06Login() {
        assertEquals(0x906E, CrcUtil.getCrc16(CHECK));
        // GT06 登录包 78 78 0D 01 01 23 45 67 89 01 23 45 00 01 [8C DD] 0D 0A，校验范围为长度至序列号
        byte[] login = {0x0D, 0x01, 0x01, 0x23, 0x45, 0x67, (byte) 0x89, 0x01, 0x23, 0x45, 0x00, 0x01};
        assertEquals(0x8CDD, CrcUtil.getCrc16(login));
    }

    @Test
    void ccittFalseCheckValue() {
        assertEquals(0x29B1, CrcUtil.crc16(CHECK));
        assertEquals(0xFFFF, CrcUtil.crc16(new byte[0]));
    }
}
