/*
 * Connects TH device channels to the shared handlers. Every read is logged and passed unchanged to
 * ThMsgHandler. Activation and inactivation register and remove the channel in DeviceManager under
 * the "天禾" label, while errors or reader idleness close the channel. Closing a channel makes Netty
 * call channelInactive, so removal from DeviceManager follows from each close path.
 */
package com.zw.protocol.th.factory;

import com.alibaba.fastjson.JSON;
import com.zw.common.utils.ConstantUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.th.ThMsgHandler;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class ThServerHandler extends ChannelInboundHandlerAdapter {

  private static final Logger LOG = LoggerFactory.getLogger(ThServerHandler.class);

  private ThMsgHandler handler;
  private DeviceManager deviceManager;

  public ThServerHandler(ThMsgHandler handler, DeviceManager deviceManager) {
    this.handler = handler;
    this.deviceManager = deviceManager;
  }

  @Override
  public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
    LOG.info("天禾-服务器接收到消息：{}", ctx.channel().remoteAddress(), JSON.toJSONString(msg));
    // There is no cast or null check here; ThMsgHandler receives the decoded object exactly as it
    // came out of the decoder.
    handler.channelRead(ctx, msg);
  }

  @Override
  public void channelActive(ChannelHandlerContext ctx) {
    deviceManager.channelActive("天禾", ctx.channel());
  }

  @Override
  public void exceptionCaught(ChannelHandlerContext context, Throwable cause) throws Exception {
    ConstantUtil.linkErrorColse("天禾", context.channel().toString(), cause);
    context.close();
  }

  @Override
  public void channelInactive(ChannelHandlerContext ctx) throws Exception {
    // Removes the device record before forwarding the event, so later handlers already see it
    // gone.
    deviceManager.removeByChannel("天禾", ctx.channel());
    ctx.fireChannelInactive();
  }

  @Override
  public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
    if (evt instanceof IdleStateEvent) {
      final IdleStateEvent e = (IdleStateEvent) evt;
      // A channel with no reads within the idle window is closed, which in turn triggers
      // channelInactive and the device removal.
      if (e.state() == IdleState.READER_IDLE) {
        ctx.channel().close();
        if (LOG.isDebugEnabled()) {
          LOG.debug(ctx.channel().remoteAddress() + "---No data was sent for a while.read time out... ...");
        }
      }
    }
  }
}
