/*
 * Turns downlink requests carried in a BranchVehicleInfo into terminal messages built by MsgUtil,
 * and builds the 0x1500 acknowledgement that goes back the other way. Each request method reads
 * the request's data payload into a request model and copies its fields into a matching terminal
 * message body. Fixed values and server settings from the injected configs fill the rest of the
 * body. The method then passes the body and the target OnlineDevice to MsgUtil.getT808Message
 * under a fixed message ID. The methods share no state and can be called in any order.
 */
package com.zw.fegin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.config.FtpInfoConfig;
import com.zw.common.config.VedioConfig;
import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.message.MsgDesc;
import com.zw.common.domain.t808.T808Message;
import com.zw.common.domain.t808.body.CallBack;
import com.zw.common.domain.t808.body.DeviceController;
import com.zw.common.domain.t808.body.DriverRecord;
import com.zw.common.domain.t808.body.MediaStorage;
import com.zw.common.domain.t808.body.Photograph;
import com.zw.common.domain.t808.body.SendTxt;
import com.zw.common.domain.t808.body.TravelRecordCm;
import com.zw.common.domain.t808.version19.AreaOrLine;
import com.zw.common.domain.t808.video.FileUploadControl;
import com.zw.common.domain.t808.video.RealTranmission;
import com.zw.common.domain.t808.video.RealTranmissionControl;
import com.zw.common.domain.t808.video.RemotePlayback;
import com.zw.common.domain.t808.video.RemotePlaybackControl;
import com.zw.common.domain.t808.video.VideoResources;
import com.zw.common.domain.t809.T809Message;
import com.zw.common.domain.t809.body.BranchVehicleInfo;
import com.zw.common.domain.t809.body.MainVehicleInfo;
import com.zw.common.domain.t809.body.module.DownLoadMsgControl;
import com.zw.common.domain.t809.body.module.DownPlaybackMsgControl;
import com.zw.common.domain.t809.body.module.MonitorReq;
import com.zw.common.domain.t809.body.module.RealVideoMsg;
import com.zw.common.domain.t809.body.module.RealVideoStartUp;
import com.zw.common.domain.t809.body.module.TakePhotosReq;
import com.zw.common.domain.t809.body.module.UpTravelReq;
import com.zw.common.domain.t809.body.module.UpVehicleAck;
import com.zw.common.domain.t809.body.module.UrgencyMonitorReq;
import com.zw.common.domain.t809.body.module.VehicleMsgReq;
import com.zw.common.domain.t809.body.module.VideoInfo;
import com.zw.common.utils.DateTimeUtil;
import com.zw.common.utils.JsonUtil;
import com.zw.common.utils.MsgUtil;

import java.util.Calendar;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring singleton that keeps no per-request state: every method builds fresh request and body
 * objects, and only the three injected collaborators are shared between calls.
 */
@Component
public class T809ToDeviceMsgUtil {

    /**
     * Source of the FTP host, port, credentials and base path written into download requests; none
     * of these come from the incoming request.
     */
    @Autowired
    private FtpInfoConfig ftpInfoConfig;

    /**
     * Source of the server host and TCP port that playback and live-video bodies tell the device
     * to connect to.
     */
    @Autowired
    private VedioConfig vedioConfig;

    /**
     * Wraps a message body and target device into an outgoing message, and also builds the
     * outgoing acknowledgement message.
     */
    @Autowired
    private MsgUtil msgUtil;

