/*
 * Netty inbound handler for the GV link: every inbound object is passed unchanged, with no null
 * check or cast, to the shared GvMsgHandler, and the channel's life cycle is reported to
 * DeviceManager under a fixed label. Channels are registered on activation, removed on
 * deactivation, and closed on any exception or on reader idleness.
 */
package com.zw.protocol.gv.factory;

import com.zw.common.utils.ConstantUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.gv.GvMsgHandler;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GvServerHandler extends ChannelInboundHandlerAdapter {
	
	private static final Logger LOG = LoggerFactory.getLogger(GvServerHandler.class);
	
	private GvMsgHandler handler;
	private DeviceManager deviceManager;

	public GvServerHandler(GvMsgHandler handler, DeviceManager deviceManager) {
		this.handler = handler;
		this.deviceManager = deviceManager;
	}
    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
      handler.handle(ctx, msg);
    }
    @Override
    public void channelActive(final ChannelHandlerContext ctx) {
    	deviceManager.channelActive("移为", ctx.channel());
    }
	@Override
	public void exceptionCaught(ChannelHandlerContext context, Throwable cause) throws Exception {
		ConstantUtil.linkErrorColse("移为", context.channel().toString(), cause);
		//出现不可预知的异常，决定关闭此链路
		context.close();
	}
	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		deviceManager.removeByChannel("移为", ctx.channel());
		ctx.fireChannelInactive();
	}
	@Override
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
		Channel channel = ctx.channel();
		if (evt instanceof IdleStateEvent) {
			IdleStateEvent e = (IdleStateEvent) evt;
			// Closing on READER_IDLE needs an IdleStateHandler earlier in the pipeline;
			// writer-idle, all-idle and non-idle events are ignored and not forwarded.
			if (e.state() == IdleState.READER_IDLE) {
				channel.close();
				if (LOG.isDebugEnabled()) {
					LOG.debug(channel.remoteAddress() + "---No data was received for a while ,read time out... ...");
				}
			}
		}
	}
}
