/*
 * Receives decoded BdMessage objects and passes each one, with its context, to BdMsgHandler. It
 * also tracks connection life with DeviceManager: channels are registered on activation and
 * removed on deactivation. A connection is closed on any exception, or when an idle-state event
 * reports no reads. setDeviceManager must be called before a channel becomes active, since
 * channelActive uses that field directly.
 */
package com.zw.protocol.bd.factory;

import com.alibaba.fastjson.JSON;
import com.zw.common.domain.bd.BdMessage;
import com.zw.common.utils.ConstantUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.bdtd.BdMsgHandler;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BdServerHandler extends ChannelInboundHandlerAdapter {
	
	private static final Logger LOG = LoggerFactory.getLogger(BdServerHandler.class);
	
	private BdMsgHandler handler;
	
	private DeviceManager deviceManager;
	
	public BdServerHandler(BdMsgHandler handler) {
		this.handler = handler;
	}
	
	public BdServerHandler setDeviceManager(DeviceManager deviceManager) {
		this.deviceManager = deviceManager;
		return this;
    }

	@Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
		LOG.info("{}北斗服务器接收到消息：{}",ctx.channel().remoteAddress(),JSON.toJSONString(msg));     
    	// The cast expects a BdMessage from the decoder ahead in the pipeline. An exception thrown
    	// here reaches exceptionCaught, which closes the channel.
    	handler.handle(ctx,(BdMessage)msg);
    }
	
	@Override
	public void exceptionCaught(ChannelHandlerContext context, Throwable cause) {
		ConstantUtil.linkErrorColse("北斗天地", context.channel().toString(), cause);
		context.close();
	}

	@Override
    public void channelActive(ChannelHandlerContext ctx) {
		deviceManager.channelActive("北斗天地", ctx.channel());
    }
	
	@Override
    public void channelInactive(ChannelHandlerContext ctx) {
		deviceManager.removeByChannel("北斗天地", ctx.channel());
        ctx.fireChannelInactive();
    }
	
	@Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) {
        Channel channel = ctx.channel();
        // Only reader-idle events close the channel; other events are not passed further down the
        // pipeline.
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent e = (IdleStateEvent) evt;
            if (e.state() == IdleState.READER_IDLE) {
            	channel.close();
            	LOG.debug("{}-北斗天地---No data was received for a while ,read time out... ...", channel.remoteAddress());
            }
        }
    }
}