    /**
     * 下行远程录像下载请求
     *
     * @param branchVehicleInfo
     * @param onlineDevice
     * @return
     */
    public T808Message downDownloadMsgStartup(BranchVehicleInfo branchVehicleInfo, OnlineDevice onlineDevice) {
        // Unlike the other request methods, this one parses the payload directly from getData()
        // with JsonUtil instead of going through a JSON.toJSONString round trip.
        VideoInfo videoInfo = JsonUtil.stringToOjbect(branchVehicleInfo.getData(), VideoInfo.class);
        MediaStorage mediaStorage = new MediaStorage();
        mediaStorage.setFtpUrl(ftpInfoConfig.getHost());//ip

        mediaStorage.setPort(ftpInfoConfig.getPort());//port

        mediaStorage.setUserName(ftpInfoConfig.getName());//用户名

        mediaStorage.setPwd(ftpInfoConfig.getPwd());//密码

        // A millisecond timestamp is appended as a subfolder, so a base path of /v at millis 123
        // gives /v/123; each call therefore targets a new folder name.
        mediaStorage.setFilePath(ftpInfoConfig.getPath() + "/" + System.currentTimeMillis());//文件夹名称

        mediaStorage.setChannelNumber(videoInfo.getChannelId());//通道号
        // Request times are epoch seconds; multiplying by 1000L gives the milliseconds the
        // formatter expects and keeps the product in long arithmetic.
        mediaStorage.setStartTime(DateTimeUtil.getTimsStampToyymmddhhmmss(videoInfo.getStartTime() * 1000L));
        mediaStorage.setEndTime(DateTimeUtil.getTimsStampToyymmddhhmmss(videoInfo.getEndTime() * 1000L));
        mediaStorage.setAlarm(videoInfo.getAlarmType());
        mediaStorage.setMediaType(videoInfo.getAvitemType());
        mediaStorage.setBitstream(videoInfo.getStreamType());
        mediaStorage.setStorageAddress(videoInfo.getMemType());
        // The duty value is the constant 7 for every download request, whatever the request
        // contains.
        mediaStorage.setDuty(7);
        return msgUtil.getT808Message(0x9206, mediaStorage, onlineDevice);
    }

    /**
     * FileUploadControl
     *
     * @param branchVehicleInfo
     * @param onlineDevice
     * @return
     */
    public T808Message downDownloadMsgControl(BranchVehicleInfo branchVehicleInfo, OnlineDevice onlineDevice) {
        // Serialising getData() to a JSON string and parsing it back turns whatever object the
        // payload holds into the DownLoadMsgControl model by matching field names.
        DownLoadMsgControl downLoadMsgControl = JSON.parseObject(JSON.toJSONString(branchVehicleInfo.getData()), DownLoadMsgControl.class);
        FileUploadControl fileUploadControl = new FileUploadControl();
        fileUploadControl.setControl(downLoadMsgControl.getType());
        // The request's session id is passed on as the serial number of the upload that this
        // control command acts on.
        fileUploadControl.setMsgSn(downLoadMsgControl.getSessionId());
        return msgUtil.getT808Message(0x9207, fileUploadControl, onlineDevice);
    }

    /**
     * RemotePlaybackControl
     *
     * @param branchVehicleInfo
     * @param onlineDevice
     * @return
     */
    public T808Message downPlaybackMsgControl(BranchVehicleInfo branchVehicleInfo, OnlineDevice onlineDevice) {
        DownPlaybackMsgControl downPlaybackMsgControl = JSON.parseObject(JSON.toJSONString(branchVehicleInfo.getData()), DownPlaybackMsgControl.class);
        RemotePlaybackControl remotePlaybackControl = new RemotePlaybackControl();
        // The channel is always sent as 0, whatever channel the request names.
        remotePlaybackControl.setChannelNum(0L);
        // The drag position arrives in epoch seconds and is formatted the same way as the other
        // request times.
        remotePlaybackControl.setDragPlaybackTime(DateTimeUtil.getTimsStampToyymmddhhmmss(downPlaybackMsgControl.getDateTime() * 1000L));
        remotePlaybackControl.setForwardOrRewind(downPlaybackMsgControl.getFastTime());
        remotePlaybackControl.setRemote(downPlaybackMsgControl.getControlType());
        return msgUtil.getT808Message(0x9202, remotePlaybackControl, onlineDevice);
    }

