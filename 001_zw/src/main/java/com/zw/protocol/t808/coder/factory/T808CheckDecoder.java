/*
 * Splits an inbound Netty byte stream into frames that start and end with a tag byte, and hands
 * each unescaped frame to a subclass. The protocol helper locates the head and tail tags,
 * getOriginal copies the bytes between them out of the stream, and checkValidity unescapes that
 * copy. The abstract decode method then turns the result into a message object, which is added to
 * Netty's output list. Any exception is logged and swallowed, so a bad frame does not propagate up
 * the pipeline.
 */
package com.zw.protocol.t808.coder.factory;

import com.zw.common.protocol.t808.decode.T808Decoder;
import com.zw.common.utils.ConstantUtil;
import com.zw.handle.RegisterManager;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.EmptyByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.util.ReferenceCountUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 抽象解码基类
 *
 */
public abstract class T808CheckDecoder extends ByteToMessageDecoder {

    /**
     * Tag positions for the current loop pass, overwritten on every pass; they are instance
     * fields, and Netty does not allow a ByteToMessageDecoder to be shared, so each channel has
     * its own copy.
     */
    private int headTagIndex = 0;
    private int tailTagIndex = 0;

    protected RegisterManager registerManager;

    public T808CheckDecoder(RegisterManager registerManager) {
        this.registerManager = registerManager;
    }

    private Logger log = LoggerFactory.getLogger(T808CheckDecoder.class);

    /***
     * 主要解析：
     * 对数据 的判定（数据是否完整，数据是否符合规则）
     * 对数据的转移，找出完整的数据包进行解码，判定省标对应的版本
     */
    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf buffer, List<Object> out) {
        // Declared outside the try so the finally block can see the last frame copied during this
        // call.
        byte[] original = null;
        try {
            //1、验证数据是否正常
            if (buffer instanceof EmptyByteBuf || buffer.readableBytes() < 0) {
                return;
            }
            //至少有一个完整包的数据，头尾标识0x7e +包头12个字节 + 校验码 +尾标识7e
            while (buffer.readableBytes() >= 15) {
                headTagIndex = T808Decoder.findHeadTag(buffer);
                tailTagIndex = T808Decoder.findTailTag(buffer);
                //未包含头标识，退出。
                if (this.headTagIndex == -1) {
                    break;
                } else {
                    // Moving the reader to the head tag skips any bytes in front of it on this
                    // pass.
                    buffer.readerIndex(headTagIndex);
                }
                // The reader is left on the head tag, so the partial frame is kept and completed
                // by a later read.
                if (this.tailTagIndex == -1) {
                    //当前不包含尾标识
                    break;
                }
                //一个完整包的数据
                original = getOriginal(buffer, tailTagIndex - headTagIndex);
                //2、判定数据是否符合规则
                ByteBuf deCodeBuf = this.checkValidity(original);
                //3、实现解码(根据版本判定调用哪个协议解析类)
                Object obj = null;
                // A null result still consumes the frame's bytes; it just emits nothing.
                if (deCodeBuf != null) {
                    //重置一次，方便解析数据
                    byte[] originals = new byte[deCodeBuf.writerIndex()];
                    deCodeBuf.readBytes(originals);
                    // Reading the bytes into the copy moves the reader to the end, so it is
                    // rewound to 0 to let the subclass parse the same bytes from the start.
                    deCodeBuf.readerIndex(0);
                    obj = decode(deCodeBuf, originals, ctx);
                }
                if (obj != null) {
                    out.add(obj);
                }
            }

            //异常情况，可能存在脏数据。解码同一帧时超过8K时认为脏数据，直接跳过读完，不做解码处理
            if (buffer.readableBytes() > ConstantUtil.T808_BUFF_ITEM_MAX_LEN) {
                buffer.skipBytes(buffer.readableBytes());
                log.debug("T808接收单条数据超过最大值，疑为垃圾数据，抛弃此部分数据！");
            }
        } catch (Exception ex) {
            // The loop ends after the log call; bytes already read by getOriginal stay consumed.
            log.error("解析消息：异常:{}", ex.getMessage(), ex);
        } finally {
            if (original != null) {
                ReferenceCountUtil.release(original);
            }
        }
    }

    /**
     * 找到数据区范围
     *
     * @param in
     * @return
     */
    public byte[] getOriginal(ByteBuf in, int tailTagIndex) {
        byte[] bytes = new byte[tailTagIndex];
        in.readBytes(bytes);
        return bytes;
    }

    /**
     * 验证数据，将完整的数据包判定并处理转移
     *
     * @param original
     * @return
     */
    private ByteBuf checkValidity(byte[] original) {
        ByteBuf in = T808Decoder.getEscapeBytes(original);
        return in;
    }


    /**
     * 解码，抽象方法
     *
     * @param in
     * @return 解码后的消息对象
     */
    protected abstract Object decode(ByteBuf in, byte[] original, ChannelHandlerContext ctx);


}
