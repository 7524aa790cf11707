/*
 * Sits on a T808 connection and passes each decoded message to T808ServerHandler together with
 * this connection's protocol title. It also reports the channel's life cycle to DeviceManager. A
 * reader-idle event closes the channel, so a terminal that stops sending is dropped.
 */
package com.zw.protocol.t808.coder.factory;

import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.t808.T808Message;
import com.zw.common.utils.ConstantUtil;
import com.zw.common.utils.DateTimeUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.t808.T808ServerHandler;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/// <summary>
/// 空闲消息处理
/// </summary>
public class T808MsgHandler extends ChannelInboundHandlerAdapter {
    private static final Logger LOG = LoggerFactory.getLogger(T808MsgHandler.class);
    private T808ServerHandler handler;
    private DeviceManager deviceManager;
    /**
     * Label passed to the server handler and to each DeviceManager call, and used in logs.
     */
    private String protocolTitle;

    public T808MsgHandler(T808ServerHandler handler, DeviceManager deviceManager, String protocolTitle) {
        this.handler = handler;
        this.deviceManager = deviceManager;
        this.protocolTitle = protocolTitle;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        try {
            // A null message is skipped.
            if (Objects.isNull(msg)) {
                return;
            }
            long time = DateTimeUtil.getNowTimestamp();
            T808Message message = (T808Message) msg;
            handler.handle(ctx, message, protocolTitle);
            long time1 = DateTimeUtil.getNowTimestamp();
            // Handling that takes longer than 100, as measured by DateTimeUtil.getNowTimestamp, is
            // logged with the message id as four hex digits; for example, 512 prints as 0200.
            if ((time1 - time) > 100) {
                LOG.info("{}-\u5904\u7406({})\u8017\u65f6\u8d85\u957f:{}", protocolTitle, String.format("%04x", message.getMsgHead().getMsgID()), (time1 - time));
            }
        } catch (Exception e) {

        } finally {
            msg = null;
        }
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        // Registers the new channel with DeviceManager under this protocol title.
        deviceManager.channelActive(protocolTitle, ctx.channel());
    }

    /**
     * 通道异常异常关闭
     */
    @Override
    public void exceptionCaught(ChannelHandlerContext context, Throwable cause) {
        ConstantUtil.linkErrorColse(protocolTitle, context.channel(), cause);
    }

    /**
     * 当连接断开时
     */
    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
        // The channel's device is removed before the inactive event is passed to the next handler.
        deviceManager.removeByChannel(protocolTitle, ctx.channel());
        ctx.fireChannelInactive();
    }

    /**
     * 设备状态检测
     */
    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) {
        if (!(evt instanceof IdleStateEvent)) {
            return;
        }
        IdleState state = ((IdleStateEvent) evt).state();
        // Only READER_IDLE acts; other idle states and non-idle events are ignored.
        if (state == IdleState.READER_IDLE) {
            // 设备端在超时时间未发送数据,直接关闭连接
            OnlineDevice device = deviceManager.getDeviceByChannel(ctx.channel());
            if (device != null) {
                LOG.error("{}|{} Read Over Time,{}|{}", ctx.channel().remoteAddress(),
                        protocolTitle, device.getSimcardNumber(), device.getMonitorName());
            }
            // The channel is closed even when no device is registered for it; only the log needs
            // the device.
            ctx.channel().close();
        }
    }
}
