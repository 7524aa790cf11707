/*
 * Writes a downlink @Track command. The text comes from the content key of a JSONObject, or else
 * from the message's own string form. The text is logged and mirrored through
 * WebSocketManager.sendMsgToSocket when checkDevice accepts the device number. It is then recorded
 * through DeviceManager.saveInstruct and written as US-ASCII.
 */
package com.zw.protocol.gv.factory;

import com.alibaba.fastjson.JSONObject;
import com.zw.handle.DeviceManager;
import com.zw.handle.web.WebSocketManager;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 移为下行编码: JSONObject 的 content(或对象文本)按 ASCII 写出
 */
public class GvEncoder extends MessageToByteEncoder<Object> {
    private static final Logger logger = LoggerFactory.getLogger(GvEncoder.class);

    private DeviceManager deviceManager;

    public GvEncoder(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, Object msg, ByteBuf out) throws Exception {
        // A non-JSON message gets an empty object, so its uniqueID is null and its msgID 0.
        JSONObject json = msg instanceof JSONObject ? (JSONObject) msg : new JSONObject();
        String txt = json.containsKey("content") ? json.getString("content") : msg.toString();
        String deviceNumber = json.getString("uniqueID");
        logger.info("[{}]移为Encode:{}", ctx.channel().remoteAddress(), txt);
        if (WebSocketManager.checkDevice(deviceNumber, null, null)) {
            WebSocketManager.sendMsgToSocket("GV-Encode: ", txt, deviceNumber);
        }
        deviceManager.saveInstruct(json.getIntValue("msgID"), 1, deviceNumber, "2", ctx.channel(), txt);
        // Characters outside ASCII are replaced by '?' in the bytes.
        out.writeBytes(txt.getBytes(StandardCharsets.US_ASCII));
    }
}
