/*
 * Handles decoded messages from Hangzhou and national-standard OBD devices carried in 808-style
 * frames. Device type "97" selects the national-standard title used in logs and in the
 * registration check. A device is registered from the header when no online device is bound to the
 * channel, or when the message is a register message; clickDevice may then end processing.
 * Position and reissued-position messages update per-device OBD stream caches and push one
 * location per GPS record, and a logout removes the device from the cache. Exceptions are logged
 * and not rethrown.
 */
package com.zw.handle.obd;

import com.zw.common.domain.MonitorInfo;
import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.message.LocationInfoUtil;
import com.zw.common.domain.message.LocationStromInfo;
import com.zw.common.domain.obd.hangzhou.LoginInfo;
import com.zw.common.domain.obd.hangzhou.ObdGpsInfo;
import com.zw.common.domain.t808.T808Message;
import com.zw.common.domain.t808.T808MsgHead;
import com.zw.common.domain.t808.body.T808GpsInfo;
import com.zw.common.domain.t808.body.f3.ObdData;
import com.zw.common.utils.MsgUtil;
import com.zw.common.utils.ObdConstantUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.web.WebClientManager;

import io.netty.channel.ChannelHandlerContext;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 杭州/国标OBD:业务处理类
 */
@Component
public class ObdMessageHandler {
    private Logger log = LoggerFactory.getLogger(ObdMessageHandler.class);

    @Autowired
    private MsgUtil msgUtil;
    @Autowired
    private WebClientManager webClientManager;
    @Autowired
    private RegisterManager registerManager;
    @Autowired
    private DeviceManager deviceManager;

    public void handle(ChannelHandlerContext ctx, T808Message msg) {
        T808MsgHead head = msg.getMsgHead();
        String title = Objects.equals(head.getDeviceType(), "97") ? "国标OBD" : "杭州OBD";
        try {
            registerManager.invalidateChannel(ctx.channel().remoteAddress().toString());
            int msgId = head.getMsgID();
            OnlineDevice device = deviceManager.getDeviceByChannel(ctx.channel());
            // A register message always builds a new device record, even when the channel already
            // has one.
            if (device == null || msgId == ObdConstantUtil.OBD_REGISTER) {
                device = register(ctx, head, msg.getMsgBody());
            }
            // This check also receives the mobile number from the header; a true result stops
            // handling.
            if (registerManager.clickDevice(title, device, head.getMobile(), ctx.channel())) {
                return;
            }
            switch (msgId) {
                case ObdConstantUtil.OBD_GPS_INFO:
                case ObdConstantUtil.OBD_REISSUE_GPS_INFO:
                    // The reissue flag is set only for the reissued-position id.
                    position(device, (ObdGpsInfo) msg.getMsgBody(), msgId == ObdConstantUtil.OBD_REISSUE_GPS_INFO);
                    break;
                case ObdConstantUtil.OBD_DEVICE_LOGOUT:
                    deviceManager.removeCache(device);
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            log.error("{}处理异常:{}", title, ex.getMessage(), ex);
        }
    }

    /** 按VIN注册上线, 登入消息带SIM卡ICCID */
    private OnlineDevice register(ChannelHandlerContext ctx, T808MsgHead head, Object body) {
        OnlineDevice device = new OnlineDevice();
        device.setDeviceNumber(head.getMobile());
        device.setIdentification(head.getMobile());
        device.setDeviceType(head.getDeviceType());
        if (body instanceof LoginInfo) {
            // Only a login body carries the SIM number; for other bodies it stays unset.
            device.setSimcardNumber(((LoginInfo) body).getSimNo());
        }
        device.setChannel(ctx.channel());
        device.setAuth(true);
        device.setRemoteAddress(ctx.channel().remoteAddress().toString());
        // Returns null when addOnline refuses the device.
        return deviceManager.addOnline(device) ? device : null;
    }

    /** 缓存车辆信息(0x01)与补发数据流(0x80), 随每个发动机数据流位置推送 */
    private void position(OnlineDevice device, ObdGpsInfo info, boolean reissue) {
        String ident = device.getIdentification();
        // The cache methods are called only for non-empty lists.
        if (!info.getSign01().isEmpty()) {
            registerManager.addMonitorObdInfoCache(ident, info.getSign01());
        }
        if (!info.getSign80().isEmpty()) {
            registerManager.addMonitorRepairObdCache(ident, info.getSign80());
        }
        MonitorInfo monitorInfo = registerManager.getRegisteredMonitor(device);
        for (T808GpsInfo gpsInfo : info.getGpsInfos()) {
            ObdData obd = gpsInfo.getObd();
            // The cached vehicle-info streams and then the cached reissue streams are appended to
            // each record's own streams.
            obd.getStreamList().addAll(registerManager.getMonitorObdInfoByIdent(ident));
            obd.getStreamList().addAll(registerManager.getMonitorRepairObdByIdent(ident));
            // The sum is recounted after appending: 3 own streams plus 2 cached plus 1 reissue
            // give 6.
            obd.setStreamSum(obd.getStreamList().size());
            LocationStromInfo location = LocationInfoUtil.getHzObdLocation(gpsInfo, monitorInfo);
            location.setReissue(reissue ? 1 : 0);
            // Every record from one message shares a head built from that message's sequence
            // number.
            webClientManager.sendLocationToWeb(device, location, msgUtil.getGpsMsgHead(info.getMsgSn()));
        }
    }
}