    /**
     * 下行：远程录像回放启动
     *
     * @param branchVehicleInfo
     * @param onlineDevice
     * @return T808Message
     */
    public T808Message downPlaybackMsgStartup(BranchVehicleInfo branchVehicleInfo, OnlineDevice onlineDevice) {
        VideoInfo videoInfo = JSON.parseObject(JSON.toJSONString(branchVehicleInfo.getData()), VideoInfo.class);
        RemotePlayback remotePlayback = new RemotePlayback();
        // Playback start, end and channel come from the request, while the server address and TCP
        // port come from vedioConfig.
        remotePlayback.setChannelNum(Long.valueOf(videoInfo.getChannelId()));
        remotePlayback.setEndTime(DateTimeUtil.getTimsStampToyymmddhhmmss(videoInfo.getEndTime() * 1000L));
        remotePlayback.setStartTime(DateTimeUtil.getTimsStampToyymmddhhmmss(videoInfo.getStartTime() * 1000L));
        remotePlayback.setServerIp(vedioConfig.getCheckServerHost());//ip
        remotePlayback.setTcpPort(vedioConfig.getCheckPort());
        // UDP port, forward/rewind and playback mode are fixed at 0 and are not read from the
        // request.
        remotePlayback.setUdpPort(0);
        remotePlayback.setForwardOrRewind(0);
        remotePlayback.setVideoType(videoInfo.getAvitemType());
        remotePlayback.setStreamType(videoInfo.getStreamType());
        remotePlayback.setStorageType(videoInfo.getMemType());
        remotePlayback.setRemoteMode(0);
        return msgUtil.getT808Message(0x9201, remotePlayback, onlineDevice);
    }


    /**
     * 下行命令实时视频传输请求-启动
     *
     * @param branchVehicleInfo
     * @param onlineDevice
     * @return
     */
    public T808Message downRealvideoMsgStartup(BranchVehicleInfo branchVehicleInfo, OnlineDevice onlineDevice) {
        // Only the channel and the audio/video type are taken from the request; the stream type is
        // fixed at 0.
        RealVideoStartUp realVideoStartUp = JSON.parseObject(JSON.toJSONString(branchVehicleInfo.getData()), RealVideoStartUp.class);
        RealTranmission realTranmission = new RealTranmission();
        realTranmission.setChannelNum(realVideoStartUp.getChannelId());
        realTranmission.setStreamType(0);
        // 音视频类型映射为终端数据类型：0 -> 0，1 -> 3，2 -> 1，其他 -> 0
        realTranmission.setType(0);
        // For example, an avitemType of 1 sends type 3, and an unlisted value such as 5 falls to
        // the default and sends 0.
        switch (realVideoStartUp.getAvitemType()) {
            case 0:
                realTranmission.setType(0);
                break;
            case 1:
                realTranmission.setType(3);
                break;
            case 2:
                realTranmission.setType(1);
                break;
            default:
                realTranmission.setType(0);
                break;
        }
        // The device is told to stream to the check server host and TCP port from vedioConfig,
        // with UDP port 0.
        realTranmission.setServerIp(vedioConfig.getCheckServerHost());//ip
        realTranmission.setTcpPort(vedioConfig.getCheckPort());
        realTranmission.setUdpPort(0);
        return msgUtil.getT808Message(0x9101, realTranmission, onlineDevice);

    }

    /**
     * 下行命令实时视频传输请求-关闭
     *
     * @param branchVehicleInfo
     * @param onlineDevice
     * @return
     */
    public T808Message downRealvideoMsgEnd(BranchVehicleInfo branchVehicleInfo, OnlineDevice onlineDevice) {
        RealVideoMsg realVideoMsg = JSON.parseObject(JSON.toJSONString(branchVehicleInfo.getData()), RealVideoMsg.class);
        RealTranmissionControl realTranmissionControl = new RealTranmissionControl();
        // Only the channel comes from the request; the control, close type and stream-switch
        // fields are all fixed at 0.
        realTranmissionControl.setChannelNum(realVideoMsg.getChannelId());
        realTranmissionControl.setChangeStreamType(0);
        realTranmissionControl.setCloseVideoType(0);
        realTranmissionControl.setControl(0);
        return msgUtil.getT808Message(0x9102, realTranmissionControl, onlineDevice);

    }

