/*
 * Reads a four-byte compressed length, then takes that many body bytes and GZIP-decompresses them
 * in the constructor. The inflated bytes are stored in Compress for getBody.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.zip.GZIPInputStream;

import lombok.Data;

/**
 * 数据压缩上报 0x0901: 压缩消息长度 + GZIP 压缩消息体, 解压后保存
 */
public class DeCompress extends AbstractDeCodeBody {
    private Compress compress = new Compress();

    public DeCompress(ByteBuf in, int bodySize) {
        compress.setLen(CoderUtil.getInt(in));
        // The read is capped at bodySize minus the 4 length bytes: a declared length of 500 with
        // bodySize 104 reads only 100 bytes.
        byte[] bytes = CoderUtil.getBytes(in, (int) Math.min(compress.getLen(), bodySize - 4));
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            compress.setData(gzip.readAllBytes());
        } catch (IOException e) {
            // Corrupt or truncated GZIP data fails the constructor with an unchecked exception
            // wrapping the IOException.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public T808MsgBody getBody() {
        return compress;
    }

    /** 压缩数据 */
    @Data
    public static class Compress implements T808MsgBody {
        private Long len; // 压缩消息长度
        private byte[] data; // 解压后的消息
    }
}
