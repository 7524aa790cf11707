/*
 * Handles each decoded message from a KKS device channel. It first calls invalidateChannel with
 * the channel's remote address. It then gets the online device, building and adding one on a login
 * message or looking it up by channel otherwise. RegisterManager's clickDevice may stop processing
 * at this point. The remaining messages are dispatched by id: login and heartbeat are written back
 * to the channel, and GPS positions are converted and pushed to the web side. Fence alarms are
 * written back and then pushed, and base-station messages are turned into coordinates before being
 * pushed. Any exception is logged and not rethrown.
 */
package com.zw.handle.kks;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.MonitorInfo;
import com.zw.common.domain.db.LbsInfo;
import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.kks.EnclosureAlarm;
import com.zw.common.domain.kks.KksGpsInfo;
import com.zw.common.domain.kks.KksMsg;
import com.zw.common.domain.message.LocationInfoUtil;
import com.zw.common.domain.message.LocationStromInfo;
import com.zw.common.domain.t808.body.LbsMsg;
import com.zw.common.domain.t808.body.f3.LbsData;
import com.zw.common.utils.ConstantUtil;
import com.zw.common.utils.DateTimeUtil;
import com.zw.common.utils.MsgUtil;
import com.zw.gould.GouldUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.web.WebClientManager;

import io.netty.channel.ChannelHandlerContext;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 康凯斯:业务处理类
 */
@Component
public class KksMsgHandler {
    private Logger log = LoggerFactory.getLogger(KksMsgHandler.class);

    @Autowired
    private MsgUtil msgUtil;
    @Autowired
    private GouldUtil gouldUtil;
    @Autowired
    private WebClientManager webClientManager;
    @Autowired
    private RegisterManager registerManager;
    @Autowired
    private DeviceManager deviceManager;

    public void handle(ChannelHandlerContext ctx, KksMsg msg) {
        try {
            registerManager.invalidateChannel(ctx.channel().remoteAddress().toString());
            int msgId = msg.getMsgId();
            // On login the device comes from login(), which gives null when addOnline refuses it;
            // clickDevice receives that null as well.
            OnlineDevice device = msgId == ConstantUtil.KKS_LOGIN ? login(ctx, msg) : deviceManager.getDeviceByChannel(ctx.channel());
            // A true result ends handling here, so nothing is written back or pushed.
            if (registerManager.clickDevice("康凯斯", device, ctx.channel())) {
                return;
            }
            MonitorInfo monitorInfo = registerManager.getRegisteredMonitor(device);
            switch (msgId) {
                case ConstantUtil.KKS_LOGIN:
                case ConstantUtil.KKS_HEART:
                    // Login and heartbeat are answered by writing the received message object
                    // back.
                    ctx.writeAndFlush(msg);
                    break;
                case ConstantUtil.KKS_GPS_POSITION:
                case ConstantUtil.KKS_GPS_POSITION_OLD:
                    push(device, LocationInfoUtil.getKksLocation((KksGpsInfo) msg.getBody(), monitorInfo), msg);
                    break;
                case ConstantUtil.KKS_SINGLE_ENCLOSURE_GPS_ALARM:
                case ConstantUtil.KKS_MULTIPLE_ENCLOSURE_GPS_ALARM:
                    // The write-back happens before the push, so it is sent even if building the
                    // location throws.
                    ctx.writeAndFlush(msg);
                    push(device, LocationInfoUtil.getKksLocation((EnclosureAlarm) msg.getBody(), monitorInfo), msg);
                    break;
                case ConstantUtil.KKS_SINGLE_ENCLOSURE_LBS_ALARM:
                    ctx.writeAndFlush(msg);
                    JSONObject lbsAlarm = (JSONObject) msg.getBody();
                    // This body is a JSONObject holding a "lbsMsg" cell list and an "alarm" value;
                    // both casts are unchecked.
                    lbs(device, monitorInfo, (List<LbsMsg>) lbsAlarm.get("lbsMsg"), lbsAlarm.getLong("alarm"), msg);
                    break;
                case ConstantUtil.KKS_LBS_EXTEND:
                    // Extended base-station data carries no alarm, so 0 is passed.
                    lbs(device, monitorInfo, ((LbsData) msg.getBody()).getLbsMsg(), 0L, msg);
                    break;
                // Other ids get no reply and no push once the registration check has passed.
                default:
                    break;
            }
        } catch (Exception ex) {
            log.error("康凯斯处理异常:{}", ex.getMessage(), ex);
        }
    }

