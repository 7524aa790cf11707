/*
 * Turns decoded device messages and device acknowledgements into T809 platform messages and sends
 * them to the superior platforms linked to each monitored vehicle. Each handler fills a body
 * module, and getT809Vehicle wraps it with plate number, plate colour, data type and data length.
 * The message then goes one of two ways. toJt809MsgByMsgSn and toJt809MsgByNone reply only to
 * platforms that have a pending request matching an answer id and serial, and send through the
 * Feign queue. toJt809MsgAutoPush sends to every linked platform, optionally filtered by platform
 * type, through the Kafka producer queue. The platform lists come from T809Manager, looked up by
 * SIM number and monitor type.
 */
package com.zw.protocol.t809;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.config.FtpInfoConfig;
import com.zw.common.domain.MonitorInfo;
import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.message.Message;
import com.zw.common.domain.message.MsgDesc;
import com.zw.common.domain.t808.T808Message;
import com.zw.common.domain.t808.T809Plat;
import com.zw.common.domain.t808.body.DeviceGeAck;
import com.zw.common.domain.t808.body.Eawb;
import com.zw.common.domain.t808.body.MultimediaData;
import com.zw.common.domain.t808.body.ParamAck;
import com.zw.common.domain.t808.body.T808DriverInfo;
import com.zw.common.domain.t808.body.T808GpsInfo;
import com.zw.common.domain.t808.body.version13.DriverRecordUpload13;
import com.zw.common.domain.t808.body.version19.beijing.AlarmParamSafe;
import com.zw.common.domain.t808.version19.AreaOrLine;
import com.zw.common.domain.t808.video.VideoResources;
import com.zw.common.domain.t808.video.VideoResourcesList;
import com.zw.common.domain.t809.T809Message;
import com.zw.common.domain.t809.body.MainVehicleInfo;
import com.zw.common.domain.t809.body.module.DownLoadMsgEndInform;
import com.zw.common.domain.t809.body.module.DownLoadMsgProgressInform;
import com.zw.common.domain.t809.body.module.ElectronicWaybill;
import com.zw.common.domain.t809.body.module.FileList;
import com.zw.common.domain.t809.body.module.MainModule;
import com.zw.common.domain.t809.body.module.RealVideoFileListReqAck;
import com.zw.common.domain.t809.body.module.T809DriverInfo;
import com.zw.common.domain.t809.body.module.TakePhotosAck;
import com.zw.common.domain.t809.body.module.UpRegister;
import com.zw.common.domain.t809.body.module.UpTravelAck;
import com.zw.common.domain.t809.body.module.VehicleGps;
import com.zw.common.domain.t809.body.module.beijing.UpTerminalSetsAck;
import com.zw.common.kafka.queue.KafkaProducerQueue;
import com.zw.common.utils.ConstantUtil;
import com.zw.common.utils.DateTimeUtil;
import com.zw.common.utils.MsgUtil;
import com.zw.component.DeviceResourceCache;
import com.zw.protocol.t808.coder.encode.body.version19.EnSetLine19;
import com.zw.queue.DownDeviceResouceQueue;
import com.zw.queue.T809FeginQueue;

