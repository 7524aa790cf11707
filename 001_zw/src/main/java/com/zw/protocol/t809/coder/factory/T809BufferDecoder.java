/*
 * Reassembles T809 frames from a TCP byte stream. Each inbound chunk is appended to a private
 * accumulation buffer, which is scanned for a 0x5B head tag and the next 0x5D tail tag. The bytes
 * between the tags are copied out, unescaped and CRC-checked. Each surviving frame goes to the
 * subclass's abstract decode, and any non-null result is added to the output list. After every
 * frame the unread remainder is copied into a fresh buffer and the old one is released.
 */
package com.zw.protocol.t809.coder.factory;

import com.zw.common.domain.t809.T809PlatformParam;
import com.zw.common.utils.CrcUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

/**
 * @Description 数据解码抽象器
 */
public abstract class T809BufferDecoder extends ByteToMessageDecoder {
    /**
     * Minimum number of buffered bytes before a frame search is attempted; shorter input waits for
     * the next read.
     */
    private static final int HEAD_LENGTH = 34;
    private static final int HEAD_TAG = 0X5B;
    private static final int TAIL_TAG = 0X5D;
    /**
     * Holds bytes carried over between reads; it is replaced by a compacted copy, not reset, after
     * each pass.
     */
    private ByteBuf buffer = Unpooled.buffer();

    private int headTagIndex = 0;
    private int tailTagIndex = 0;

    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        // Copies all of in, so the framework sees it fully consumed and never offers those bytes
        // again.
        buffer.writeBytes(in);
        while (buffer.readableBytes() >= HEAD_LENGTH) {
            headTagIndex = findHeadTag(buffer);
            tailTagIndex = findTailTag(buffer);
            //没找到头
            if (headTagIndex == -1) {
                // findHeadTag has already read to the end, so this copy is empty and every scanned
                // byte is dropped.
                ByteBuf buff = buffer.slice().copy();
                buffer.release();
                buffer = buff;
                return;
            } else {
                // Rewinds to the head because the tag searches moved past it; if no tail follows,
                // the copy below keeps the partial frame for the next read.
                buffer.readerIndex(headTagIndex);
            }
            //没找到尾巴
            if (tailTagIndex == -1) {
                ByteBuf buff = buffer.slice().copy();
                buffer.release();
                buffer = buff;
                return;
            }

            // 长度
            ByteBuf deCodeBuf = checkValidity(buffer, tailTagIndex - headTagIndex);
            // 解码消息
            Object obj = null;
            // deCodeBuf is null when the checksum fails; that frame's bytes are already consumed,
            // so the frame is dropped.
            if (deCodeBuf != null) {
                obj = decode(deCodeBuf, ctx);
            }
            if (obj != null) out.add(obj);
            // Frame consumed; compact the remainder and loop again while 34 or more bytes remain.
            ByteBuf buff = buffer.slice().copy();
            buffer.release();
            buffer = buff;
        }
    }

    /**
     * Reads exactly the given number of bytes from the head tag onward. Callers pass tailTagIndex
     * minus headTagIndex, and the tail index is one past the tail byte, so a head at 0 and a tail
     * at 40 give 41 bytes, both tags included.
     */
    private ByteBuf checkValidity(ByteBuf in, int tailTagIndex) {
        byte[] bytes = new byte[tailTagIndex];
        /*
           1.读取数据
           2.检查转义符
           3.检查验证码
           4.返回
         */
        in.readBytes(bytes);
        return getEscapeBytes(bytes);
    }

    /**
     * XORs the array in place with a keystream. Each step sets the key to (key mod M) * IA + IC,
     * keeps the low 32 bits, and XORs bits 20 to 27 into the next byte. The same array is
     * returned.
     */
    protected byte[] encryptm(long var_m, byte[] buffer, int bsLength, T809PlatformParam platfromInfo) {
        int idx = 0;
        if (0 == var_m)
            var_m = 1;

        while (idx < bsLength) {
            var_m = (var_m % platfromInfo.getM()) * platfromInfo.getIa() + platfromInfo.getIc();
            var_m = (var_m & 0xFFFFFFFFL);
            buffer[idx++] ^= (var_m >> 20) & 0xFF;
        }
        return buffer;
    }

    /**
     * 获取转译的字符数组s
     *
     * @param bytes
     * @return
     */
    private ByteBuf getEscapeBytes(byte[] bytes) {
        // Drops the first and last byte and writes literal tags in their place, unescaping the
        // bytes between them. 0x5E then 0x01 becomes 0x5D, 0x5A then 0x01 becomes 0x5B, and any
        // other following byte yields the marker itself. The following byte is always consumed.
        // Example: 5B 01 5A 01 5D becomes 5B 01 5B 5D.
        ByteBuf buf = Unpooled.buffer();
        int n = bytes.length - 1;
        buf.writeByte(HEAD_TAG);
        for (int i = 1; i < n; i++) {
            switch (bytes[i]) {
                case 0x5e:
                    if (bytes[i + 1] == 0x01)
                        buf.writeByte(0x5d);
                    else
                        buf.writeByte(0x5e);
                    i++;
                    break;
                case 0x5a:
                    if (bytes[i + 1] == 0x01)
                        buf.writeByte(0x5b);
                    else
                        buf.writeByte(0x5a);
                    i++;
                    break;
                default:
                    buf.writeByte(bytes[i]);
                    break;
            }
        }
        buf.writeByte(TAIL_TAG);
        if (!checkCode(buf)) {
            return null;
        }
        // checkCode moved the reader index, so rewinding lets the subclass read from the head tag.
        buf.readerIndex(0);
        return buf;
    }

    /**
     * Skips the head tag and treats everything except the last three bytes (a 2-byte big-endian
     * CRC and the tail tag) as data. It then compares the CRC16 of that data with the stored
     * value; a 10-byte frame has 6 data bytes checked.
     */
    private boolean checkCode(ByteBuf in) {

        in.readByte();
        byte[] bytes = new byte[in.readableBytes() - 3];
        in.readBytes(bytes);

        int checkCode = in.readShort() & 0xFFFF;

        return checkCode == CrcUtil.crc16(bytes);
    }

    /**
     * 解码
     *
     * @return
     */
    protected abstract Object decode(ByteBuf in, ChannelHandlerContext ctx);


    /**
     * Consumes bytes up to a head tag. When two head tags are adjacent, the second one's index is
     * returned. One byte past the tag may already have been read, and findTailTag continues from
     * there.
     */
    private int findHeadTag(ByteBuf in) {

        while (in.readableBytes() > 0) {
            if (in.readByte() == HEAD_TAG) {
                if (in.readableBytes() > 0 && in.readByte() == HEAD_TAG)
                    return in.readerIndex() - 1;
                else
                    return in.readerIndex() - 2;
            }
        }

        return -1;

    }

    /**
     * Continues from where findHeadTag stopped and returns the index just past the first tail tag,
     * or -1 with the buffer drained.
     */
    private int findTailTag(ByteBuf in) {

        while (in.readableBytes() > 0) {
            if (in.readByte() == TAIL_TAG)
                return in.readerIndex();
        }

        return -1;
    }
}
