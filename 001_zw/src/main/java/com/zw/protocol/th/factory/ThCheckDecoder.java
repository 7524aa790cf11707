/*
 * Splits the incoming byte stream into frames for the abstract per-frame decode. A text frame runs
 * from the head tag to a tail tag found within the maximum length. A binary frame is a fixed
 * TH_MSG_MIN_LEN bytes starting at one of four tag bytes. Any other byte is dropped one at a time.
 * The method returns early to wait for more data whenever a frame could still be completed.
 */
package com.zw.protocol.th.factory;

import com.zw.common.domain.th.ThMsg;
import com.zw.common.utils.ConstantUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

/**
 * 天禾分帧: 文本帧 *...#(不超过300字节), 二进制帧以 $/X/Y/Z 开头定长32字节, 其它字节丢弃
 */
public abstract class ThCheckDecoder extends ByteToMessageDecoder {

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        while (in.isReadable()) {
            int start = in.readerIndex();
            char tag = (char) in.getByte(start);
            int len;
            if (tag == ConstantUtil.TH_V1_HEAD_TAG) {
                // Searches for the tail only up to the maximum frame length past the head, or up
                // to the written end if that comes sooner.
                int end = in.indexOf(start, Math.min(in.writerIndex(), start + ConstantUtil.TH_MSG_MAX_LEN), (byte) ConstantUtil.TH_V1_TAIL_TAG);
                // No tail yet but fewer than the maximum bytes buffered means the frame may still
                // arrive, so wait; otherwise len becomes 0 and the head byte is dropped.
                if (end < 0 && in.readableBytes() < ConstantUtil.TH_MSG_MAX_LEN) {
                    return;
                }
                len = end < 0 ? 0 : end + 1 - start;
            } else if (tag == ConstantUtil.TH_COMMON_TAIL_TAG || tag == ConstantUtil.TH_X_TAIL_TAG
                || tag == ConstantUtil.TH_Y_TAIL_TAG || tag == ConstantUtil.TH_Z_TAIL_TAG) {
                if (in.readableBytes() < ConstantUtil.TH_MSG_MIN_LEN) {
                    return;
                }
                len = ConstantUtil.TH_MSG_MIN_LEN;
            } else {
                len = 0;
            }
            // Dropping one byte and rescanning resynchronizes on the next possible tag.
            if (len <= 0) {
                in.skipBytes(1);
                continue;
            }
            // readSlice moves the reader past the frame before decoding, so the frame is consumed
            // even when decode returns null.
            ThMsg msg = decode(in.readSlice(len), ctx);
            if (msg != null) {
                out.add(msg);
            }
        }
    }

    /** 解码一帧(索引0为标识符) */
    protected abstract ThMsg decode(ByteBuf in, ChannelHandlerContext ctx) throws Exception;
}
