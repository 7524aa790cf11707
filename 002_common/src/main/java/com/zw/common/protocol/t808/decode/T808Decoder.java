/*
 * Static helpers for JT/T 808 framing: find the 0x7e head and tail flags in a Netty buffer without
 * moving its reader index, then unescape a copied frame and verify its XOR check code.
 */
package com.zw.common.protocol.t808.decode;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * JT/T 808 帧定界、反转义与校验
 */
public class T808Decoder {
    private static final byte TAG = 0x7e;

    /** 头标识(0x7e)的绝对下标, 连续的 0x7e 取最后一个; 无则 -1 */
    public static int findHeadTag(ByteBuf in) {
        int i = in.indexOf(in.readerIndex(), in.writerIndex(), TAG);
        // In a run of flags, e.g. 0x7e at 10 and 11, the last one, 11, is taken as the head.
        while (i >= 0 && i + 1 < in.writerIndex() && in.getByte(i + 1) == TAG) {
            i++;
        }
        return i;
    }

    /** 尾标识之后的下标(不含), 帧未收全时 -1 */
    public static int findTailTag(ByteBuf in) {
        int head = findHeadTag(in);
        if (head < 0) {
            return -1;
        }
        // Searching from head + 1 skips the head flag itself; the result is exclusive, so a frame
        // spanning 5 to 20 returns 21.
        int tail = in.indexOf(head + 1, in.writerIndex(), TAG);
        return tail < 0 ? -1 : tail + 1;
    }

    /**
     * 反转义(0x7d 0x02→0x7e, 0x7d 0x01→0x7d), 保留首尾标识; 长度不足或校验码错误返回 null
     */
    public static ByteBuf getEscapeBytes(byte[] frame) {
        if (frame.length < 15) {
            return null;
        }
        ByteBuf buf = Unpooled.buffer(frame.length);
        buf.writeByte(TAG);
        byte check = 0;
        int end = frame.length - 1;
        for (int i = 1; i < end; i++) {
            byte b = frame[i];
            // The i + 1 < end guard leaves an escape byte just before the tail flag as is; any
            // second byte other than 0x02 becomes 0x7d.
            if (b == 0x7d && i + 1 < end) {
                b = frame[++i] == 0x02 ? TAG : 0x7d;
            }
            buf.writeByte(b);
            // The XOR covers header, body and the check byte itself, so a correct frame totals 0.
            check ^= b;
        }
        buf.writeByte(TAG);
        // 消息头至校验码异或应为 0
        if (check != 0) {
            // The caller only gets null, so the buffer is released here.
            buf.release();
            return null;
        }
        return buf;
    }
}
