/*
 * Static helpers that frame and check OBD packets. findHeadTag locates the ## start, and
 * findTailTag adds the header length field to it to find where a complete frame ends.
 * getEscapeBytes checks a frame's BCC and strips the ## and the checksum. The ByteBuf methods use
 * absolute get calls and never move the reader index.
 */
package com.zw.protocol.obd.factory;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * OBD(GB 17691 附录Q) 帧定界与校验: ##(2) 命令(1) VIN(17) 版本(1) 加密(1) 数据长度(2) 数据 BCC(1), 无转义
 */
public class ObdDecoder {
    private static final byte TAG = 0x23;
    /**
     * 24 is 2 for ##, 1 for the command, 17 for the VIN, 1 each for version and encryption, and 2
     * for the data length.
     */
    private static final int HEAD_LEN = 24;

    /** 头标识(##)的绝对下标, 连续的 # 取最后两个; 无则 -1 */
    public static int findHeadTag(ByteBuf in) {
        int w = in.writerIndex();
        for (int i = in.readerIndex(); i + 1 < w; i++) {
            if (in.getByte(i) == TAG && in.getByte(i + 1) == TAG) {
                // For a run such as ### at indexes 0 to 2, the loop advances i to 1, so the last
                // two # are taken as the head.
                while (i + 2 < w && in.getByte(i + 2) == TAG) {
                    i++;
                }
                return i;
            }
        }
        return -1;
    }

    /** 帧尾之后的下标(不含), 帧未收全时 -1 */
    public static int findTailTag(ByteBuf in) {
        int head = findHeadTag(in);
        if (head < 0 || in.writerIndex() - head < HEAD_LEN) {
            return -1;
        }
        // The data length is the unsigned short in the header's last two bytes; with head 0 and
        // length 10, tail is 0 + 24 + 10 + 1 = 35.
        int tail = head + HEAD_LEN + in.getUnsignedShort(head + HEAD_LEN - 2) + 1;
        return tail <= in.writerIndex() ? tail : -1;
    }

    /** 校验 BCC(命令至数据末字节异或), 返回自命令起不含校验码的数据; 校验错误返回 null */
    public static ByteBuf getEscapeBytes(byte[] frame) {
        int end = frame.length - 1;
        byte check = 0;
        // The XOR starts at index 2 to skip ## and stops before the last byte, which holds the
        // expected BCC.
        for (int i = 2; i < end; i++) {
            check ^= frame[i];
        }
        return check == frame[end] ? Unpooled.copiedBuffer(frame, 2, end - 2) : null;
    }
}
