/*
 * Takes decoded terminal messages as JSONObjects, reshapes them through getJsonResult into a
 * desc/data envelope, and turns their position reports into location records sent to the web side.
 * handle first drops devices that are blank or not bound on the platform, then registers the
 * sender in DeviceManager if it is not already online, and switches on msgID to the alarm, GPS or
 * LBS branch. Each branch builds GvLocationMsgBody records through an overload of getLocation and
 * hands them to position, which sends each one through handlePosition. Records without a satellite
 * fix get their coordinates from cell data via LBSToPosition and gouldUtil. An acknowledgement is
 * written in the finally block for every message whose head is known to buildMessage.
 */
package com.zw.handle.gv;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.MonitorInfo;
import com.zw.common.domain.db.LbsInfo;
import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.gv.GvLocationMsgBody;
import com.zw.common.domain.gv.body.AlarmConfiguration;
import com.zw.common.domain.gv.body.GpsGvLbs;
import com.zw.common.domain.gv.body.GpsGvPosition;
import com.zw.common.domain.gv.body.GvGpsInfo;
import com.zw.common.domain.gv.body.GvLbsInfo;
import com.zw.common.domain.message.LocationInfo;
import com.zw.common.domain.message.LocationInfoUtil;
import com.zw.common.domain.message.LocationStromInfo;
import com.zw.common.utils.ConstantUtil;
import com.zw.common.utils.DateTimeUtil;
import com.zw.common.utils.MathUtil;
import com.zw.common.utils.MsgUtil;
import com.zw.component.RedisCacheUtil;
import com.zw.gould.GouldUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.web.WebClientManager;
import com.zw.protocol.gv.coder.encoder.HeartbeatInformationsAck;
import com.zw.protocol.gv.coder.util.HexUtil;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * @Description 移为:业务处理类
 */
@Component
public class GvMsgHandler {
    private Logger log = LoggerFactory.getLogger(GvMsgHandler.class);

    @Autowired
    private MsgUtil msgUtil;

    @Autowired
    private GouldUtil gouldUtil;

    @Autowired
    private RedisCacheUtil redisCacheUtil;

    @Autowired
    private WebClientManager webClientManager;

    @Autowired
    private DeviceManager deviceManager;

    @Autowired
    private RegisterManager registerManager;

    /**
     * Limit in seconds on the gap since the device's lastTime; a 4216 message arriving after a
     * longer gap raises a heartbeat-without-location update.
     */
    @Value("${heartTimeSeconds}")
    private Integer heartTimeSeconds;

    /**
     * Device type passed to every registry lookup and to the heartbeat update, so all devices
     * handled here share one type key.
     */
    private final String deviceType = "2";

