/*
 * Receives UDP datagrams and decodes each payload with a fresh BsjCheckDecoder. Each successfully
 * decoded message goes to BsjHandler together with the context and the raw packet. Frames that
 * fail decoding are logged as null and dropped.
 */
package com.zw.protocol.bsj.coder.factory;

import com.alibaba.fastjson.JSON;
import com.zw.common.domain.bsj.BsjMessage;
import com.zw.handle.bsj.BsjHandler;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.socket.DatagramPacket;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BsjServerHandler extends SimpleChannelInboundHandler<DatagramPacket> {

    private static final Logger LOG = LoggerFactory.getLogger(BsjServerHandler.class);

    private BsjHandler handler;

    public BsjServerHandler(BsjHandler handler) {
        this.handler = handler;
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, DatagramPacket msg) throws Exception {
        // The packet stays valid during handle, because SimpleChannelInboundHandler releases it
        // only after channelRead0 returns.
        BsjMessage message = new BsjCheckDecoder().decode(msg.content());
        LOG.info("博实结-服务器接收到消息：{}", JSON.toJSONString(message));
        if (Objects.nonNull(message)) {
            handler.handle(ctx, message, msg);
        }
        message=null;
    }
}
