/*
 * Turns each inbound buffer into a Message: it reads every readable byte as GBK text, parses it as
 * JSON, then binds that JSON to Message.
 */
package com.zw.common.protocol.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.message.Message;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.nio.charset.Charset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebDecoder extends LengthFieldBasedFrameDecoder {
    private static final Logger log = LoggerFactory.getLogger(WebDecoder.class);
    public WebDecoder(int maxFrameLength) {
        super(maxFrameLength, 0, 4, 0, 4);
    }

    @Override
    protected Object decode(ChannelHandlerContext ctx, ByteBuf in){
        String jsonStr = null;
        JSONObject msg = null;
        try {
            // This consumes every readable byte of the buffer, not a length-delimited part of it.
            byte[] bytes = new byte[in.readableBytes()];
            in.readBytes(bytes);
            jsonStr = new String(bytes,Charset.forName("GBK"));
            msg = JSONObject.parseObject(jsonStr);
        } catch (Exception e) {
            // When decoding fails, the error is logged and null is returned, so the parent decoder
            // passes nothing down the pipeline.
            log.error("无法解析此数据:{}|{}",jsonStr,e.getMessage(),e);
        }
        if(msg != null) {
            // Round-tripping through a JSON string binds the generic object to the Message class.
            return JSON.parseObject(msg.toJSONString(), Message.class);
        }
        return null;
    }
}