import io.netty.buffer.ByteBuf;
import io.netty.util.ReferenceCountUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class T809MessageUtil {

    private Logger logger = LoggerFactory.getLogger(T809MessageUtil.class);

    /**
     * The Msg util.
     */
    @Autowired
    private MsgUtil msgUtil;

    /**
     * The T 809 kafka queue.
     */
    @Autowired
    private KafkaProducerQueue t809KafkaQueue;

    /**
     * The T 809 fegin queue.
     */
    @Autowired
    private T809FeginQueue t809FeginQueue;

    /**
     * The T809 Manager.
     */
    @Autowired
    private T809Manager t809Manager;

    /**
     * ftpInfo.
     */
    @Autowired
    private FtpInfoConfig ftpInfoConfig;

    /**
     * Per-monitor cache of video resource file entries; videoResourcesAck adds one entry for each
     * file a device reports.
     */
    @Autowired
    private DeviceResourceCache deviceResourceCache;

    /**
     * Forwards a driving-record upload as a reply. The body must be a DriverRecordUpload13, or the
     * cast throws ClassCastException.
     */
    public void travelAck(T808Message message, MonitorInfo monitorInfo) {
        UpTravelAck module = new UpTravelAck();
        DriverRecordUpload13 driverRecordUpload = (DriverRecordUpload13) message.getMsgBody();
        module.setCommandType(driverRecordUpload.getCw());
        module.setTraveldataInfo(driverRecordUpload.getDatas());

        // Data length is fixed at 4 whatever the size of the record data.
        T809Message msg = getT809Vehicle(module,
                4,
                5380,
                5376, monitorInfo);
        //头部采用固定的
        toJt809MsgByNone(msg, 0x8700, monitorInfo);
    }

    /**
     * Sends one T809 message for each line in an area/line query result. Only query type 4 is
     * forwarded.
     */
    public void sendLineto809(T808Message message, MonitorInfo monitorInfo) {
        AreaOrLine areaOrLine = (AreaOrLine) message.getMsgBody();
        // Returns silently when the body, its list or the query type does not qualify, so nothing
        // is sent and no error is raised.
        if (Objects.isNull(areaOrLine) || Objects.isNull(areaOrLine.getList())
                || !Objects.equals(areaOrLine.getQueryType(), 4)) {
            return;
        }
        if (areaOrLine.getList().isEmpty()) {
            return;
        }
        areaOrLine.getList().forEach(param -> {
            MainVehicleInfo info = new MainVehicleInfo();
            info.setVehicleNo(monitorInfo.getMonitorName());
            if (StringUtils.isNotEmpty(monitorInfo.getPlateColor())) {
                // Colour is left unset when the plate colour is empty; a non-numeric colour throws
                // NumberFormatException. Unlike getT809Vehicle, there is no default of 0 and no
                // check of monitor type.
                info.setVehicleColor(Integer.valueOf(monitorInfo.getPlateColor()));
            }
            info.setDataType(4622);
            // Each line is encoded with the 2019 T808 line encoder, and its raw bytes become the
            // "data" field. Data length is the encoded byte count.
            EnSetLine19 t808EnCodeBody = new EnSetLine19(param.getLine());
            ByteBuf byteBuf = t808EnCodeBody.getBuf();
            try {
                byte[] bytes = new byte[byteBuf.readableBytes()];
                byteBuf.readBytes(bytes);
                JSONObject line = new JSONObject();
                line.put("data", bytes);
                info.setData(line);
                info.setDataLength(bytes.length);
                T809Message t809Message = msgUtil.getT809Message(4608, info);
                toJt809MsgByNone(t809Message, 0x8608, monitorInfo);
            } finally {
                // Releases the Netty buffer even if building or sending the message throws, so
                // every encoded line's buffer is freed.
                ReferenceCountUtil.release(byteBuf);
            }
        });
    }

    /**
     * Converts an electronic waybill into an auto-pushed T809 message sent to all linked
     * platforms.
     */
    public void waybill(T808Message message, MonitorInfo monitorInfo) {
        Eawb eawb = (Eawb) message.getMsgBody();
        ElectronicWaybill module = new ElectronicWaybill();
        module.setEwaybillInfo(new String(eawb.getData(), ConstantUtil.T808_STRING_CODE));
        // The length is the byte count of the decoded text re-encoded with the same charset, not
        // the raw array length.
        module.setEwaybillLength(module.getEwaybillInfo().getBytes(ConstantUtil.T808_STRING_CODE).length);
        // Data length adds 4 to the waybill length; for example, 20 waybill bytes give 24.
        T809Message msg = getT809Vehicle(module,
                module.getEwaybillLength() + 4,
                4621,
                4608,
                monitorInfo);
        toJt809MsgAutoPush(msg, monitorInfo);
    }

    /**
     * Forwards driver identity data twice: once as a reply to a pending platform request and once
     * as an unsolicited report.
     */
    public void driverMsg(T808Message message, MonitorInfo monitorInfo) {
        // The body is round-tripped through JSON, so any body whose field names match
        // T808DriverInfo is accepted without a cast.
        T808DriverInfo info = JSON.parseObject(JSON.toJSONString(message.getMsgBody()), T808DriverInfo.class);
        T809DriverInfo driverInfo = new T809DriverInfo();
        /* 司机姓名，只传司机姓名 */
        driverInfo.setDriverName(info.getDriverName());
        /* 司机身份证号码 */
        driverInfo.setDriverId(info.getDriverIdentity());
        /* 司机从业资格证号码 */
        driverInfo.setLicence(info.getCertificationID());
        /* 发证机构名称 */
        driverInfo.setOrgName(info.getCAName());
        /* 证件有效日期yyyyMMdd */
        driverInfo.setValidDate(DateTimeUtil.convertTimeyyyymmddToLong(info.getExpiryDate()));
        /* 人脸识别信息,默认是0 */
        driverInfo.setDrilerFace(0);
        // Both messages share the same module and the fixed length 276 and differ only in data
        // type. They are built as separate objects so each can go through its own send path.
        T809Message reportDriverInfo = getT809Vehicle(driverInfo,
                276,
                4620,
                4608, monitorInfo);
        // The reply reaches only platforms holding a pending request for answer id 0x8702 under
        // the fixed serial used by toJt809MsgByNone. The auto-push then goes to every linked
        // platform regardless of whether a reply was sent.
        T809Message reportDriverInfoAck = getT809Vehicle(driverInfo, 276,
                4618, 4608,
                monitorInfo);
        //应答
        toJt809MsgByNone(reportDriverInfoAck, 0x8702, monitorInfo);
        //主动上报
        toJt809MsgAutoPush(reportDriverInfo, monitorInfo);
    }

    /**
     * Reports that a device file upload has finished. A progress message at 100% is sent, then an
     * end notice carrying the FTP location, both keyed by the acknowledged serial.
     */
    public void t809UpDownLoadMsgEndInform(DeviceGeAck deviceGeAck, OnlineDevice device, MonitorInfo monitorInfo) {
        MainVehicleInfo info = new MainVehicleInfo();
        DownLoadMsgProgressInform req = new DownLoadMsgProgressInform();
        req.setSessionId(deviceGeAck.getMsgSNACK());
        req.setPercent(100);
        // Progress data length is fixed at 3, and the vehicle number comes from the online device
        // rather than from monitorInfo.
        info.setDataType(6916);
        info.setDataLength(3);
        info.setVehicleNo(device.getMonitorName());
        if (StringUtils.isNotEmpty(monitorInfo.getPlateColor())) {
            info.setVehicleColor(Integer.valueOf(monitorInfo.getPlateColor()));
        }
        info.setData(JSON.parseObject(JSON.toJSONString(req)));
        // The progress message is built directly through MsgUtil without a center id, unlike the
        // end notice, which goes through getT809Vehicle.
        T809Message progressMsg = msgUtil.getT809Message(6912, info);

        DownLoadMsgEndInform downLoadMsgEndInform = new DownLoadMsgEndInform();
        downLoadMsgEndInform.setResult(deviceGeAck.getResult());
        downLoadMsgEndInform.setSessionId(deviceGeAck.getMsgSNACK());
        downLoadMsgEndInform.setServerIp(ftpInfoConfig.getHost());
        downLoadMsgEndInform.setTcpPort(ftpInfoConfig.getPort());
        downLoadMsgEndInform.setPassword(ftpInfoConfig.getPwd());
        downLoadMsgEndInform.setUserName(ftpInfoConfig.getName());
        // The file path is looked up by monitor id and the device's acknowledged serial, so it
        // must have been registered under that same serial when the download was requested.
        String path = DownDeviceResouceQueue.getResourceInfoByMonitorIdAndMsgSn(monitorInfo.getMonitorId(), deviceGeAck.getMsgSNACK());
        downLoadMsgEndInform.setFilePath(path);
        T809Message t809Message = getT809Vehicle(downLoadMsgEndInform, 308, 6914
                , 6912, monitorInfo);

        // The progress message goes first under answer id 0xF9206, then the end notice under
        // 0x9206. Each matches its own pending request, so each platform can receive both in this
        // order.
        toJt809MsgByMsgSn(progressMsg, 0xF9206, deviceGeAck.getMsgSNACK(), monitorInfo);
        toJt809MsgByMsgSn(t809Message, 0x9206, deviceGeAck.getMsgSNACK(), monitorInfo);
    }

    /**
     * 上报注册信息到tcp809
     *
     * @param device      在线设备
     * @param monitorInfo 监控实体
     */
    public void upRegisterTo809(OnlineDevice device, MonitorInfo monitorInfo) {
        UpRegister register = new UpRegister();
        register.setTerminalModelType(monitorInfo.getDeviceModelNumber());
        register.setProducerId(monitorInfo.getManufacturerId());
        register.setTerminalId(monitorInfo.getDeviceNumber());
        register.setTerminalSimcode(monitorInfo.getSimcardNumber());
        register.setProvinceId(monitorInfo.getProvinceId());
        register.setCityId(monitorInfo.getCityId());
        register.setLineNo(monitorInfo.getLineNo());
        register.setCompanyId(monitorInfo.getCompanyId());
        register.setSubCompanyId(monitorInfo.getSubCompanyId());
        register.setVin(monitorInfo.getVehicleVin());

        // If either the model or the manufacturer from monitorInfo is empty, both are replaced by
        // the online device's values, so the two always come from the same source.
        if (StringUtils.isEmpty(register.getTerminalModelType()) || StringUtils.isEmpty(register.getProducerId())) {
            register.setProducerId(device.getManufacturerId());
            register.setTerminalModelType(device.getDeviceModelNumber());
        }
        // Sent to every linked platform with a fixed data length of 61.
        T809Message message = getT809Vehicle(register, 61, 4609, 4608, monitorInfo);
        toJt809MsgAutoPush(message, monitorInfo);
    }

    /**
     * 上报设备主动提交的参数给809平台
     *
     * @param message {@link T808Message}
     * @throws Exception 上报异常
     */
    public void upTerminalSetsAck(T808Message message, MonitorInfo monitorInfo) throws Exception {
        // Platforms are looked up by the header's mobile number here. The send step later looks
        // them up again by the monitor's SIM number.
        List<T809Plat> t809Plats = t809Manager.t809CheckProtocolType(message.getMsgHead().getMobile(), monitorInfo.getMonitorType());
        if (t809Plats.isEmpty()) {
            return;
        }
        UpTerminalSetsAck ack = new UpTerminalSetsAck();
        ParamAck paramAck = (ParamAck) message.getMsgBody();
        // Each parameter is expected to be a JSONObject with an integer "id". A missing id unboxes
        // to null and throws NullPointerException in the switch.
        paramAck.getParams().stream().forEach(set -> {
            JSONObject json = (JSONObject) set;
            // Only the ids 0xf511 to 0xf517 and 0xf521 to 0xf529 are kept; all other parameters
            // are dropped without notice.
            switch (json.getInteger("id")) {
                case 0xf511:
                case 0xf512:
                case 0xf513:
                case 0xf514:
                case 0xf515:
                case 0xf516:
                case 0xf517:
                case 0xf521:
                case 0xf522:
                case 0xf523:
                case 0xf524:
                case 0xf525:
                case 0xf526:
                case 0xf527:
                case 0xf528:
                case 0xf529:
                    // The "value" object is re-serialised and parsed as AlarmParamSafe, so unknown
                    // fields are ignored and missing ones stay at their defaults.
                    AlarmParamSafe alarmParamSafe = JSONObject.parseObject(JSON.toJSONString(json.getJSONObject("value")), AlarmParamSafe.class);
                    ack.getParamList().add(alarmParamSafe);
                    break;
                default:
                    break;
            }
        });
        T809Message t809Message = getT809Vehicle(ack, 61, 6402, 6400, monitorInfo);
        Set<Integer> allowSet = new HashSet<>();
        // Only platforms whose type is 1012 receive this message; other linked platforms are
        // skipped.
        allowSet.add(1012);
        toJt809MsgAutoPush(t809Message, monitorInfo, allowSet);
    }

    /**
     * 将设备上中上报的视频资源文件转发给809平台
     *
     * @param message {@link T808Message} 透传到消息队列中的需要必要字段
     * @throws Exception 解析异常等
     */
    public void videoResourcesAck(T808Message message, MonitorInfo monitorInfo) throws Exception {
        // Returns early when no platform is linked to the header's mobile number, so neither the
        // resource cache nor any queue is touched.
        List<T809Plat> t809Plats = t809Manager.t809CheckProtocolType(message.getMsgHead().getMobile(), monitorInfo.getMonitorType());
        if (t809Plats.isEmpty()) {
            return;
        }
        // Every file entry also goes into the per-monitor resource cache before anything is sent.
        // A failure in the loop can therefore leave earlier entries cached with no message sent.
        VideoResourcesList videoResources = JSON.parseObject(JSON.toJSONString(message.getMsgBody()), VideoResourcesList.class);
        RealVideoFileListReqAck reqAck = new RealVideoFileListReqAck();
        reqAck.setResult(0);
        reqAck.setFileList(new ArrayList<>());
        for (VideoResources vr : videoResources.getResourcesList()) {
            FileList file = new FileList();
            file.setAlarmType(vr.getAlarm());
            file.setAvitemType(vr.getVideoType());
            file.setChannelId(vr.getChannelNum());
            file.setEndTime(DateTimeUtil.getSecondTime(vr.getEndTime()));
            file.setFileSize(vr.getFileSize().intValue());
            file.setMemType(vr.getStorageType());
            file.setStartTime(DateTimeUtil.getSecondTime(vr.getStartTime()));
            file.setStreamType(vr.getStreamType());
            deviceResourceCache.addResourceFileCache(monitorInfo.getMonitorId(), file);
            reqAck.getFileList().add(file);
        }
        // The lengths use the body's resource count, not the size of the list. With 3 resources,
        // the push declares 4 + 96 = 100 and the reply declares 101.
        T809Message autoPushFilse = getT809Vehicle(reqAck, 4 + 32 * videoResources.getResourceCount(), 6401,
                6400, monitorInfo);
        toJt809MsgAutoPush(autoPushFilse, monitorInfo);

        T809Message t809Message = getT809Vehicle(reqAck, 5 + 32 * videoResources.getResourceCount(), 6402,
                6400, monitorInfo);
        // The same file list goes out twice: auto-pushed to all platforms, then as a reply matched
        // by answer id 0x9205 and the device's own serial.
        toJt809MsgByMsgSn(t809Message, 0x9205, videoResources.getMsgSn(), monitorInfo);
    }

    /**
     * 获取随机数
     *
     * @param max 最大值
     * @param min 最小值
     * @return 产生的随机数
     */
    public Integer getNumber(Integer max, Integer min) {
        // Returns a value in [min, max). For example, max 10 and min 5 give 5 to 9. Random.nextInt
        // throws IllegalArgumentException when max is not greater than min.
        Random r = new Random();
        return r.nextInt(max - min) + min;
    }

    /**
     * Builds a photo reply with the GPS fix taken at capture time and sends it to platforms
     * holding a pending 0x8801 request.
     */
    public void photosAckTo809(MultimediaData data, OnlineDevice device, MonitorInfo monitorInfo) {
        T808GpsInfo gpsInfo = data.getGpsInfo();
        TakePhotosAck photosAck = new TakePhotosAck();
        VehicleGps gps = get809Gps(gpsInfo);
        photosAck.setPhotoRspFlag(1);
        photosAck.setGnssData(gps);
        photosAck.setLensId(data.getWayID());
        photosAck.setPhotoLen(data.getData().length);
        /* 是否后续有更高分辨率  */
        photosAck.setSizeType(2);
        /* 拍照对应状态写死 格式不同单独处理 */
        photosAck.setType(data.getFormatCode());
        // Overrides the raw format code set just above: format 0 maps to 1, format 1 maps to 3,
        // and any other format falls back to 1.
        switch (data.getFormatCode()) {
            case 0:
                photosAck.setType(1);
                break;
            case 1:
                photosAck.setType(3);
                break;
            default:
                photosAck.setType(1);
                break;
        }
        photosAck.setPhoto(data.getData());
        // Data length is 44 plus the photo size; for example, a 1000-byte photo gives 1044.
        T809Message message = getT809Vehicle(photosAck, 44 + photosAck.getPhotoLen(), 5378,
                5376, monitorInfo);
        toJt809MsgByNone(message, 0x8801, monitorInfo);
    }

    /**
     * 车辆基本数据包装
     *
     * @param mainModule 传入模块数据
     * @param dataLength dataBody的数据长度
     * @param dataType   809dataType
     * @param msgId      链路层id
     * @return T809消息
     */
    public T809Message getT809Vehicle(MainModule mainModule, Integer dataLength, Integer dataType, Integer msgId, MonitorInfo monitorInfo, Integer centerId) {
        // The plate colour defaults to "0". Only monitor type 0 with a non-blank colour uses its
        // own value, and a non-numeric colour throws NumberFormatException.
        String plateColor = "0";
        if (monitorInfo.getMonitorType() == 0 && StringUtils.isNotBlank(monitorInfo.getPlateColor())) {
            plateColor = monitorInfo.getPlateColor();
        }
        MainVehicleInfo info = new MainVehicleInfo();
        info.setExternalVehicleId(monitorInfo.getExternalVehicleId());
        info.setVehicleNo(monitorInfo.getMonitorName());
        info.setVehicleColor(Integer.valueOf(plateColor));
        info.setDataType(dataType);
        info.setDataLength(dataLength);
        // The module is serialised and parsed back into a JSONObject, so the message carries a
        // detached JSON copy of its fields.
        info.setData(JSON.parseObject(JSON.toJSONString(mainModule)));
        return msgUtil.getT809Message(msgId, centerId, info);
    }

    public T809Message getT809Vehicle(MainModule mainModule, Integer dataLength, Integer dataType, Integer msgId, MonitorInfo monitorInfo) {
        // Passes a null center id for callers that do not target a specific center.
        return getT809Vehicle(mainModule, dataLength, dataType, msgId, monitorInfo, null);
    }

    /**
     * Maps a T808 GPS fix into the T809 vehicle GPS structure. The time string must hold at least
     * 12 digits, and the extra-info list must not be null.
     */
    private VehicleGps get809Gps(T808GpsInfo gpsInfo) {
        VehicleGps gps = new VehicleGps();
        String gpsTime = gpsInfo.getTime();
        gps.setExcrypt(0);
        // The time is read as yyMMddHHmmss, and the two-digit year is prefixed with "20".
        gps.setYear(Integer.parseInt("20" + gpsTime.substring(0, 2)));
        gps.setMonth(Integer.parseInt(gpsTime.substring(2, 4)));
        gps.setDay(Integer.parseInt(gpsTime.substring(4, 6)));
        gps.setHour(Integer.parseInt(gpsTime.substring(6, 8)));
        gps.setMinute(Integer.parseInt(gpsTime.substring(8, 10)));
        gps.setSecond(Integer.parseInt(gpsTime.substring(10, 12)));
        // Coordinates are scaled by one million; for example, 30.5 degrees becomes 30500000.0.
        Double latitude = gpsInfo.getOriginalLatitude() * 1E06;
        Double longitude = gpsInfo.getOriginalLongitude() * 1E06;
        Double speed = gpsInfo.getSpeed();
        gps.setLat(latitude.doubleValue());
        gps.setLon(longitude.doubleValue());
        // Both speeds start from the main GPS speed, and vec3 starts at 0 until extra info
        // overrides them.
        gps.setVec1(speed.intValue());
        gps.setVec2(speed.intValue());
        gps.setVec3(0L);
        // Built without zero padding, so a one-digit month or minute is written as a single digit.
        gps.setGPSTime(gps.getYear() + "-" + gps.getMonth() + "-" + gps.getDay() + " " + gps.getHour() + ":" + gps.getMinute() + ":" + gps.getSecond());
        JSONArray gpsAttachInfoList = gpsInfo.getGpsAttachInfoList();
        /* 附加信息 */
        JSONObject attr = null;
        // If an extra-info id repeats, the last entry wins. Id 3 replaces vec2 with its speed, and
        // id 1 sets vec3 from its mileage.
        for (int i = 0, n = gpsAttachInfoList.size(); i < n; i++) {
            attr = gpsAttachInfoList.getJSONObject(i);
            if (attr.getInteger("gpsAttachInfoID") == 3) {
                Double vec2 = attr.getDouble("speed");
                gps.setVec2(vec2.intValue());
            }
            if (attr.getInteger("gpsAttachInfoID") == 1) {
                Double mileage = attr.getDouble("mileage");
                gps.setVec3(mileage.longValue());
            }
        }
        gps.setDirection(gpsInfo.getDirection());
        gps.setAltitude(gpsInfo.getAltitude());
        gps.setState(gpsInfo.getStatus());
        gps.setAlarm1(gpsInfo.getAlarm());
        // All three alarm fields carry the same raw alarm word.
        gps.setAlarm2(gpsInfo.getAlarm());
        gps.setAlarm3(gpsInfo.getAlarm());
        gps.setDataLength(gpsInfo.getOriginal().length);
        gps.setGnssData(gpsInfo.getOriginal());
        return gps;
    }

    /**
     * 平台将消息转成809格式并发送809平台
     *
     * @param t809Message {@link T809Message}
     * @param msgId       应答消息id
     */
    public boolean toJt809MsgByMsgSn(T809Message t809Message, int msgId, int msgSn, MonitorInfo monitorInfo) {
        // Wraps the answer id and serial in a DeviceGeAck so they can be matched against pending
        // requests in the overload below.
        DeviceGeAck ack = new DeviceGeAck();
        ack.setAnswerIDACK(msgId);
        ack.setMsgSNACK(msgSn);
        return toJt809MsgByMsgSn(t809Message, ack, monitorInfo);
    }

    /**
     * Used when the device gave no serial of its own: the fixed serial 0x98967F is used instead,
     * so only requests stored under that serial match.
     */
    public boolean toJt809MsgByNone(T809Message t809Message, int msgId, MonitorInfo monitorInfo) {
        DeviceGeAck ack = new DeviceGeAck();
        ack.setAnswerIDACK(msgId);
        ack.setMsgSNACK(0x98967F);
        return toJt809MsgByMsgSn(t809Message, ack, monitorInfo);
    }

    /**
     * 向tcp809发送消息
     *
     * @param t809Message 消息
     * @param ack         应答
     * @param monitorInfo 监控对象
     */
    public boolean toJt809MsgByMsgSn(T809Message t809Message, DeviceGeAck ack, MonitorInfo monitorInfo) {
        // The returned flag is false when no platform is linked or when none has a matching
        // pending request.
        List<T809Plat> sendT809List = t809Manager.t809CheckProtocolType(monitorInfo.getSimcardNumber(), monitorInfo.getMonitorType());
        // A mutable holder is needed because the lambda below cannot assign a local variable.
        AtomicReference<Boolean> resultFlag = new AtomicReference<>();
        resultFlag.set(Boolean.FALSE);
        if (Objects.isNull(sendT809List) || sendT809List.isEmpty()) {
            return resultFlag.get();
        }
        sendT809List.forEach(t809Plat -> {
            // Asks T809Manager for a pending request matching answer id, SIM, serial and platform.
            // A platform without a match gets nothing.
            MsgDesc desc = t809Manager.getT809PlatIdByMsgNum(ack.getAnswerIDACK(), monitorInfo.getSimcardNumber(), ack.getMsgSNACK(), t809Plat.getPlatId());

            if (Objects.nonNull(desc)) {
                desc.setMsgID(t809Message.getMsgHead().getMsgID());
                desc.setMessageType(2);
                Message message = new Message();
                message.setData(t809Message);
                message.setDesc(desc);
                t809FeginQueue.sendMsg(message);
                // The return only ends this platform's iteration, so each matching platform gets
                // its own copy through the Feign queue.
                resultFlag.set(Boolean.TRUE);
                return;
            }

        });
        return resultFlag.get();
    }

    /**
     * 主动上传 不需要设置msgSn,按协议类型过滤
     *
     * @param t809Message {@link T809Message}
     */
    public void toJt809MsgAutoPush(T809Message t809Message, MonitorInfo monitorInfo, Set<Integer> allowProtolType) {
        // Unlike the reply path, no pending request is needed. Every linked platform that passes
        // the type filter gets the message.
        List<T809Plat> sendT809List = t809Manager.t809CheckProtocolType(monitorInfo.getSimcardNumber(), monitorInfo.getMonitorType());
        if (Objects.isNull(sendT809List) || sendT809List.isEmpty()) {
            return;
        }
        sendT809List.forEach(t809Plat -> {
            boolean isAllowSendMessage = Boolean.FALSE;
            // A null filter allows every platform, while an empty set allows none.
            if (Objects.isNull(allowProtolType)) {
                isAllowSendMessage = Boolean.TRUE;
            }
            if (Objects.nonNull(allowProtolType) && allowProtolType.contains(t809Plat.getType())) {
                isAllowSendMessage = Boolean.TRUE;
            }
            if (isAllowSendMessage) {
                // A new descriptor is built for each platform, so each queued message carries its
                // own platform id.
                MsgDesc desc = new MsgDesc();
                desc.setMonitorName(monitorInfo.getMonitorName());
                desc.setDeviceNumber(monitorInfo.getDeviceNumber());
                desc.setMobile(monitorInfo.getSimcardNumber());
                desc.setMsgID(t809Message.getMsgHead().getMsgID());
                desc.setMessageType(2);
                desc.setT809PlatId(t809Plat.getPlatId());
                Message message = new Message();
                message.setData(t809Message);
                message.setDesc(desc);
                // Auto-pushed messages go through the Kafka producer queue, while replies go
                // through the Feign queue.
                t809KafkaQueue.sendToT809Msg(message);
            }
        });
    }

    /**
     * 主动上传 不过滤协议类型
     *
     * @param t809Message 平台消息
     */
    public void toJt809MsgAutoPush(T809Message t809Message, MonitorInfo monitorInfo) {
        // Passes a null filter so every linked platform receives the message.
        toJt809MsgAutoPush(t809Message, monitorInfo, null);
    }
}
