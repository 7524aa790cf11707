/*
 * Handles each decoded 808 message that arrives on a peer platform connection. Identifications
 * that are unregistered or lack binding info are rejected: they get a failure ack, and the channel
 * is closed in multi-connection mode. On first sight an OnlineDevice marked as peer is created and
 * registered, and every accepted message marks it authenticated. The message is then dispatched by
 * id to T808MessageUtil handlers. A finally block refreshes the heartbeat for most ids on every
 * exit path, including early returns and exceptions.
 */
package com.zw.handle.t808;

import com.zw.common.config.SystemConfig;
import com.zw.common.domain.MonitorInfo;
import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.t808.T808Message;
import com.zw.common.domain.t808.T808MsgHead;
import com.zw.common.utils.T808Util;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.protocol.util.T808MessageUtil;

import io.netty.channel.ChannelHandlerContext;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * T808 同级接入
 *
 */
@Component
public class T808PeerServerHandler {

    @Autowired
    private RegisterManager registerManager;

    @Autowired
    private T808MessageUtil t808MessageUtil;

    @Autowired
    private DeviceManager deviceManager;

    @Autowired
    private SystemConfig systemConfig;

    private static final Logger logger = LoggerFactory.getLogger(T808PeerServerHandler.class);


    public void handle(ChannelHandlerContext ctx, T808Message msg) {

        // Runs for every message before the head is examined, keyed by the channel's remote
        // address string.
        registerManager.invalidateChannel(ctx.channel().remoteAddress().toString());
        T808MsgHead head = msg.getMsgHead();
        String deviceType = head.getDeviceType();
        Integer msgId = head.getMsgID();
        OnlineDevice onlineDevice = null;
        try {
            String mobile = head.getMobile();
            if (registerManager.isUnregisterd(mobile, deviceType)) {
                logger.info("监控对象:{}|{},在平台未进行业务绑定，拒绝数据接收", mobile, head.getDeviceType());
                // A registration message gets a registration ack with result 4; any other message
                // gets a common ack with result 1.
                if (msgId == 256) {
                    // 设备注册应答：注册失败
                    t808MessageUtil.deviceRegisterAck(4, msg.getMsgHead(), ctx.channel(), null);
                } else {
                    T808Util.commonAck(ctx.channel(), msg.getMsgHead(), 1);
                }
                // The channel is closed only when multi-connection mode is on; otherwise it stays
                // open after the rejection.
                if (systemConfig.isMultiConnctionEnable())
                    // 多客户端连接断开 连接
                    ctx.channel().close();
                return;
            }
            // An existing online device is reused. A new one uses the mobile number as both SIM
            // number and identification, and is stored through refreshOnlineDevice.
            onlineDevice = deviceManager.getOnlineDeviecByIdentAndType(mobile, deviceType);
            if (Objects.isNull(onlineDevice)) {
                onlineDevice = new OnlineDevice();
                onlineDevice.setDeviceType(deviceType);
                onlineDevice.setChannel(ctx.channel());
                //手机卡号
                onlineDevice.setSimcardNumber(mobile);
                //唯一标识
                onlineDevice.setIdentification(mobile);
                //远程地址
                onlineDevice.setRemoteAddress(ctx.channel().remoteAddress().toString());
                //第三方接入
                onlineDevice.set808Peer(true);
                deviceManager.refreshOnlineDevice(onlineDevice);
            }
            deviceManager.refreshForwardOnLinStatus(mobile, deviceType);

            t808MessageUtil.printLog("第三方接入", msg, msgId, onlineDevice);
            // A true result stops processing, but the finally block still runs.
            if (t808MessageUtil.checkNullBody(msg, onlineDevice, ctx))
                return;

            //标记为已认证
            if (Objects.nonNull(onlineDevice))
                onlineDevice.setAuth(true);
            MonitorInfo monitorInfo = null;
            // Registration messages skip the clickDevice check and the binding check, because the
            // device is only registering.
            if (!Objects.equals(256, msgId)) {
                // A true result from clickDevice ends handling of this message.
                if (registerManager.clickDevice("第三方接入", onlineDevice, ctx.channel(), mobile,
                        false, true))
                    return;
                monitorInfo = registerManager.getRegisteredMonitor(mobile, deviceType);
                if (Objects.isNull(monitorInfo)) {
                    logger.info("监控对象:{}|{},平台无设备绑定信息，拒绝数据接收", mobile, head.getDeviceType());
                    T808Util.commonAck(ctx.channel(), msg.getMsgHead(), 1);
                    if (systemConfig.isMultiConnctionEnable())
                        // 多客户端连接断开 连接
                        ctx.channel().close();
                    return;
                }
            }

            // Ids 1 and 2 go to currencyHandle with false, and the larger group with true.
            // Location ids go to t808LocationHandle. Unlisted ids are ignored apart from the
            // heartbeat.
            switch (msgId) {
                case 1:
                case 2:
                    t808MessageUtil.currencyHandle(msg, onlineDevice, false, ctx);
                    break;
                case 3:
                    //注销
                    t808MessageUtil.logout(ctx.channel(), onlineDevice, msg, systemConfig.isMultiConnctionEnable());
                    break;
                case 256:
                    // 设备注册
                    t808MessageUtil.registerRecv(ctx, msg);
                    break;
                case 258:
                    // 设备业务鉴权
                    t808MessageUtil.authDevice(ctx, msg, onlineDevice, systemConfig.isMultiConnctionEnable());
                    break;
                case 260:
                case 263:
                case 264:
                case 769:
                case 770:
                case 771:
                case 1280:
                case 1792:
                case 1793:
                case 1794:
                case 1798:
                case 2048:
                case 2053:
                case 2304:
                case 3600:
                case 3601:
                case 3602:
                case 3617:
                case 3618:
                case 4101:
                case 4613:
                case 4614:
                case 4616:
                    t808MessageUtil.currencyHandle(msg, onlineDevice, true, ctx);
                    break;
                case 512:
                case 513:
                case 1796:
                    //位置信息上报
                    t808MessageUtil.t808LocationHandle(msg, onlineDevice, ctx);
                    break;
                case 2049:
                    // 多媒体应答
                    t808MessageUtil.multimediaAck(onlineDevice, msg, ctx.channel());
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            // The exception is logged and not rethrown; the finally block still runs.
            logger.error("T808同级接入异常:{}", ex.getMessage(), ex);
        } finally {
            // 注销、注册、鉴权、位置类消息不刷新心跳
            switch (msgId) {
                case 3:
                case 256:
                case 258:
                case 512:
                case 513:
                case 1796:
                    break;
                default:
                    // onlineDevice is still null here if the message was rejected as unregistered
                    // or failed before the device lookup.
                    t808MessageUtil.deviceHeart(msgId, onlineDevice, ctx.channel());
                    break;
            }
        }
    }
}
