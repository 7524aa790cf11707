/*
 * Base for decoders that turn a message into display rows, with one DecoderPojo per field holding
 * the name, value, hex text, byte length and remark. Subclasses read fields in wire order with
 * analysis or analysisBinary, or add precomputed values through the successAnalysis overloads, and
 * getBody returns the collected rows. The hex helpers give upper-case text, left-padded with zeros
 * to two characters per byte; longer text is kept as is.
 */
package com.zw.controller.decoder;

import com.zw.common.domain.DecoderPojo;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 协议解析(页面逐字段展示)基类: 每个字段一行 {@link DecoderPojo}
 */
public abstract class AbstractDeCodeBody {
    /**
     * Rows build up for the life of the instance, so reusing a decoder appends to earlier results.
     */
    protected List<DecoderPojo> pojoList = new ArrayList<>();

    public abstract List<DecoderPojo> getBody();

    /**
     * 读取 len 字节并记录; type: 1 无符号数, 2 BCD, 3 ASCII, 4 GBK 字符串
     */
    protected void analysis(ByteBuf buf, String name, int len, int type) {
        byte[] bytes = CoderUtil.getBytes(buf, len);
        String hex = CoderUtil.getHexBytes(bytes);
        String value;
        switch (type) {
            case 1:
                // The bytes are read as an unsigned big-endian number: bytes FF FF give "65535",
                // not -1.
                value = new BigInteger(1, bytes).toString();
                break;
            case 3:
                // NUL padding bytes are stripped from the text.
                value = new String(bytes, StandardCharsets.US_ASCII).replace("\0", "");
                break;
            case 4:
                value = new String(bytes, CoderUtil.GBK).replace("\0", "");
                break;
            // Type 2 (BCD) and any unlisted type show the hex text itself as the value.
            default:
                value = hex;
                break;
        }
        successAnalysis(name, value, hex, len);
    }

    /** 读取 len 字节, 值以二进制位串记录 */
    protected void analysisBinary(ByteBuf buf, String name, int len, int type) {
        byte[] bytes = CoderUtil.getBytes(buf, len);
        // Leading zero bits are lost by toString(2) and restored by the loop: one byte 0x05 gives
        // "101", padded to "00000101".
        StringBuilder bits = new StringBuilder(new BigInteger(1, bytes).toString(2));
        while (bits.length() < len * 8) {
            bits.insert(0, '0');
        }
        successAnalysis(name, bits.toString(), CoderUtil.getHexBytes(bytes), len);
    }

    protected void successAnalysis(String name, String value, String hex, int len) {
        successAnalysis(name, value, hex, len, null);
    }

    protected void successAnalysis(String name, String value, String hex, int len, String remark) {
        pojoList.add(new DecoderPojo(name, value, hex, len, remark));
    }

    protected void successAnalysis(String name, int value, int len) {
        successAnalysis(name, value, len, null);
    }

    protected void successAnalysis(String name, int value, int len, String remark) {
        successAnalysis(name, String.valueOf(value), getHex(value, len), len, remark);
    }

    /** ID 字段 */
    protected void successIDAnalysis(String name, String value, String hex, int len) {
        successAnalysis(name, value, hex, len, "ID");
    }

    /** 未解析(原样展示)的数据 */
    protected void successNoAnalysis(String name, String value, String hex, int len) {
        successAnalysis(name, value, hex, len, "未解析");
    }

    /** 提示行(解析失败或分组说明) */
    protected void resultFail(String msg) {
        // A hint row has no value or hex, and its length is 0.
        pojoList.add(new DecoderPojo(msg, null, null, 0, "提示"));
    }

    protected String getByteHex(int value) {
        return getHex(value, 1);
    }

    protected String getIntHex(int value) {
        return getHex(value, 4);
    }

    /** BCD 串补足 len 字节 */
    protected String getBcdHex(String value, int len) {
        // null is treated as empty, so len 3 gives "000000".
        return pad(value == null ? "" : value, len);
    }

    /** 数值(isNumber)或 GBK 字符串转 len 字节十六进制 */
    protected String getHexByDataValue(String value, boolean isNumber, int len) {
        // A number is parsed as decimal and converted to hex, so "300" with len 2 gives "012C"; a
        // string is shown as its GBK bytes.
        return pad(isNumber ? new BigInteger(value).toString(16) : CoderUtil.getHexBytes(value.getBytes(CoderUtil.GBK)), len);
    }

    private static String getHex(long value, int len) {
        // The value is masked to len bytes, so -1 with len 2 gives "FFFF". Lengths of 8 or more
        // use the full mask because 1L << 64 is 1 in Java, which would make the mask 0.
        return pad(Long.toHexString(value & (len >= 8 ? -1L : (1L << (len * 8)) - 1)), len);
    }

    private static String pad(String hex, int len) {
        StringBuilder sb = new StringBuilder(hex.toUpperCase());
        while (sb.length() < len * 2) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }
}
