/*
 * Netty inbound handler for the F3 link: each decoded T808Message read from the channel goes to
 * the shared F3MessageHandler, while the connection's life cycle is reported to DeviceManager
 * under one fixed label. A channel is registered when it becomes active, removed when it goes
 * inactive, and closed on any exception or when a reader-idle event arrives.
 */
package com.zw.protocol.f3standby.handler;

import com.zw.common.domain.t808.T808Message;
import com.zw.common.utils.ConstantUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.f3.F3MessageHandler;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class F3MsgHandler extends ChannelInboundHandlerAdapter {
	
	private static final Logger LOG = LoggerFactory.getLogger(F3MsgHandler.class);
	
    private F3MessageHandler handler;
    private DeviceManager deviceManager;
	
	public F3MsgHandler(F3MessageHandler handler, DeviceManager deviceManager) {
		this.handler = handler;
		this.deviceManager = deviceManager;
	}
    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
		// A null read is dropped before reaching the handler; any other object is cast, so a
		// non-T808Message throws ClassCastException, which Netty routes to exceptionCaught and so
		// closes the link.
		if(Objects.isNull(msg)) {
			return;
		}
	    T808Message message = (T808Message) msg;
	    handler.handle(ctx, message);
    }
	@Override
	public void channelActive(ChannelHandlerContext ctx) {
		deviceManager.channelActive("F3超待", ctx.channel());
	}
	@Override
	public void exceptionCaught(ChannelHandlerContext context, Throwable cause) throws Exception {
		ConstantUtil.linkErrorColse("F3超待", context.channel().toString(), cause);
		//出现不可预知的异常，决定关闭此链路
		context.close();
	}
	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		deviceManager.removeByChannel("F3超待", ctx.channel());
		ctx.fireChannelInactive();
	}
	@Override
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
		Channel channel = ctx.channel();
		if (evt instanceof IdleStateEvent) {
			IdleStateEvent e = (IdleStateEvent) evt;
			// Only reader idleness closes the channel, and that event arrives only if an
			// IdleStateHandler sits earlier in the pipeline; other events are ignored and not
			// passed on.
			if (e.state() == IdleState.READER_IDLE) {
				channel.close();
				if (LOG.isDebugEnabled()) {
					LOG.debug(channel.remoteAddress() + "---No data was received for a while ,read time out... ...");
				}
			}
		}
	}
}
