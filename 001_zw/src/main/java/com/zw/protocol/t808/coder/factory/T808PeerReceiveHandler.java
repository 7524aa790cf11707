/*
 * Netty inbound handler for T808 links from peer platforms. On activation it adds the channel to
 * the peer registry only if the device manager accepts it. While active, each non-null message
 * goes to the shared T808PeerServerHandler. On inactivity the channel is removed from both
 * registries before the event moves on. Errors and reader idleness close the channel, which then
 * leads to that cleanup.
 */
package com.zw.protocol.t808.coder.factory;

import com.zw.common.domain.t808.T808Message;
import com.zw.common.utils.ConstantUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.t808.T808PeerServerHandler;
import com.zw.handle.t808.T808ReceiveManager;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class T808PeerReceiveHandler extends ChannelInboundHandlerAdapter {
    private static Logger logger = LoggerFactory.getLogger(T808PeerReceiveHandler.class);

    private T808PeerServerHandler handler;
    private DeviceManager deviceManager;
    private static Map<String,Long> LAST_REFUSE_TIME=new ConcurrentHashMap<>();

    public T808PeerReceiveHandler(T808PeerServerHandler handler, DeviceManager deviceManager) {
        this.handler = handler;
        this.deviceManager = deviceManager;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        // A channel the device manager refuses is never added to the peer platform registry here.
        if(deviceManager.channelActive("JT/T808\u7b2c\u4e09\u65b9\u63a5\u5165", ctx.channel())){
            T808ReceiveManager.addPeerPlatform(ctx.channel());
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext context, Throwable cause) throws Exception {
        ConstantUtil.linkErrorColse("JT/T808\u7b2c\u4e09\u65b9\u63a5\u5165", context.channel().toString(), cause);
        context.channel().close();
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx,final Object msg) throws Exception {
        if (Objects.nonNull(msg)) {
            // The cast assumes an earlier decoder produced a T808Message. Any other type throws
            // ClassCastException, which Netty routes to exceptionCaught, closing the link.
            T808Message message = (T808Message) msg;
            handler.handle(ctx, message);
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
        T808ReceiveManager.removePeerPlatform(ctx.channel());
        deviceManager.removeByChannel("\u7b2c\u4e09\u65b9\u63a5\u5165",ctx.channel());
        // Forwarding lets later handlers see the close after this handler's own cleanup.
        ctx.fireChannelInactive();
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent e = (IdleStateEvent) evt;
            // Only reader idleness closes the link. Writer and all-idle events are dropped without
            // being forwarded.
            if (e.state() == IdleState.READER_IDLE) {
                ctx.channel().close();
                if (logger.isDebugEnabled()){
                    logger.debug(ctx.channel().remoteAddress() + "---No data was sent for a while.read time out... ...");
                }
            }
        }
    }
}
