/*
 * Handles decoded messages from one device protocol arriving on Netty channels. Each message first
 * touches registerManager by remote address, then resolves the device bound to the channel. A
 * login packet replaces that device with one built from the packet's IMEI.
 * registerManager.clickDevice may end handling at this point. Location packets are relabelled with
 * a new description and passed through LocationInfoUtil conversions to
 * WebClientManager.sendLocationToWeb.
 */
package com.zw.handle.th;

import com.zw.common.domain.MonitorInfo;
import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.message.LocationInfo;
import com.zw.common.domain.message.LocationInfoUtil;
import com.zw.common.domain.message.LocationStromInfo;
import com.zw.common.domain.th.ThMsg;
import com.zw.common.domain.th.ThMsgDesc;
import com.zw.common.domain.th.body.ThLocation;
import com.zw.common.domain.th.body.ThLogin;
import com.zw.common.utils.MsgUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.web.WebClientManager;

import io.netty.channel.ChannelHandlerContext;

import java.util.Objects;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ThMsgHandler{

    private Logger log = LoggerFactory.getLogger(ThMsgHandler.class);

    @Autowired
    private MsgUtil msgUtil;
    @Autowired
    private WebClientManager webClientManager;
    @Autowired
    private RegisterManager registerManager;
    @Autowired
    private DeviceManager deviceManager;

    /**
     * Device type code stored on every OnlineDevice that login creates.
     */
    private final String deviceType = "3";

    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // Runs on every message, before the null-body check and before any device lookup.
        registerManager.invalidateChannel(ctx.channel().remoteAddress().toString());
        ThMsg rMsg = (ThMsg) msg;
        if (Objects.isNull(rMsg.getBody())) {
            return;
        }
        OnlineDevice device = deviceManager.getDeviceByChannel(ctx.channel());
        log.info("天禾-服务器接收到消息：{}", rMsg.toString());

        if (rMsg.getMsgID() == 0x3001) { // 登录包
            // On login the device comes only from the packet, replacing any channel lookup; it is
            // null when no monitor is registered or addOnline fails.
            device = login((ThLogin) rMsg.getBody(), ctx);
        }
        // A true result ends handling. The device passed here may be null after a failed login or
        // when nothing is bound to the channel.
        if(registerManager.clickDevice("天禾", device, ctx.channel())){
            return;
        }
        MonitorInfo monitorInfo = registerManager.getRegisteredMonitor(device);
        if (rMsg.getMsgID() == 0x3060) { // 位置包
            ThLocation location = (ThLocation) ((ThMsg) msg).getBody();
            // Builds a new description so the location carries message id 0x0200, type "TH", the
            // upload time as system time and a random UUID; the device number is used as topic on
            // both desc and body.
            ThMsgDesc desc = new ThMsgDesc();
            desc.setMsgID(0x0200);
            desc.setDeviceId(device.getDeviceId());
            desc.setSysTime(location.getUploadTime());
            desc.setTopic(device.getDeviceNumber());
            desc.setType("TH");
            desc.setUuid(UUID.randomUUID().toString());
            rMsg.setDesc(desc);

            location.setTopic(device.getDeviceNumber());
            rMsg.setBody(location);
            handlePosition(rMsg, device, monitorInfo);
        }
    }

    /**
     * The IMEI serves as both device number and identification. Without a registered monitor the
     * channel is closed and null returned before the device is added online.
     */
    private OnlineDevice login(ThLogin login, ChannelHandlerContext ctx) {
        OnlineDevice device = new OnlineDevice();
        device.setDeviceNumber(login.getImei());
        device.setChannel(ctx.channel());
        device.setDeviceType(deviceType);
        device.setIdentification(login.getImei());
        device.setAuth(true);
        device.setRemoteAddress(ctx.channel().remoteAddress().toString());
        MonitorInfo monitorInfo = registerManager.getRegisteredMonitor(device);
        if (Objects.isNull(monitorInfo)) {
            ctx.channel().close();
            log.warn("天禾-{}未找到设备信息.关闭链路", device.getIdentification());
            return null;
        }
        boolean isOk = deviceManager.addOnline(device);
        return isOk ? device : null;
    }

    private void handlePosition(ThMsg msg, OnlineDevice device, MonitorInfo monitorInfo) throws Exception {
        ThLocation info = (ThLocation) msg.getBody();
        // The monitor info feeds the conversion, then the original longitude and latitude feed the
        // storm form sent with the GPS message head.
        LocationInfo position = LocationInfoUtil.getTHLocation(info, monitorInfo);
        LocationStromInfo locationStromInfo = LocationInfoUtil.LocationToStrom(position, position.getOriginalLongitude(), position.getOriginalLatitude());
        webClientManager.sendLocationToWeb(device, locationStromInfo, msgUtil.getGpsMsgHead());
    }
}
