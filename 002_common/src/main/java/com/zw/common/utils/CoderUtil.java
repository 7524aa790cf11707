/*
 * Reads and writes the fixed-layout fields of binary protocol messages over Netty ByteBufs:
 * unsigned big-endian integers, BCD digit strings, UTC or BCD times reformatted for UTC+8, and
 * zero-padded GBK or ASCII text. Each reader consumes its bytes by advancing the buffer's
 * readerIndex, so calls must follow the field order of the message. The encoders return new arrays
 * sized to the field. Hex, BCD and time readers build on getBytes and getHexBytes, and text
 * readers strip NUL padding through trimZero.
 */
package com.zw.common.utils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

/**
 * 二进制编解码工具: 大端无符号数、BCD、GBK/ASCII 定长字符串
 */
public class CoderUtil {
    public static final Charset GBK = Charset.forName("GBK");
    /**
     * A fixed +08:00 offset with no zone rules, used for every UTC-to-Beijing conversion here.
     */
    private static final ZoneOffset BEIJING = ZoneOffset.ofHours(8);
    /**
     * Two-digit year, used only for formatting the output of getUtcDate.
     */
    private static final DateTimeFormatter YYMMDDHHMMSS = DateTimeFormatter.ofPattern("yyMMddHHmmss");
    private static final DateTimeFormatter YYYYMMDDHHMMSS = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** BYTE, 无符号 */
    public static Integer getByte(ByteBuf in) {
        // Widened to int before boxing, giving 0 to 255.
        return (int) in.readUnsignedByte();
    }

    /** WORD, 无符号 */
    public static Integer getShort(ByteBuf in) {
        return in.readUnsignedShort();
    }

    /** DWORD, 无符号 */
    public static Long getInt(ByteBuf in) {
        return in.readUnsignedInt();
    }

    /** 3 字节无符号数 */
    public static Integer get3Bytes(ByteBuf in) {
        return in.readUnsignedMedium();
    }

    /** 4 字节无符号数 */
    public static Long get4Bytes(ByteBuf in) {
        return in.readUnsignedInt();
    }

    /** 8 字节数(如 UTC 秒) */
    public static Long getLong(ByteBuf in) {
        // Unlike the other readers this one is signed, so a top bit of 1 gives a negative value.
        return in.readLong();
    }

    public static byte[] getBytes(ByteBuf in, int len) {
        byte[] bytes = new byte[len];
        // Netty throws IndexOutOfBoundsException when fewer than len bytes are readable, and then
        // no bytes are consumed.
        in.readBytes(bytes);
        return bytes;
    }

    /** BCD 码, 每字节两位数字 */
    public static String getBcdString(ByteBuf in, int len) {
        // The bytes are only hex-dumped, so valid BCD yields digits, e.g. 01 38 gives "0138",
        // while a non-decimal nibble shows up as A to F instead of failing.
        return getHexBytes(getBytes(in, len));
    }

    /** BCD 时间, 6 字节为 yyMMddHHmmss */
    public static String getBCDDate(ByteBuf in, int len) {
        return getBcdString(in, len);
    }

