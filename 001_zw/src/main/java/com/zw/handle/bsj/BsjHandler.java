/*
 * Handles decoded UDP messages from one device protocol: each packet builds an OnlineDevice from
 * the message and sender address, passes a registration check, and is then dispatched by message
 * ID. Position messages are answered with a common acknowledgement or a re-encoded reply. Their
 * GpsInfo body is filled from cell and Wi-Fi data when the antenna check yields 0, then turned
 * into a location record and sent to the web side through WebClientManager. Replies are written
 * back on the same channel to the packet's sender, since UDP has no per-device connection.
 */
package com.zw.handle.bsj;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.MonitorInfo;
import com.zw.common.domain.bsj.BsjMessage;
import com.zw.common.domain.bsj.GpsInfo;
import com.zw.common.domain.db.LbsInfo;
import com.zw.common.domain.db.WifiInfo;
import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.message.LocationInfo;
import com.zw.common.domain.message.LocationInfoUtil;
import com.zw.common.domain.message.LocationStromInfo;
import com.zw.common.domain.t808.body.LbsMsg;
import com.zw.common.domain.t808.body.WiFiMsg;
import com.zw.common.domain.t808.body.f3.LbsData;
import com.zw.common.domain.t808.body.f3.WifisData;
import com.zw.common.utils.ConstantUtil;
import com.zw.common.utils.ConverUtil;
import com.zw.common.utils.MsgUtil;
import com.zw.gould.GouldUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.web.WebClientManager;
import com.zw.protocol.bsj.coder.factory.BsjEncoder;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.socket.DatagramPacket;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class BsjHandler {


    private static final Logger log = LoggerFactory.getLogger(BsjHandler.class);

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




    /**
     * A new OnlineDevice is built for every packet rather than looked up, keyed by the message's
     * sim IP with device type "8". All exceptions are caught and logged here, so callers never see
     * a failure despite the throws clause.
     */
    public void handle(ChannelHandlerContext ctx, BsjMessage message, DatagramPacket packet) throws Exception {
        try {
        int msgID = message.getMsgID();
        String simIp = String.valueOf(message.getSimIp());
        OnlineDevice device = new OnlineDevice();
        device.setDeviceType("8");
        device.setChannel(ctx.channel());
        device.setIdentification(simIp);
        device.setAuth(true);
        device.setSimcardNumber(String.valueOf(message.getTempSimNum()));
        InetSocketAddress sender = packet.sender();
            String remoteAddress = sender.getAddress().getHostAddress() + ":" + sender.getPort();
            device.setRemoteAddress(remoteAddress);

            // A true result from the registration check ends handling, so no ack or position is
            // sent for that packet.
            if (registerManager.clickDevice("博实结",device,ctx.channel(),simIp,Boolean.FALSE,Boolean.TRUE,remoteAddress)){
                return;
            }
        MonitorInfo monitorInfo = registerManager.getRegisteredMonitor(device);
        // The device is re-added as online on every accepted packet, after its monitor has been
        // looked up.
        deviceManager.addOnline(device);
        switch (msgID) {
            case 0x80:
            case 0x8e:
                // The ack is written before the position is processed, so the device is answered
                // even if position handling then throws and is only logged.
                toDeviceCommonAck(message, ctx.channel(), packet);
                position(device, message, monitorInfo);
                break;
            //心跳包
            case 0x85:
                toDeviceCommonAck(message, ctx.channel(), packet);
                break;
            case 0xd6:
                position(device, message, monitorInfo);
                // The incoming message object itself becomes the reply: only its ID changes to
                // 0xd7, so its check value and body are sent back unchanged to the sender after
                // the position has been handled.
                message.setMsgID(0xd7);
                ctx.channel().writeAndFlush(new DatagramPacket(new BsjEncoder().encode(message), sender));
                break;
         }
        }catch (Exception ex){
                log.error("博实结处理Handler异常:{}",ex.getMessage(),ex);
        }
    }

    /**
     * The ack (ID 0x21) echoes the original message's check value and carries the original
     * signalling ID and sub-signalling ID in a JSON body. It is sent to the packet's sender
     * address through the shared channel.
     */
    private void toDeviceCommonAck(BsjMessage message, Channel channel, DatagramPacket packet) {
        BsjMessage ack = new BsjMessage();
        ack.setMsgID(0x21);
        ack.setMsgCheck(message.getMsgCheck());
        JSONObject object = new JSONObject();
        object.put("signallingId", message.getMsgID());
        object.put("subSignallingId", message.getSubSignallingId());
        ack.setMsgBody(object);
        channel.writeAndFlush(new DatagramPacket(new BsjEncoder().encode(ack), (InetSocketAddress) packet.sender()));
    }

    /**
     * Builds cell and Wi-Fi lists from GpsInfo and asks gouldUtil to resolve them to a position,
     * while raising info's signal strength to the highest RSSI seen. The returned JSON carries a
     * locationType that tells cell-only from cell-plus-Wi-Fi results; an empty object means no
     * lookup was made.
     */
    private JSONObject lbsWifiToPosition(OnlineDevice device, GpsInfo info) {
        List<LbsInfo> lbsInfos = new ArrayList<>();
        List<WifiInfo> wifiInfos = new ArrayList<>();

        List<LbsMsg> lbsMsgs = info.getManyLBS();
        List<LbsMsg> singLbs = info.getSingleLBS();
        List<WiFiMsg> wiFiMsgs = info.getWifis();
        int signal=0;

        // signal starts at 0 and only grows. For example, with single RSSI 20, first cell 35 and a
        // later cell 28, signalStrength ends at 35.
        if (null != singLbs){
            if (signal <= singLbs.get(0).getRSSI()){
                signal = singLbs.get(0).getRSSI();
                info.setSignalStrength(signal);
            }
        }


        if (lbsMsgs != null && !lbsMsgs.isEmpty()) {
            LbsInfo nearby = new LbsInfo();
            nearby.setCountryCode(lbsMsgs.get(0).getMCC());
            nearby.setMnc(lbsMsgs.get(0).getMNC());
            nearby.setAreaCode(lbsMsgs.get(0).getLAC());
            nearby.setCellId(lbsMsgs.get(0).getCI());
            if (null != lbsMsgs.get(0).getRSSI()) {
                nearby.setSignalStrength(lbsMsgs.get(0).getRSSI());
            }
            if (signal <= nearby.getSignalStrength()){
                signal = nearby.getSignalStrength();
                info.setSignalStrength(signal);
            }
            lbsInfos.add(nearby);
            // The first cell is always added before the loop, and the loop picks up the remaining
            // cells from index 1.
            int index = 1;
            if (lbsMsgs.size() == 1) {
                index = 0;
            }
            for (int i = index; i < lbsMsgs.size(); i++) {
                nearby = new LbsInfo();
                nearby.setCountryCode(lbsMsgs.get(i).getMCC());
                nearby.setMnc(lbsMsgs.get(i).getMNC());
                nearby.setAreaCode(lbsMsgs.get(i).getLAC());
                nearby.setCellId(lbsMsgs.get(i).getCI());
                if (null != lbsMsgs.get(i).getRSSI()) {
                    nearby.setSignalStrength(lbsMsgs.get(i).getRSSI());
                }
                if (null != nearby.getSignalStrength() && signal <= nearby.getSignalStrength()){
                    signal = nearby.getSignalStrength();
                    info.setSignalStrength(signal);
                }
                lbsInfos.add(nearby);
            }
        }

        if (wiFiMsgs != null && !wiFiMsgs.isEmpty()) {
            for (WiFiMsg wiFiMsg : wiFiMsgs) {
                // A JSON round trip copies each WiFiMsg into a WifiInfo by matching property
                // names, so fields only carry over where both classes use the same names.
                WifiInfo wifiInfo = JSON.parseObject(JSON.toJSONString(wiFiMsg), WifiInfo.class);
              if (null != wifiInfo.getRssi() && info.getSignalStrength() <= wifiInfo.getRssi()){
                  info.setSignalStrength(wifiInfo.getRssi());
              }
                wifiInfos.add(wifiInfo);
            }
        }
        // Only the many-LBS list feeds lbsInfos. A message with just single-LBS or Wi-Fi data
        // therefore gets an empty result and no lookup.
        if (CollectionUtils.isEmpty(lbsInfos)) {
            return new JSONObject();
        }
        JSONObject result;
        // Wi-Fi entries switch the call to the combined lookup and mark the result
        // LOCATION_TYPE_LBS_WIFI; otherwise it is cell-only with LOCATION_TYPE_LBS.
        if (wifiInfos.size() == 0) {
            result = gouldUtil.lbsToPosition(device.getDeviceNumber(), lbsInfos);
            result.put("locationType",ConstantUtil.LOCATION_TYPE_LBS);
        } else {
            result = gouldUtil.lbsWifiToPosition(device.getDeviceNumber(), lbsInfos, wifiInfos);
           result.put("locationType",ConstantUtil.LOCATION_TYPE_LBS_WIFI);
        }
        return result;
    }

    private void position(OnlineDevice device, BsjMessage msg, MonitorInfo monitorInfo) throws Exception {
        GpsInfo info = (GpsInfo) msg.getMsgBody();
        // Only when this check on the antenna field yields 0 does the code fall back to cell and
        // Wi-Fi positioning; otherwise the reported coordinates are used as they are.
        int gps=ConverUtil.binaryIntegerWithOne(info.getAntenna(),7);
        if (gps==0) {
            //无GPS信号
            List<LbsMsg> lbsMsgs = info.getManyLBS();
            // The single-LBS list is consulted only for the null check that decides whether to
            // attempt the lookup. The lookup itself still reads the many-LBS list.
            if (Objects.isNull(lbsMsgs) || lbsMsgs.isEmpty()) {
                lbsMsgs = info.getSingleLBS();
            }
            if (lbsMsgs != null) {
                JSONObject json = lbsWifiToPosition(device, info);
                // Coordinates and location type are overwritten only when the lookup returned a
                // latitude, so a failed or skipped lookup leaves the GPS fields untouched.
                if (json.containsKey("latitude")){
                    Double latitude = json.getDouble("latitude");
                    Double longitude = json.getDouble("longitude");
                    info.setLatitude(latitude);
                    info.setLongitude(longitude);
                    info.setLocationType(json.getInteger("locationType"));
                }
            }
        }
        // Status values below 3 are raised to 3, so for example 0 becomes 3, while 3 and above are
        // kept.
        if (info.getStatus() < 3) {
            //定位类型
            info.setStatus(3);
        }
        handlePosition(info, device, monitorInfo);
    }

    /**
     * Packs every cell (single and many) into one LbsData and all Wi-Fi entries into one
     * WifisData. These go with the original coordinates into the location record sent to the web
     * side with a GPS message header.
     */
    private void handlePosition(GpsInfo gpsInfo, OnlineDevice device, MonitorInfo monitorInfo) {
        List<LbsData> lbsData = getLbsData(gpsInfo.getSingleLBS(), gpsInfo.getManyLBS());
        List<WifisData> wiFiMsgs = new ArrayList<>();
        WifisData wifisData = new WifisData();
        wifisData.setWiFiMsg(gpsInfo.getWifis());
        wiFiMsgs.add(wifisData);

        LocationInfo position = LocationInfoUtil.getBSJLocation(gpsInfo,monitorInfo);
        LocationStromInfo locationStromInfo = LocationInfoUtil.LocationToStrom(position,
                gpsInfo.getOriginalLongitude(),
                gpsInfo.getOriginalLatitude(),
                lbsData, wiFiMsgs);

        webClientManager.sendLocationToWeb(device, locationStromInfo, msgUtil.getGpsMsgHead());
    }

    /**
     * Single-LBS entries come first, then many-LBS. Two single cells and three many cells give one
     * LbsData holding five cells; null or empty lists add nothing.
     */
    private List<LbsData> getLbsData(List<LbsMsg> singleLBS, List<LbsMsg> manyLBS) {
        List<LbsMsg> list = new ArrayList<>();
        if (null != singleLBS && singleLBS.size() != 0) {
            list.addAll(singleLBS);
        }
        if (null != manyLBS && manyLBS.size() != 0) {
            list.addAll(manyLBS);
        }
        LbsData lbsData = new LbsData();
        lbsData.setLbsMsg(list);
        List<LbsData> lbsData1 = new ArrayList<>();
        lbsData1.add(lbsData);
        return lbsData1;
    }

}