    /**
     * 下行命令-文件列表信息请求
     *
     * @param branchVehicleInfo
     * @param onlineDevice
     * @return
     */
    public T808Message downRealvideoFileListReq(BranchVehicleInfo branchVehicleInfo, OnlineDevice onlineDevice) {
        // The payload goes through the same VideoInfo model as the playback start request; its
        // channel, time range, alarm, type, stream and storage fields are copied across one to
        // one.
        VideoInfo realVideoFileListReq = JSON.parseObject(JSON.toJSONString(branchVehicleInfo.getData()), VideoInfo.class);
        VideoResources videoResources = new VideoResources();
        videoResources.setChannelNum(realVideoFileListReq.getChannelId());
        videoResources.setStartTime(DateTimeUtil.getTimsStampToyymmddhhmmss(realVideoFileListReq.getStartTime() * 1000L));
        videoResources.setEndTime(DateTimeUtil.getTimsStampToyymmddhhmmss(realVideoFileListReq.getEndTime() * 1000L));
        videoResources.setAlarm(realVideoFileListReq.getAlarmType());
        videoResources.setVideoType(realVideoFileListReq.getAvitemType());
        videoResources.setStreamType(realVideoFileListReq.getStreamType());
        videoResources.setStorageType(realVideoFileListReq.getMemType());
        // File size is fixed at 0 and not taken from the request.
        videoResources.setFileSize(0L);
        return msgUtil.getT808Message(0x9205, videoResources, onlineDevice);

    }

    /**
     * 下行请求采集当前行驶记录数据
     *
     * @param branchVehicleInfo
     * @param onlineDevice
     */
    public T808Message downCtrlMsgTakeTravelReq(BranchVehicleInfo branchVehicleInfo, OnlineDevice onlineDevice) {
        // The command word, begin and end times and protocol type are copied into travelRecordCm
        // here, before any default times are applied below.
        UpTravelReq upTravelReq = JSONObject.parseObject(JSONObject.toJSONString(branchVehicleInfo.getData()), UpTravelReq.class);
        TravelRecordCm travelRecordCm = new TravelRecordCm();
        travelRecordCm.setCw(upTravelReq.getCommandType());
        travelRecordCm.setBeginTime(upTravelReq.getBeginTime());
        travelRecordCm.setEndTime(upTravelReq.getEndTime());
        travelRecordCm.setProtocolType(upTravelReq.getProtocolType());
        DriverRecord driverRecord = new DriverRecord();
        // The nested driver record uses tag 0xaa75, the same command word as the outer body, and
        // zero length and reserved fields.
        driverRecord.setTag(0xaa75);
        driverRecord.setCW(travelRecordCm.getCw());
        driverRecord.setLen(0);
        driverRecord.setKeep(0);
        JSONObject jsonObject = new JSONObject();
        // With no begin time, the range defaults to the start of today through the current second,
        // and any end time given is replaced. Only the JSON built below sees these defaults.
        if (Objects.isNull(upTravelReq.getBeginTime())) {
            upTravelReq.setBeginTime(DateTimeUtil.getTodayFirstTime());
            upTravelReq.setEndTime(DateTimeUtil.getNowSecondTimestamp());
        }
        // Both ends are epoch seconds and are formatted after the defaults above, so the JSON
        // always carries a formatted range.
        String startTime = DateTimeUtil.getTimsStampToyymmddhhmmss(upTravelReq.getBeginTime() * 1000L);
        String endTime = DateTimeUtil.getTimsStampToyymmddhhmmss(upTravelReq.getEndTime() * 1000L);
        jsonObject.put("startTime", startTime);
        jsonObject.put("endTime", endTime);
        // maxSum is always 1, and the JSON becomes the driver record's data, which is nested
        // inside the body.
        jsonObject.put("maxSum", 1);
        driverRecord.setData(jsonObject);
        travelRecordCm.setData(driverRecord);
        return msgUtil.getT808Message(0x8700, travelRecordCm, onlineDevice);
    }

