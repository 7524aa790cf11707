/*
 * Netty frame splitter that finds head and tail tags in the incoming stream, cuts out each frame,
 * unescapes it and passes it to the subclass decode. Complete frames are handled in a loop, and
 * the rest stays buffered for the next call.
 */
package com.zw.protocol.obd.factory;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.EmptyByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 检查头尾标识是否匹配
 */
public abstract class ObdCheckDecoder extends ByteToMessageDecoder {

    /**
     * Recomputed on each loop pass and held per handler instance.
     */
    private int headTagIndex = 0;
    private int tailTagIndex = 0;

    private Logger log = LoggerFactory.getLogger(ObdCheckDecoder.class);
    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf buffer, List<Object> out) {
        try {
            if (buffer instanceof EmptyByteBuf || buffer.readableBytes() < 0) {
                return;
            }
            // No frame is tried until at least 24 bytes are readable.
            while (buffer.readableBytes() >= 24) {
                headTagIndex = ObdDecoder.findHeadTag(buffer);
                tailTagIndex = ObdDecoder.findTailTag(buffer);
                if (headTagIndex < 0) {
                    break;
                }
                // Bytes before the head tag are skipped. If no tail is found yet, the reader stays
                // at the head and waits for more data.
                buffer.readerIndex(headTagIndex);
                if (tailTagIndex < 0) {
                    break;
                }
                // The frame length is the tail index minus the head index, and reading it advances
                // past the frame.
                byte[] original = getOriginal(buffer,tailTagIndex - headTagIndex);
                ByteBuf deCodeBuf = checkValidity(original);
                Object obj =null;
                if (null != deCodeBuf) {
                    obj = decode(deCodeBuf, original, ctx);
                }
                if(obj!=null){
                    out.add(obj);
                }
            }
            int readableBytes = buffer.readableBytes();
            // Leftover data above 8000 bytes is dropped entirely.
            if (readableBytes > 8000) {
                buffer.skipBytes(readableBytes);
                log.debug("杭州OBD接收单条数据超过最大值，疑为垃圾数据，抛弃此部分数据！");
            }
        } catch (Exception ex) {
            log.error("解析消息：异常:{}", ex.getMessage(), ex);
        }
    }

    public byte[] getOriginal(ByteBuf buffer,  int endIndex) {
        byte[] original = new byte[endIndex];
        buffer.readBytes(original);
        return original;
    }
    //验证合法性
    private ByteBuf checkValidity(byte[] original) {
        return ObdDecoder.getEscapeBytes(original);
    }
    //开始解析
    protected abstract Object decode(ByteBuf deCodeBuf, byte[] original, ChannelHandlerContext ctx);
}
