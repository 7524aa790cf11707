/*
 * Netty inbound handler for these device connections. It passes each decoded message to the shared
 * message handler and ties the channel lifecycle to the device manager. Activation registers the
 * channel, inactivity removes it, and exceptions are logged and close the connection. A
 * reader-idle event closes the channel, which in turn fires channelInactive and the device
 * cleanup.
 */
package com.zw.protocol.aso.handler;

import com.zw.common.domain.t808.T808Message;
import com.zw.common.utils.ConstantUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.aso.AsoMessageHandler;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AsoMsgHandler extends ChannelInboundHandlerAdapter {

	private static final Logger LOG = LoggerFactory.getLogger(AsoMsgHandler.class);
	private AsoMessageHandler handler;
	private DeviceManager deviceManager;
	private static String logTitle = "ZYM超长待机";

	public AsoMsgHandler(AsoMessageHandler handler,DeviceManager deviceManager) {
		this.handler = handler;
		this.deviceManager=deviceManager;
	}
	
	@Override
	public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
		if (Objects.isNull(msg))
			return;
		// Assumes the decoder emits only T808Message; any other object would fail this cast and
		// reach exceptionCaught.
		T808Message message = (T808Message) msg;
		handler.handle(ctx, message);
	}
	
	@Override
	public void channelActive(ChannelHandlerContext ctx) {
		deviceManager.channelActive(logTitle, ctx.channel());
	}
	
	@Override
	public void exceptionCaught(ChannelHandlerContext context, Throwable cause) throws Exception {
		ConstantUtil.linkErrorColse(logTitle, context.channel().toString(), cause);
		context.close();
	}
	
	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		deviceManager.removeByChannel(logTitle, ctx.channel());
		// Forwarded so that later handlers in the pipeline still see the inactive event.
		ctx.fireChannelInactive();
	}
	
	@Override
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
		Channel channel = ctx.channel();
		// Only reader-idle closes the link; writer-idle, all-idle and other events are ignored and
		// not passed on.
		if (evt instanceof IdleStateEvent) {
			IdleStateEvent e = (IdleStateEvent) evt;
			if (e.state() == IdleState.READER_IDLE) {
				channel.close();
				LOG.info("{}---No data was received for a while ,read time out... ...",
						channel.remoteAddress());
			}
		}
	}
}
