/*
 * Encodes any outbound object as its toString text in GBK, prefixed with a 4-byte length. The
 * output is mirrored to WebSocketManager when the channel's device is watched and is logged with
 * the remote address.
 */
package com.zw.protocol.th.factory;

import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.utils.ConverUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.web.WebSocketManager;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.nio.charset.Charset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThEncoder extends MessageToByteEncoder<Object> {
    private Logger logger = LoggerFactory.getLogger(ThEncoder.class);

    private DeviceManager deviceManager;

    public ThEncoder(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, Object msg, ByteBuf out) throws Exception {
        out.writeBytes(getClientMsg(msg.toString(), ctx));
    }

    /**
     * @param msg 原始消息
     * @return 格式化后的协议
     * @Description 添加协议头等信息
     */
    private byte[] getClientMsg(String msg, ChannelHandlerContext ctx) {
        // The prefix holds the GBK byte count, not the character count, so each Chinese character
        // counts as two bytes.
        byte[] bytes = msg.getBytes(Charset.forName("GBK"));
        ByteBuf buf = Unpooled.buffer(1024);
        // Netty writes the int big-endian, so "AB" becomes 00 00 00 02 41 42, six bytes in all.
        // The 1024 capacity is only the starting size, and the buffer grows for longer text.
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
        byte[] result = new byte[buf.readableBytes()];
        buf.readBytes(result);
        OnlineDevice device = deviceManager.getDeviceByChannel(ctx.channel());
        final String txt = ConverUtil.getHexBuf(buf);
        if (device != null && WebSocketManager.checkDevice(device.getDeviceNumber(), null, null)) {
            WebSocketManager.sendMsgToSocket("TH-Encode: ", txt, device.getMonitorName());
        }
        logger.info("[{}]TH-Encode: {}", ctx.channel().remoteAddress().toString(), txt);
        return result;
    }
}
