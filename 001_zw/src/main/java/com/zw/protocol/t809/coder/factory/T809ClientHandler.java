/*
 * Netty inbound handler for the sub-link connection to one center. On connect it asks
 * ServiceT809Manager to send the link request, and it hands each decoded T809Message to the branch
 * message handler. User events, errors and disconnects are reported back to the manager, keyed by
 * centerId.
 */
package com.zw.protocol.t809.coder.factory;

import com.zw.cache.ServiceT809Manager;
import com.zw.common.domain.t809.T809Message;
import com.zw.common.utils.ConstantUtil;
import com.zw.handle.t809.T809BranchMessageHandler;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * T809从链路处理器
 */

public class T809ClientHandler extends ChannelInboundHandlerAdapter {

    private static Logger logger = LoggerFactory.getLogger(T809ClientHandler.class);
    private T809BranchMessageHandler messageHandler;
    private ServiceT809Manager t809Manager;
    private Integer centerId;

    public T809ClientHandler(T809BranchMessageHandler messageHandler, ServiceT809Manager t809Manager, Integer centerId) {
        this.messageHandler = messageHandler;
        this.t809Manager = t809Manager;
        this.centerId = centerId;
    }

    /**
     * 当客户端连接建立的时候，发送注册请求
     *
     * @param ctx 当前连接
     * @throws Exception
     */
    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        t809Manager.branchConnectReq(ctx.channel(), this.centerId);
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {

        if (msg == null) {
            return;
        }

        T809Message message = (T809Message) msg;
        messageHandler.handle(ctx, message);

    }

    @Override
    public void exceptionCaught(ChannelHandlerContext context, Throwable cause) throws Exception {
        // Logs the error under this center's link title, then closes the channel, which in turn
        // fires channelInactive.
        ConstantUtil.linkErrorColse("T809-从链路[" + this.centerId + "]", context.channel(), cause);
        context.close();
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // Every user event is forwarded, not only idle-state ones, and the event object itself is
        // ignored.
        t809Manager.branchEventTriggered(this.centerId, ctx.channel());
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        logger.error("[{}]-从链路[{}]连接断开", this.centerId, ctx.channel().remoteAddress().toString());
        // Clears the manager's record for this center before passing the event on and closing the
        // channel.
        t809Manager.closeBranchChannel(this.centerId);
        ctx.fireChannelInactive();
        ctx.channel().close();
    }

}
