/*
 * Last inbound handler for OBD channels. It passes each decoded T808Message to ObdMessageHandler,
 * registers and removes channels with DeviceManager, closes the channel on errors and closes it on
 * read idle. The title used in every log is chosen once from the device type.
 */
package com.zw.protocol.obd.factory;

import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.t808.T808Message;
import com.zw.common.utils.ConstantUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.obd.ObdMessageHandler;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 杭州OBD数据处理
 *
 */
public class ObdMsgHandler extends ChannelInboundHandlerAdapter {

    private static final Logger logger = LoggerFactory.getLogger(ObdMsgHandler.class);

    ObdMessageHandler handler;
    DeviceManager deviceManager;
    String protocolTitle;

    public ObdMsgHandler(ObdMessageHandler handler, DeviceManager deviceManager, String deviceType) {
        this.handler = handler;
        this.deviceManager = deviceManager;
        // Type "97" gets the other title, and every other type gets the default.
        this.protocolTitle = Objects.equals(deviceType, "97") ? "国标OBD" : "杭州OBD";
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // A null message is ignored.
        if (Objects.isNull(msg)) {
            return;
        }
        try {
            // Any object that is not a T808Message fails this cast, and Netty routes the exception
            // to exceptionCaught.
            T808Message message = (T808Message) msg;
            handler.handle(ctx, message);
            msg = null;
        } finally {
            msg = null;
        }
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        // Registers the new channel under this protocol title.
        deviceManager.channelActive(protocolTitle, ctx.channel());
    }

    //异常时关闭，当读空闲一段时间时关闭
    @Override
    public void exceptionCaught(ChannelHandlerContext context, Throwable cause) {
        // Errors are handed to ConstantUtil together with the title, channel and cause.
        ConstantUtil.linkErrorColse(protocolTitle, context.channel(), cause);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
        // The channel is removed from DeviceManager before the inactive event goes on to later
        // handlers.
        deviceManager.removeByChannel(protocolTitle, ctx.channel());
        ctx.fireChannelInactive();
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) {
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent e = (IdleStateEvent) evt;
            IdleState state = e.state();
            // Only reader idle closes the channel; other idle states are ignored. The device is
            // logged only when one is registered for this channel.
            if (state == IdleState.READER_IDLE) {
                OnlineDevice device = deviceManager.getDeviceByChannel(ctx.channel());
                if (device != null) {
                    logger.error("{}-{}|{} Read Over Time:{}", protocolTitle, device.getSimcardNumber(), device.getMonitorName(), ctx.channel().remoteAddress());
                }
                ctx.channel().close();
            }
        }
    }
}