    /** 登录: 注册设备并上线, version决定上报时间是否加8小时 */
    private OnlineDevice login(ChannelHandlerContext ctx, KksMsg msg) {
        JSONObject login = (JSONObject) msg.getBody();
        OnlineDevice device = new OnlineDevice();
        // The IMEI serves as both the device number and the identification.
        device.setDeviceNumber(login.getString("imei"));
        device.setIdentification(login.getString("imei"));
        // The numeric protocol type is stored as the device-type text.
        device.setDeviceType(String.valueOf(msg.getProtocolType()));
        device.setChannel(ctx.channel());
        device.setAuth(true);
        device.setRemoteAddress(ctx.channel().remoteAddress().toString());
        device.setVersion(login.getInteger("version"));
        return deviceManager.addOnline(device) ? device : null;
    }

    /** 基站转经纬度后推送 */
    private void lbs(OnlineDevice device, MonitorInfo monitorInfo, List<LbsMsg> cells, Long alarm, KksMsg msg) {
        List<LbsInfo> lbsInfos = new ArrayList<>();
        for (LbsMsg cell : cells) {
            // Cells with both LAC and CI equal to 0 are skipped. LAC 0 with CI 1234 is still kept.
            if (cell.getLAC() != 0 || cell.getCI() != 0) {
                LbsInfo info = new LbsInfo();
                info.setCountryCode(cell.getMCC());
                info.setMnc(cell.getMNC());
                info.setAreaCode(cell.getLAC());
                info.setCellId(cell.getCI());
                info.setSignalStrength(cell.getRSSI());
                lbsInfos.add(info);
            }
        }
        // Without a usable cell, no lookup is made and nothing is pushed.
        if (lbsInfos.isEmpty()) {
            return;
        }
        JSONObject json = gouldUtil.lbsToPosition(device.getDeviceNumber(), lbsInfos);
        // A lookup result without "latitude" means no position was found, so nothing is pushed.
        if (!json.containsKey("latitude")) {
            return;
        }
        EnclosureAlarm position = new EnclosureAlarm();
        position.setAlarm(alarm);
        position.setSpeed(0);
        // The time comes from the first cell in the original list, even if that cell was skipped
        // above; if it has no time, the current time is used.
        position.setTime(cells.get(0).getTime() == null ? DateTimeUtil.getNowTimeToyymmddhhmmss() : cells.get(0).getTime());
        position.setLatitude(json.getDouble("latitude"));
        position.setLongitude(json.getDouble("longitude"));
        // The converted point is also recorded as the original point.
        position.setOriginalLatitude(position.getLatitude());
        position.setOriginalLongitude(position.getLongitude());
        // A base-station fix has no heading, status, or speed (set above), so these are zero.
        position.setDirection(0.0);
        position.setStatus(0L);
        position.setLocationType(ConstantUtil.LOCATION_TYPE_LBS);
        push(device, LocationInfoUtil.getKksLocation(position, monitorInfo), msg);
    }

    private void push(OnlineDevice device, LocationStromInfo locationStromInfo, KksMsg msg) {
        // The message head is built from the incoming message's sequence number.
        webClientManager.sendLocationToWeb(device, locationStromInfo, msgUtil.getGpsMsgHead(msg.getMsgSn()));
    }
}
