/*
 * Feeds web-side Message objects into WebServerHandler and manages the lifetime of those
 * connections. Errors and writer idleness close the channel. On disconnect, RegisterManager
 * decides whether the channel is only closed, or is recorded through accessChannel and dropped
 * from WebClientManager.
 */
package com.zw.protocol.web.server;

import com.zw.common.domain.message.Message;
import com.zw.common.utils.ConstantUtil;
import com.zw.handle.RegisterManager;
import com.zw.handle.web.WebClientManager;
import com.zw.handle.web.WebServerHandler;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebHandler extends ChannelInboundHandlerAdapter {

  private static final Logger LOG = LoggerFactory.getLogger(WebHandler.class);

  private final WebServerHandler handler;
  private final RegisterManager registerManager;

  public WebHandler(WebServerHandler handler, RegisterManager registerManager) {
    this.handler = handler;
    this.registerManager = registerManager;
  }


  @Override
  public void channelRead(ChannelHandlerContext ctx, Object msg) {
    try {
      if (Objects.nonNull(msg)) {
        // A non-Message object throws ClassCastException, which is caught and logged below, so one
        // bad object does not reach exceptionCaught or close the link.
        Message message = (Message) msg;
        handler.handle(ctx, message);
      }
    } catch (Exception ex) {
      LOG.error("handle web message error:{}", ex.getMessage(), ex);
    }
  }

  @Override
  public void exceptionCaught(ChannelHandlerContext context, Throwable cause) throws Exception {
    ConstantUtil.linkErrorColse("协议项目(WEB)", context.channel().toString(), cause);
    context.close();
  }

  @Override
  public void channelInactive(ChannelHandlerContext ctx) throws Exception {
    // When checkLinkIp returns true the channel is only closed and the client list is left as it
    // is. Otherwise the client entry keyed by the remote address string is removed.
    if (registerManager.checkLinkIp(ctx.channel())) {
      ctx.channel().close();
    } else {
      registerManager.accessChannel(ctx.channel(), "协议项目(WEB)");
      WebClientManager.removeClient(ctx.channel().remoteAddress().toString());
    }
  }

  @Override
  public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
    if (evt instanceof IdleStateEvent) {
      final IdleStateEvent e = (IdleStateEvent) evt;
      // Unlike the device handlers, this one watches writer idleness. A connection the server has
      // not written to within the idle window is closed, which leads to channelInactive.
      if (e.state() == IdleState.WRITER_IDLE) {
        ctx.channel().close();
        if (LOG.isDebugEnabled()) {
          LOG.debug(ctx.channel().remoteAddress() + "---No data was sent for a while.write time out... ...");
        }
      }
    }
  }
}