    /** 8 字节 UTC 秒转北京时间 yyyy-MM-dd HH:mm:ss */
    public static String getTime(ByteBuf in) {
        // The signed 8-byte value is taken as seconds since the epoch.
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(in.readLong()), BEIJING).format(DATE_TIME);
    }

    /** 二进制 UTC 时间(年-2000 月 日 时 分 秒)转北京时间 yyMMddHHmmss */
    public static String getUtcDate(ByteBuf in, int len) {
        byte[] t = getBytes(in, len);
        // Only the first six bytes are used. They are signed Java bytes, and an out-of-range field
        // makes LocalDateTime.of throw DateTimeException; e.g. 20 02 1D 17 00 00 (UTC 2032-02-29
        // 23:00) gives 320301070000.
        return LocalDateTime.of(2000 + t[0], t[1], t[2], t[3], t[4], t[5]).atOffset(ZoneOffset.UTC)
            .withOffsetSameInstant(BEIJING).format(YYMMDDHHMMSS);
    }

    /** UTC 时间 yyyyMMddHHmmss 转北京时间 yyyyMMddHHmmss */
    public static String getUTCToBeijing(String utc) {
        // Null or empty gives "" rather than an exception.
        if (utc == null || utc.isEmpty()) {
            return "";
        }
        // Anything but exactly 14 digits forming a real date fails with DateTimeParseException.
        return LocalDateTime.parse(utc, YYYYMMDDHHMMSS).atOffset(ZoneOffset.UTC)
            .withOffsetSameInstant(BEIJING).format(YYYYMMDDHHMMSS);
    }

    /** 重要数据标识(bit7) */
    public static Integer getImportant(Integer flag) {
        // Unboxing a null flag throws NullPointerException.
        return (flag >> 7) & 1;
    }

    public static String getASCIIString(ByteBuf in, int len) {
        return trimZero(new String(getBytes(in, len), StandardCharsets.US_ASCII));
    }

    public static String getGBKString(ByteBuf in, int len) {
        return trimZero(new String(getBytes(in, len), GBK));
    }

    /** GBK 兼容 ASCII, 两者均按 GBK 解码 */
    public static String getGbkOrAsciiStringBy(ByteBuf in, int len) {
        // GBK encodes ASCII characters as the same single bytes, so ASCII input decodes unchanged.
        return getGBKString(in, len);
    }

    public static String getHexString(ByteBuf in, int len) {
        return getHexBytes(getBytes(in, len));
    }

    /** 大写十六进制串 */
    public static String getHexBytes(byte[] bytes) {
        return ByteBufUtil.hexDump(bytes).toUpperCase();
    }

    /** 数字串转 BCD, 奇数位前补 0 */
    public static byte[] stringToBcd(String str) {
        str = str == null ? "" : str;
        // The byte count rounds up, so 11 digits give 6 bytes whose first nibble is a padding 0.
        return stringToBcd(str, (str.length() + 1) / 2);
    }

    /** 数字串转定长 BCD, 不足前补 0, 超长保留末尾 */
    public static byte[] stringToBcd(String str, int len) {
        String s = StringUtil.substringLast(str == null ? "" : str, len * 2);
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            // Each character pair packs into one byte, high nibble first, e.g. "38" gives 0x38.
            // Radix 16 also lets A to F through.
            bytes[i] = (byte) (Character.digit(s.charAt(2 * i), 16) << 4 | Character.digit(s.charAt(2 * i + 1), 16));
        }
        return bytes;
    }

    public static byte[] GBKStringToBytes(String str) {
        // Null encodes as zero bytes, so the fixed-length callers give all padding.
        return str == null ? new byte[0] : str.getBytes(GBK);
    }

    /** GBK 定长, 不足后补 0x00 */
    public static byte[] GBKStringToBytesByLen(String str, int len) {
        // Arrays.copyOf pads with 0x00 or cuts at len bytes.
        return Arrays.copyOf(GBKStringToBytes(str), len);
    }

    /** ASCII 定长, 不足后补 0x00 */
    public static byte[] ASCIIToBytesByLen(String str, int len) {
        // Characters outside ASCII encode as '?' under the JDK's replacement rule.
        return Arrays.copyOf(str == null ? new byte[0] : str.getBytes(StandardCharsets.US_ASCII), len);
    }

    /** ASCII 定长, 不足前补 0x00 */
    public static byte[] asciioPreBytesByLen(String str, int len) {
        byte[] src = str == null ? new byte[0] : str.getBytes(StandardCharsets.US_ASCII);
        byte[] bytes = new byte[len];
        int n = Math.min(len, src.length);
        // Right-aligns the source, e.g. "AB" with len 4 gives 00 00 41 42. A longer source keeps
        // its first len bytes.
        System.arraycopy(src, 0, bytes, len - n, n);
        return bytes;
    }

    /** JT/T 809 车牌号, GBK 21 字节 */
    public static byte[] GBKVehicleNoToBytes(String vehicleNo) {
        return GBKStringToBytesByLen(vehicleNo, 21);
    }

    /** STRING 类型参数, JT/T 808 各版本均为 GBK 编码 */
    public static byte[] getStringToGbkBytesByVersion(String str, int version) {
        return GBKStringToBytes(str);
    }

    /** 去掉定长字符串前后填充的 0x00 */
    private static String trimZero(String s) {
        int b = 0;
        int e = s.length();
        // Only U+0000 characters are stripped, so spaces stay, and a field of all NULs becomes "".
        while (b < e && s.charAt(b) == 0) {
            b++;
        }
        while (e > b && s.charAt(e - 1) == 0) {
            e--;
        }
        return s.substring(b, e);
    }
}