    /**
     * 下行 紧急监控请求
     *
     * @param branchVehicleInfo
     * @param onlineDevice
     */
    public T808Message downCtrlMsgEmergencyMonitoringReq(BranchVehicleInfo branchVehicleInfo, OnlineDevice onlineDevice) {
        // The parameter is a semicolon-joined string: a leading 0, then authentication code,
        // access point, user name, password, server IP, TCP port, UDP port, and finally the
        // remaining minutes.
        UrgencyMonitorReq urgencyMonitorReq = JSON.parseObject(JSONObject.toJSONString(branchVehicleInfo.getData()), UrgencyMonitorReq.class);
        DeviceController deviceController = new DeviceController();
        // The control word is fixed at 2 for this request.
        deviceController.setCw(2);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("0").append(";");
        stringBuilder.append(urgencyMonitorReq.getAuthenicationCode()).append(";");
        stringBuilder.append(urgencyMonitorReq.getAccessPointName()).append(";");
        stringBuilder.append(urgencyMonitorReq.getUserName()).append(";");
        stringBuilder.append(urgencyMonitorReq.getPassWord()).append(";");
        stringBuilder.append(urgencyMonitorReq.getServerIp()).append(";");
        stringBuilder.append(urgencyMonitorReq.getTcpPort()).append(";");
        stringBuilder.append(urgencyMonitorReq.getUdpPort()).append(";");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(urgencyMonitorReq.getEndTime() * 1000L);
        // 剩余时长，单位分钟
        Long endTime = urgencyMonitorReq.getEndTime() - DateTimeUtil.getNowSecondTimestamp();
        // Division truncates, so an end time 659 seconds from now gives 10 minutes. An end time
        // already past gives zero or a negative count.
        endTime = endTime / 60;
        // The finished parameter then looks like 0;A;B;C;D;E;F;G;10, with each letter standing for
        // the request field in the order above.
        stringBuilder.append(endTime.intValue());
        deviceController.setParam(stringBuilder.toString());
        return msgUtil.getT808Message(0x8105, deviceController, onlineDevice);
    }

    /**
     * 交通消息下发
     *
     * @param branchVehicleInfo
     * @param onlineDevice
     * @return
     */
    public T808Message downCtrlMsgTextInfo(BranchVehicleInfo branchVehicleInfo, OnlineDevice onlineDevice) {
        // The text flag is 4 by default and becomes 5 only when the message priority is 0; a
        // priority of 1, for example, keeps 4.
        VehicleMsgReq vehicleMsgReq = JSON.parseObject(JSONObject.toJSONString(branchVehicleInfo.getData()), VehicleMsgReq.class);
        SendTxt sendTxt = new SendTxt();
        sendTxt.setSign(4);
        if (vehicleMsgReq.getMsgPriority() == 0) {
            sendTxt.setSign(5);
        }
        // The text type is always 1, and the content is passed on unchanged.
        sendTxt.setType(1);
        sendTxt.setTxt(vehicleMsgReq.getMsgContent());
        return msgUtil.getT808Message(0x8300, sendTxt, onlineDevice);
    }

