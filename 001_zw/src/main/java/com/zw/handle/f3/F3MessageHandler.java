/*
 * Handles decoded T808 messages over a stream channel for devices registered with type "10". A
 * device is looked up by channel, or registered on first contact, and must pass a registration
 * check before dispatch. A general ack clears a pending standby entry in Redis. A position report
 * is forwarded to the web side, answered with a common ack whose result flags waiting standby
 * messages, and then followed by those cached messages. Redis keys are scoped by "f3" and the SIM
 * mobile number.
 */
package com.zw.handle.f3;

import com.zw.common.domain.MonitorInfo;
import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.message.LocationInfo;
import com.zw.common.domain.message.LocationInfoUtil;
import com.zw.common.domain.message.LocationStromInfo;
import com.zw.common.domain.t808.T808Message;
import com.zw.common.domain.t808.T808MsgHead;
import com.zw.common.domain.t808.body.DeviceGeAck;
import com.zw.common.domain.t808.body.T808GpsInfo;
import com.zw.common.utils.DateTimeUtil;
import com.zw.common.utils.MsgUtil;
import com.zw.component.RedisCacheUtil;
import com.zw.gould.GouldUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.web.WebClientManager;
import com.zw.protocol.util.T808MessageUtil;

import io.netty.channel.ChannelHandlerContext;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class F3MessageHandler {

    private Logger log = LoggerFactory.getLogger(F3MessageHandler.class);

    @Autowired
    private GouldUtil gouldUtil;

    @Autowired
    private MsgUtil msgUtil;

    @Autowired
    private WebClientManager webClientManager;

    @Autowired
    private DeviceManager deviceManager;

    @Autowired
    private RegisterManager registerManager;

    @Autowired
    private RedisCacheUtil redisCacheUtil;

    @Autowired
    private T808MessageUtil t808MessageUtil;

    private final String deviceType = "10";

    public void handle(ChannelHandlerContext ctx, T808Message msg) throws Exception {

        // The channel's remote address is invalidated before any lookup on every message, using
        // the same address string that register stores.
        registerManager.invalidateChannel(ctx.channel().remoteAddress().toString());
        T808MsgHead head = msg.getMsgHead();
        Integer msgId = head.getMsgID();
        String mobile = head.getMobile();
        // register returns null when no monitor is registered for the mobile or the device cannot
        // be added online.
        OnlineDevice device = deviceManager.getDeviceByChannel(ctx.channel());
        if (Objects.isNull(device)){
            device = register(head,ctx);
        }
        t808MessageUtil.printLog("F3超待",msg,msgId,device);
        if (registerManager.clickDevice("F3超待",device,ctx.channel(),mobile,false,true)){
            return;
        }
        MonitorInfo monitorInfo = registerManager.getRegisteredMonitor(device);
        switch (msgId) {
            case 0x0001 :

                DeviceGeAck ack = (DeviceGeAck) msg.getMsgBody();
                webClientManager.sendStatusMsgToWeb(msgUtil.getMsg(msg,monitorInfo),device.getDeviceId());
                // The answered message ID and serial identify which standby command the device
                // acknowledged, so that entry is dropped from the cache.
                redisCacheUtil.removeStandByMsgId("f3",mobile,ack.getAnswerIDACK(),ack.getMsgSNACK());
                break;
            case 0x0200 :
                positionalHandle(msg,device,monitorInfo);
                // The common ack is sent before the cached messages, so its 0xff result reaches
                // the device ahead of the commands it announces.
                boolean isCache = common(device,msg.getMsgHead());
                if (isCache){
                    getSendCacheMessage(ctx,mobile);
                }
                break;
        }
    }

    private void positionalHandle(T808Message msg,OnlineDevice device,MonitorInfo monitorInfo) throws Exception {
        T808GpsInfo gpsInfo = (T808GpsInfo)msg.getMsgBody();
        gouldUtil.lbsWifiToPosition(device,gpsInfo);
        msg.setMsgBody(gpsInfo);
        handlePosition(msg,device,monitorInfo);
    }

    /**
     * After forwarding, a stale fix triggers an LBS timing command. For example, gpsTime 1000 s
     * and sysTime 1120 s differ by 120, which meets the 2*60 threshold and sends it.
     */
    private void handlePosition(T808Message msg,OnlineDevice device,MonitorInfo monitorInfo) throws Exception {

        T808GpsInfo gpsInfo = (T808GpsInfo)msg.getMsgBody();
        LocationInfo position = LocationInfoUtil.getF3Location(gpsInfo,monitorInfo);
        LocationStromInfo locationStromInfo = LocationInfoUtil.LocationToStrom(position,gpsInfo.getOriginalLongitude(),
                gpsInfo.getOriginalLatitude(),gpsInfo.getLbsData(),gpsInfo.getWifisData());
        locationStromInfo.setElecData(gpsInfo.getElectricityCheck());
        webClientManager.sendLocationToWeb(device,locationStromInfo,msgUtil.getGpsMsgHead(msg.getMsgHead().getMsgSN()));
        long gpsTime = DateTimeUtil.getSecondTime(gpsInfo.getTime());
        long sysTime = DateTimeUtil.getNowSecondTimestamp();
        if (sysTime - gpsTime >= 2*60){
            device.writeAndFlush(t808MessageUtil.createLbsTimingMessage(device));
        }
    }

    /**
     * Every cached message for this mobile is written straight to the channel in the order the
     * cache returns them.
     */
    private void getSendCacheMessage(ChannelHandlerContext ctx,String mobile){
        redisCacheUtil.getT808MessageByMobile("f3",mobile).forEach(message ->ctx.channel().writeAndFlush(message));
    }

    private boolean common(OnlineDevice device,T808MsgHead head){
        boolean isCache = redisCacheUtil.checkStandbyMessage("f3",head.getMobile());
        // The ack result is 0xff when standby messages wait in the cache and 0x00 otherwise.
        int regRet = isCache?0xff:0x00;
        t808MessageUtil.DeviceCommonAck(device,head,regRet);
        return isCache;
    }

    private OnlineDevice register(T808MsgHead head,ChannelHandlerContext ctx){
        String mobile = head.getMobile();
        OnlineDevice device = new OnlineDevice();
        device.setSimcardNumber(mobile);
        device.setChannel(ctx.channel());
        device.setDeviceType(deviceType);
        device.setAuth(true);
        device.setIdentification(mobile);
        device.setRemoteAddress(ctx.channel().remoteAddress().toString());
        // Stale cached state for this mobile and type is cleared before the monitor lookup and the
        // online add.
        deviceManager.removeCache(mobile, deviceType);
        MonitorInfo monitorInfo = registerManager.getRegisteredMonitor(device);
        // A device without a registered monitor is not put online.
        if (Objects.isNull(monitorInfo)){
            return null;
        }
        device.setMonitorName(monitorInfo.getMonitorName());
        if (deviceManager.addOnline(device)){
            return device;
        }
        return null;
    }
}
