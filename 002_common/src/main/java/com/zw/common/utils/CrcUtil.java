/*
 * Computes two CRC-16 variants over a whole byte array, each returned in the low 16 bits of an
 * int.
 */
package com.zw.common.utils;

/**
 * CRC校验
 */
public class CrcUtil {

    /** CRC-ITU(X.25)：多项式0x1021反射，初值0xFFFF，结果取反(GT06/KKS协议) */
    public static int getCrc16(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                // Right shifts with 0x8408, the bit-reversed 0x1021, process each byte low bit
                // first.
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8408 : crc >>> 1;
            }
        }
        return ~crc & 0xFFFF;
    }

    /** CRC-16/CCITT-FALSE：多项式0x1021，初值0xFFFF(JT/T 809) */
    public static int crc16(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                // The left shift can carry bits past bit 15, and the final mask drops them.
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }
}
