/*
 * Adapts Netty channel events on a T809 main link to the injected collaborators. Inbound
 * T809Message objects go to T809ServerMessageHandler along with the protocol type, and activation
 * is reported to DeviceManager. Disconnects, reader-idle timeouts and errors close the link's
 * record through ServiceT809Manager or ConstantUtil, keyed by the center id that PlatFormCache
 * maps from the channel. All four fields are set only through setHandler, so it must be called
 * before the handler sees any event.
 */
package com.zw.protocol.t809.coder.factory;

import com.zw.cache.PlatFormCache;
import com.zw.cache.ServiceT809Manager;
import com.zw.common.domain.t809.T809Message;
import com.zw.common.utils.ConstantUtil;
import com.zw.common.utils.MsgUtil;
import com.zw.common.utils.Recv809ProtTypeEnum;
import com.zw.handle.DeviceManager;
import com.zw.handle.t809.T809ServerMessageHandler;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class T809ServerHandler extends ChannelInboundHandlerAdapter {

  private static final Logger logger = LoggerFactory.getLogger(T809ServerHandler.class);
  private T809ServerMessageHandler handler;
  private ServiceT809Manager t809Manager;
  private DeviceManager deviceManager;
  private Recv809ProtTypeEnum prot_type;

  /**
   * Fluent setter that returns this so it can be chained where the handler is built; prot_type
   * supplies the name prefix used in every log line and link label.
   */
  public T809ServerHandler setHandler(
          T809ServerMessageHandler handler,
          ServiceT809Manager t809Manager,
          DeviceManager deviceManager,
          Recv809ProtTypeEnum prot_type) {
    this.handler = handler;
    this.t809Manager = t809Manager;
    this.deviceManager = deviceManager;
    this.prot_type = prot_type;
    return this;
  }

  @Override
  public void channelRead(ChannelHandlerContext ctx, Object msg) {
    try {
      if (Objects.nonNull(msg)) {
        // A message that is not a T809Message throws ClassCastException here, and the catch below
        // logs it instead of letting it reach exceptionCaught.
        T809Message message = (T809Message) msg;
        handler.handle(ctx, message, this.prot_type);
      }
    } catch (Exception ex) {
      logger.error("{}-主链路异常:{}", this.prot_type.getName(), ex.getMessage(), ex);
    }
  }

  @Override
  public void exceptionCaught(ChannelHandlerContext context, Throwable cause) throws Exception {
    // The label has the form "<protocol name>-主链路[<center id>]", so a center id of 1001 yields
    // "...-主链路[1001]".
    ConstantUtil.linkErrorColse(this.prot_type.getName() + "-主链路" + "[" + PlatFormCache
            .getCenterIdByChannel(context.channel()) + "]", context.channel(), cause);
    context.close();
  }

  @Override
  public void channelActive(ChannelHandlerContext ctx) {
    deviceManager.channelActive(this.prot_type.getName() + "-主链路", ctx.channel());
  }

  @Override
  public void channelInactive(ChannelHandlerContext ctx) throws Exception {
    String ip = MsgUtil.getIpByChannel(ctx.channel());
    // Passes code 9 for a disconnect, unlike the 2 used for a read timeout below; the center id is
    // looked up before the channel is closed.
    t809Manager.closeMainLinkInfo(PlatFormCache.getCenterIdByChannel(ctx.channel()), 9);
    ctx.fireChannelInactive();
    ctx.channel().close();
  }

  @Override
  public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
    final Channel ch = ctx.channel();
    if (evt instanceof IdleStateEvent) {
      final IdleStateEvent e = (IdleStateEvent) evt;
      // Only reader idleness is handled, the channel is not closed here, and no idle event is
      // passed on to later handlers.
      if (e.state() == IdleState.READER_IDLE) {
        t809Manager.closeMainLinkInfo(PlatFormCache.getCenterIdByChannel(ctx.channel()), 2);
        logger.debug("{}---No data was received for a while ,read time out... ...", ch.remoteAddress());
      }
    }
  }
}