    /**
     * 立即拍照命令
     *
     * @param branchVehicleInfo
     * @param onlineDevice
     * @return
     */
    public T808Message downCtrlMsgTakePhotoReq(BranchVehicleInfo branchVehicleInfo, OnlineDevice onlineDevice) {
        // Only the lens id and resolution come from the request. The command count, interval, save
        // flag and the quality and image settings below are constants.
        TakePhotosReq takePhotosReq = JSON.parseObject(JSONObject.toJSONString(branchVehicleInfo.getData()), TakePhotosReq.class);
        Photograph photograph = new Photograph();
        photograph.setWayID(takePhotosReq.getLensId());
        photograph.setCommand(1);
        photograph.setTime(0);
        photograph.setSaveSign(0);
        photograph.setDistinguishability(takePhotosReq.getSize());
        photograph.setQuality(10);
        photograph.setLuminance(200);
        photograph.setContrast(100);
        photograph.setSaturability(100);
        photograph.setChroma(200);
        return msgUtil.getT808Message(0x8801, photograph, onlineDevice);
    }

    /**
     * 监听车辆
     *
     * @param branchVehicleInfo
     * @param onlineDevice
     * @return
     */
    public T808Message downCtrlMsgMonitorVehicleReq(BranchVehicleInfo branchVehicleInfo, OnlineDevice onlineDevice) {
        // Flag 1 is sent together with the monitor phone number taken from the request.
        MonitorReq monitorReq = JSON.parseObject(JSONObject.toJSONString(branchVehicleInfo.getData()), MonitorReq.class);
        CallBack callBack = new CallBack();
        callBack.setSign(1);
        callBack.setMobile(monitorReq.getMonitorTel());
        return msgUtil.getT808Message(0x8400, callBack, onlineDevice);
    }


    /**
     * 行驶路线请求
     *
     * @param branchVehicleInfo
     * @param onlineDevice
     * @return
     */
    public T808Message downBaseMsgDrvilineReq(BranchVehicleInfo branchVehicleInfo, OnlineDevice onlineDevice) {
        // The request payload is not read. Every call sends the same query, with type 4 and a
        // count of 0.
        AreaOrLine areaOrLine = new AreaOrLine();
        areaOrLine.setQueryType(4);
        areaOrLine.setCountId(0L);
        return msgUtil.getT808Message(0x8608, areaOrLine, onlineDevice);
    }

    /**
     * 809下行指令的应答
     * 0x1500
     *
     * @param sourceMsgSn
     * @param dataType
     * @param result
     * @param msgDesc
     * @return
     */
    public T809Message getT809MessageAck(Integer sourceMsgSn, int dataType, int result, MsgDesc msgDesc) {
        // The acknowledged message id is set only when sourceMsgSn is given; with null, the ack
        // carries the result alone.
        UpVehicleAck upVehicleAck = new UpVehicleAck();
        if (Objects.nonNull(sourceMsgSn)) {
            upVehicleAck.setMsgID(sourceMsgSn.longValue());
        }
        upVehicleAck.setResult(result);
        MainVehicleInfo mainVehicleInfo = new MainVehicleInfo();
        mainVehicleInfo.setDataType(dataType);
        // The data length starts at 1 for the result and becomes 5 below when a message id is also
        // included.
        mainVehicleInfo.setDataLength(1);
        // The plate colour from msgDesc is converted with Integer.valueOf, and the plate number,
        // source serial and source data type are copied from msgDesc unchanged.
        mainVehicleInfo.setVehicleColor(Integer.valueOf(msgDesc.getPlateColor()));
        mainVehicleInfo.setVehicleNo(msgDesc.getMonitorName());
        mainVehicleInfo.setSourceMsgSn(msgDesc.getSourceMsgSn());
        mainVehicleInfo.setSourceDataType(msgDesc.getSourceDataType());
        if (Objects.nonNull(sourceMsgSn)) {
            mainVehicleInfo.setDataLength(5);
        }
        // The ack object is serialised and reparsed into a fastjson JSONObject, so the data holds
        // its field names and values rather than the UpVehicleAck instance.
        mainVehicleInfo.setData(JSON.parseObject(JSON.toJSONString(upVehicleAck)));
        // The ack is always sent under message ID 0x1500, while dataType, chosen by the caller,
        // tells which downlink command is being answered.
        T809Message t809Message = msgUtil.getT809Message(0x1500, mainVehicleInfo);
        return t809Message;
    }
}
