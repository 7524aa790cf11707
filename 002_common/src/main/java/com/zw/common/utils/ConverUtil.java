package com.zw.common.utils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;

/**
 * 十六进制与位运算工具
 */
public class ConverUtil {

    /** 可读字节的大写十六进制串, 不移动 readerIndex */
    public static String getHexBuf(ByteBuf buf) {
        return ByteBufUtil.hexDump(buf).toUpperCase();
    }

    /** 大写十六进制串 */
    public static String getHexBytes(byte[] bytes) {
        return CoderUtil.getHexBytes(bytes);
    }

    /** 第 bit 位的值(0/1) */
    public static int binaryIntegerWithOne(int value, int bit) {
        // The unsigned shift makes bit 31 of a negative value read as 1.
        return (value >>> bit) & 1;
    }

    /** 第 bit 位的值(0/1), null 视为 0 */
    public static int binaryLongWithOne(Long value, int bit) {
        return value == null ? 0 : (int) ((value >>> bit) & 1);
    }

    /** 第 from 到 to 位(含)组成的数 */
    public static Integer binaryDigit(int value, int from, int to) {
        // Example: 180 (10110100), from 2 to 4: 180 >>> 2 = 101101, masked with 111, gives 5.
        return (value >>> from) & ((1 << (to - from + 1)) - 1);
    }
}
