/*
 * Netty encoder that writes each outbound object as a 4-byte big-endian length followed by its
 * bytes; a String is sent as is, any other object is first turned into JSON by fastjson.
 */
package com.zw.common.protocol.web;

import com.alibaba.fastjson.JSON;
import com.zw.common.utils.ConstantUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/**
 * WEB消息编码：4字节长度 + GBK编码的JSON，与WebDecoder对应
 */
public class WebEncoder extends MessageToByteEncoder<Object> {
    @Override
    protected void encode(ChannelHandlerContext ctx, Object msg, ByteBuf out) {
        // The length counts encoded bytes, not characters, so it depends on
        // ConstantUtil.T808_STRING_CODE.
        byte[] bytes = (msg instanceof String ? (String) msg : JSON.toJSONString(msg)).getBytes(ConstantUtil.T808_STRING_CODE);
        out.writeInt(bytes.length);
        out.writeBytes(bytes);
    }
}
