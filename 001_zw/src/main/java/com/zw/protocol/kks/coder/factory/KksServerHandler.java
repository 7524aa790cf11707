/*
 * Netty inbound handler that passes each decoded KksMsg to KksMsgHandler, reports channel
 * activation and deactivation to DeviceManager under a fixed label, and closes the channel on any
 * exception.
 */
package com.zw.protocol.kks.coder.factory;

import com.zw.common.domain.kks.KksMsg;
import com.zw.common.utils.ConstantUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.kks.KksMsgHandler;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KksServerHandler extends ChannelInboundHandlerAdapter {
	
	private static final Logger LOG = LoggerFactory.getLogger(KksServerHandler.class);
	
	private KksMsgHandler handler;
	private DeviceManager deviceManager;
	
	/**
	 * DeviceManager comes through this setter, not the constructor, so it must be called before
	 * the channel becomes active; it returns this for chaining.
	 */
	public KksServerHandler setDeviceManager(DeviceManager deviceManager) {
		this.deviceManager = deviceManager;
		return this;
	}

	public KksServerHandler(KksMsgHandler handler) {
		this.handler = handler;
	}

	@Override
	public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
		handler.handle(ctx, (KksMsg) msg);
	}

	@Override
	public void channelActive(ChannelHandlerContext ctx) {
		deviceManager.channelActive("康凯斯", ctx.channel());
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext context, Throwable cause) throws Exception {
		ConstantUtil.linkErrorColse("康凯斯", context.channel().toString(), cause);
		// 出现不可预知的异常，决定关闭此链路
		context.close();
	}

	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		deviceManager.removeByChannel("康凯斯", ctx.channel());
		ctx.fireChannelInactive();
	}

	/**
	 * Left empty, so idle and other user events are neither acted on nor forwarded, and this
	 * handler never closes a channel for inactivity.
	 */
	@Override
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
	}
}