    /**
     * @Description 移为:处理类
     */
    public void handle(ChannelHandlerContext ctx, Object msg) throws Exception {

        try {
            // Runs on the peer address before the message is parsed, so it happens even if parsing
            // below throws.
            registerManager.invalidateChannel(ctx.channel().remoteAddress().toString());

            JSONObject rMsg = getJsonResult(msg);
            JSONObject desc = rMsg.getJSONObject("desc");
            Integer msgID = desc.getInteger("msgID");
            String imei = desc.getString("deviceNo");
            // A blank deviceNo or a device without a platform binding closes the channel; the
            // finally block still runs commonAck afterwards.
            if (StringUtils.isBlank(imei) || registerManager.isUnregisterd(imei, deviceType)) {
                log.info("监控对象:{}|{},在平台未进行业务绑定，拒绝数据接收", imei, deviceType);
                ctx.channel().close();
                return;
            }
            // 根据终端唯一标识，查询是否已认证
            OnlineDevice device = deviceManager.getOnlineDeviecByIdentAndType(imei, deviceType);
            // First message from an unknown device creates an online entry already marked
            // authenticated; if addOnline refuses it, the connection is closed and nothing is
            // processed.
            if (Objects.isNull(device)) {
                device = new OnlineDevice();
                device.setDeviceNumber(imei);
                device.setChannel(ctx.channel());
                device.setDeviceType(deviceType);
                device.setIdentification(imei);
                device.setAuth(Boolean.TRUE);
                device.setRemoteAddress(ctx.channel().remoteAddress().toString());
                if (!deviceManager.addOnline(device)) {
                    ctx.channel().close();
                    return;
                }
            }
            // A true result from clickDevice ends processing for this message, though the ack in
            // finally is still attempted.
            if (registerManager.clickDevice("移为", device, ctx.channel(), imei, Boolean.FALSE, Boolean.TRUE)) {
                return;
            }
            MonitorInfo monitorInfo = registerManager.getRegisteredMonitor(device);
            log.info("{}移为:服务器接收到消息:{};平台信息:{}", ctx.channel().remoteAddress(), rMsg, monitorInfo.getMonitorName() + "|" + monitorInfo.getDeviceNumber() );
            desc.put("deviceId", device.getDeviceId());
            JSONObject data = rMsg.getJSONObject("data");
            // msgID is unboxed here, so a missing value throws and lands in the outer catch; IDs
            // not listed, such as 4216, produce no location records.
            switch (msgID) {
                case 4147:
                case 4148:
                case 4149:
                case 4150:
                case 4151:
                case 4152:
                case 4153:
                case 4160:
                case 4161:
                case 4162:
                    // 告警信息
                    AlarmConfiguration configuration = data.getObject("msgBody", AlarmConfiguration.class);

                    if (null != configuration.getPositions() && !configuration.getPositions().isEmpty()) {
                        List<GvLocationMsgBody> positions = getLocation(rMsg, configuration.getPositions(), configuration.getMileage(), configuration.getCsqrssi(), monitorInfo.getMonitorId(), device.getDeviceNumber(), "0");
                        position(positions, device, monitorInfo);
                    }

                    break;
                case 4163:
                case 4164:
                case 4166:
                case 4197:
                case 4212:
                case 4387:
                case 4388:
                    // 定位上报
                    GvGpsInfo gpsInfo = data.getObject("msgBody", GvGpsInfo.class);
                    if (null != gpsInfo.getPositions() && !gpsInfo.getPositions().isEmpty()) {
                        List<GvLocationMsgBody> positions = getLocation(rMsg, gpsInfo.getPositions(), gpsInfo.getMileage(), gpsInfo.getCsqrssi(), monitorInfo.getMonitorId(), device.getDeviceNumber(), gpsInfo.getDeviceStatus());
                        position(positions, device, monitorInfo);
                    }
                    break;
                case 4210:
                case 4357:
                    // lbs定位
                    GvLbsInfo gvLBSInfo = data.getObject("msgBody", GvLbsInfo.class);
                    List<GvLocationMsgBody> positions = getLocation(gvLBSInfo, monitorInfo.getMonitorId(), device.getDeviceNumber());
                    position(positions, device, monitorInfo);
                    break;
                default:
                    break;
            }
            // Every message except 4216 refreshes lastTime; 4216 instead checks it. For example,
            // with lastTime 1000, now 1400 and heartTimeSeconds 300, the gap is 400, which exceeds
            // 300, so updateHeartNoLocate is called. A 4216 does not refresh lastTime, so repeated
            // 4216 messages keep triggering until another message arrives.
            if (msgID != 4216 && null != device) {
                device.setLastTime(DateTimeUtil.getNowSecondTimestamp());
            } else {
                //判断是否超过心跳,超过未定位生成心跳过期通知
                if (null != device) {
                    try {
                        Long lastTime = device.getLastTime();
                        Long time = DateTimeUtil.getNowSecondTimestamp() - lastTime;
                        if (time > heartTimeSeconds) {
                            redisCacheUtil.updateHeartNoLocate(monitorInfo, deviceType);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception ex) {
            // Failures are logged and not rethrown, so the finally ack still runs.
            log.error("移位位置处理异常:{}", ex.getMessage(), ex);
        } finally {
            // 回执统一在此发送
            commonAck((JSONObject) msg, ctx.channel());

        }
    }

    /**
     * Writes a reply only when buildMessage recognises the head; other messages get no ack.
     */
    private void commonAck(JSONObject message, Channel channel) {
        JSONObject ackMsg = buildMessage(message);
        if (Objects.nonNull(ackMsg)) {
            channel.writeAndFlush(ackMsg);
        }
    }

    /**
     * Keyed on the raw message's head string, which must be present because a switch on a null
     * String throws NullPointerException; only "+ACK:GTHBD" builds a reply.
     */
    public JSONObject buildMessage(JSONObject message) {
        String msgID = message.getString("head");
        switch (msgID) {
            case "+ACK:GTHBD":
                HeartbeatInformationsAck heartbeatInformationSACK = new HeartbeatInformationsAck();
                return heartbeatInformationSACK.onBuild(message);
            default:
                return null;
        }
    }

    /**
     * Builds a single record from a cell-only report with fixed altitude 0, mileage "1.0", speed
     * 0.0 and status "0". uploadTime is the server clock as yyMMddHHmmss, while time is the
     * device's sendTime. If the lookup gives no latitude, the coordinates stay unset and
     * handlePosition later sets them to "0".
     */
    private List<GvLocationMsgBody> getLocation(GvLbsInfo gpsInfo, String vehicleId, String deviceNumber) throws Exception {
        List<GvLocationMsgBody> list = new ArrayList<>();
        GvLocationMsgBody pb = new GvLocationMsgBody();
        pb.setAltitude("0");
        pb.setAlarm("0");
        pb.setDirection("");

        JSONObject json = LBSToPosition(deviceNumber, gpsInfo.getLbs(), gpsInfo.getCsqrssi());
        if (Objects.nonNull(json) && json.containsKey("latitude")) {
            // Coordinates here pass through formatLatLonDouble, whereas the GPS overload stores
            // the looked-up doubles unformatted.
            Double latitude = MathUtil.formatLatLonDouble(json.getDouble("latitude"));
            Double longitude = MathUtil.formatLatLonDouble(json.getDouble("longitude"));
            pb.setLatitude(latitude.toString());
            pb.setLongitude(longitude.toString());
            pb.setOriginalLatitude(latitude.toString());
            pb.setOriginalLongitude(longitude.toString());
            pb.setSignalStrength(json.getString("signalStrength"));
        } else {
            pb.setSignalStrength(gpsInfo.getCsqrssi());
        }
        pb.setMileage("1.0");
        pb.setSpeed("0.0");
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
        pb.setUploadTime(sdf.format(new Date()));
        pb.setTime(gpsInfo.getSendTime());
        pb.setStatus("0");
        pb.setVehicleId(vehicleId);
        pb.setUniqueID(gpsInfo.getUniqueID());
        pb.setLocationType(ConstantUtil.LOCATION_TYPE_LBS.toString());
        list.add(pb);
        return list;
    }

    /**
     * Converts cell records into LbsInfo and asks gouldUtil for a position. Cells with a blank mcc
     * are skipped; mcc is parsed as decimal, while mnc, lac and cellid are parsed as hex. The
     * single csqrssi value is applied to every cell, so the kept maximum is just that value
     * converted; for example, "1F" gives 31.
     */
    private JSONObject LBSToPosition(String deviceNumber, List<GpsGvLbs> lbsList, String csqrssi) throws Exception {
        List<LbsInfo> lbsInfos = new ArrayList<>();
        int signalStrength = 0;
        for (GpsGvLbs lbs : lbsList) {
            if (null != lbs.getMcc() && !"".equals(lbs.getMcc())) {
                LbsInfo info = new LbsInfo();
                info.setCountryCode(Integer.valueOf(lbs.getMcc()));
                info.setMnc(HexUtil.HexToInt(lbs.getMnc()));
                info.setAreaCode(HexUtil.HexToInt(lbs.getLac()));
                info.setCellId(HexUtil.HexToInt(lbs.getCellid()));
                if (csqrssi != null && !"".equals(csqrssi)) {
                    info.setSignalStrength(HexUtil.HexToInt(csqrssi));
                    if (signalStrength <= info.getSignalStrength()) {
                        signalStrength = info.getSignalStrength();
                    }
                }
                lbsInfos.add(info);
            }
        }
        // With no usable cells, an empty JSONObject is returned; it has no latitude key, so both
        // callers take their fallback path.
        if (lbsInfos.size() == 0) {
            return new JSONObject();
        }
        JSONObject result = gouldUtil.lbsToPosition(deviceNumber, lbsInfos);
        result.put("locationType", ConstantUtil.LOCATION_TYPE_LBS);
        // Stored as an int and read back by the callers with getString.
        result.put("signalStrength", signalStrength);
        return result;
    }

    /**
     * @Description 位置
     * @Param [positions, device, monitorInfo]
     * @Return void
     */
    private void position(List<GvLocationMsgBody> positions, OnlineDevice device, MonitorInfo monitorInfo) throws Exception {
        for (GvLocationMsgBody body : positions) {
            handlePosition(body, device, monitorInfo);
        }
    }

    /**
     * @Description 处理位置信息
     */
    private void handlePosition(GvLocationMsgBody info, OnlineDevice device, MonitorInfo monitorInfo) throws Exception {
        // 处理位置信息
        if (StringUtils.isEmpty(info.getLongitude()) || StringUtils.isEmpty(info.getLatitude())) {
            info.setLongitude("0");
            info.setLatitude("0");
            info.setOriginalLatitude("0");
            info.setOriginalLongitude("0");
        }
        // 位置信息转化为公用的LocationInfo
        LocationInfo position = LocationInfoUtil.getGVLocation(info, monitorInfo);
        // 发送位置信息到web端
        LocationStromInfo locationStromInfo = LocationInfoUtil.LocationToStrom(position, position.getOriginalLongitude(), position.getOriginalLatitude());
        webClientManager.sendLocationToWeb(device, locationStromInfo, this.msgUtil.getGpsMsgHead());
    }

    /**
     * @Description 获取定位数据
     */
    private List<GvLocationMsgBody> getLocation(JSONObject msg, List<GpsGvPosition> positions, String mileage, String csqrssi, String vehicleId, String deviceNumber, String deviceStatus) throws Exception {
        List<GvLocationMsgBody> lists = new ArrayList<>();
        for (GpsGvPosition p : positions) {
            GvLocationMsgBody pb = p;
            pb.setAlarm("0");
            // A gpsAccuracy of "0" is treated as having no satellite fix. The location type starts
            // at "2" and is replaced by the LBS constant only if the cell lookup returns a
            // latitude.
            if ("0".equals(p.getGpsAccuracy())) {
                // 基站
                pb.setLocationType("2");
                JSONObject json = LBSToPosition(deviceNumber, p.getLbsList(), csqrssi);
                if (Objects.nonNull(json) && json.containsKey("latitude")) {
                    Double latitude = json.getDouble("latitude");
                    Double longitude = json.getDouble("longitude");
                    pb.setLatitude(latitude.toString());
                    pb.setLongitude(longitude.toString());
                    pb.setLocationType(ConstantUtil.LOCATION_TYPE_LBS.toString());
                    pb.setOriginalLatitude(latitude.toString());
                    pb.setOriginalLongitude(longitude.toString());
                    pb.setSignalStrength(json.getString("signalStrength"));
                }
            } else {
                if (StringUtils.isNotEmpty(csqrssi)) {
                    pb.setSignalStrength(csqrssi);
                }
            }
            // A non-numeric mileage throws NumberFormatException, which aborts the whole message
            // through the outer catch in handle; valid values are rounded to three places by
            // formatDouble.
            if (null != mileage && !"".equals(mileage)) {
                Double mailageDouble = Double.parseDouble(mileage);
                pb.setMileage(MathUtil.formatDouble(mailageDouble, 3).toString());
            }
            Double speed = 0.0;
            // A missing or empty speed defaults to 0.0 before rounding.
            if (null != p.getSpeed() && !"".equals(p.getSpeed())) {
                speed = Double.parseDouble(p.getSpeed());
            }
            pb.setSpeed(MathUtil.formatDouble(speed, 3).toString());
            pb.setStatus(deviceStatus);
            pb.setVehicleId(vehicleId);
            lists.add(pb);
        }
        return lists;
    }

    /**
     * @Description 把终端上传消息 转化为 JSONObject
     */
    public JSONObject getJsonResult(Object o) throws Exception {
        int msgID = ((JSONObject) o).getInteger("msgID");
        JSONObject json = ((JSONObject) o).getJSONObject("parm");
        String topic = json.getString("uniqueID");
        String head = ((JSONObject) o).getString("head");
        JSONObject msg = new JSONObject();
        JSONObject desc = new JSONObject();
        JSONObject data = new JSONObject();
        JSONObject msghead = new JSONObject();
        msghead.put("head", head);
        desc.put("msgID", msgID);
        desc.put("type", "GV");
        desc.put("deviceNo", topic);
        desc.put("sysTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

        data.put("msgHead", msghead);
        data.put("msgBody", json);

        msg.put("desc", desc);
        msg.put("data", data);
        return msg;
    }
}
