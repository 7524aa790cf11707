/*
 * Decodes vehicle exchange messages (0x1200 family) from a subordinate platform and either turns
 * their positions into location messages or answers them with result codes. Each message is first
 * logged in a short summary for its sub-type, and invalid bodies stop there. Otherwise the
 * registered monitor is looked up by plate and colour and passed, possibly null, to
 * addOnlineMonitorInfo with the channel, before the sub-type switch runs. Real-time and reissued
 * positions go through locationToFlinkMessage, which checks the time and queues a 0x0200 location
 * message to Kafka storage. Registration, CAN, photo and passenger-flow messages are answered
 * through downExgCommonAck, which returns a 0x9200 message to the platform by its center id.
 */
package com.zw.handle.t809.upmsg;

import com.alibaba.fastjson.JSON;
import com.zw.cache.PlatFormCache;
import com.zw.cache.ServiceT809Manager;
import com.zw.common.domain.MonitorInfo;
import com.zw.common.domain.message.LocationInfo;
import com.zw.common.domain.message.LocationInfoUtil;
import com.zw.common.domain.message.LocationStromInfo;
import com.zw.common.domain.message.Message;
import com.zw.common.domain.message.MsgDesc;
import com.zw.common.domain.t808.T808Message;
import com.zw.common.domain.t808.T808MsgHead;
import com.zw.common.domain.t808.body.T808GpsInfo;
import com.zw.common.domain.t809.T809Message;
import com.zw.common.domain.t809.T809PlatformParam;
import com.zw.common.domain.t809.body.BranchConnectionAck;
import com.zw.common.domain.t809.body.BranchVehicleInfo;
import com.zw.common.domain.t809.body.MainVehicleInfo;
import com.zw.common.domain.t809.body.module.LocationT809Info;
import com.zw.common.domain.t809.body.module.ReGpsInfo;
import com.zw.common.domain.t809.body.module.UpRegister;
import com.zw.common.kafka.queue.KafkaProducerQueue;
import com.zw.common.paasenum.MessageSendTypeEnum;
import com.zw.common.utils.DateTimeUtil;
import com.zw.common.utils.MsgUtil;
import com.zw.common.utils.Recv809ProtTypeEnum;
import com.zw.component.RedisCacheUtil;
import com.zw.component.T809VerificationData;
import com.zw.handle.RegisterManager;
import com.zw.pcommon.PublicVariable;
import com.zw.protocol.t809.T809Manager;

import io.netty.channel.Channel;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description 监控对象信息交互消息 0x1200解析处理
 */
@Component
public class UpExgMsgHandler {

    private static final Logger logger = LoggerFactory.getLogger(UpExgMsgHandler.class);

    @Autowired
    private MsgUtil msgUtil;
    @Autowired
    private RedisCacheUtil redisCacheUtil;
    @Autowired
    private T809VerificationData t809VerificationData;
    @Autowired
    private T809Manager t809Manager;
    @Autowired
    private ServiceT809Manager serviceT809Manager;

    @Autowired
    private RegisterManager registerManager;
    @Autowired
    private KafkaProducerQueue kafkaQueue;

    /**
     * @param t809Message        t809消息
     * @param platformInfo       t809平台信息
     * @param logHead            日志前缀
     * @param protType           t809协议类型
     * @param channel            netty通道
     */
    public void handler(T809Message t809Message, T809PlatformParam platformInfo, String logHead, Recv809ProtTypeEnum protType, Channel channel) {
        MainVehicleInfo mainVehicleInfo = (MainVehicleInfo) t809Message.getMsgBody();
        // Both hex strings are only used in logs; a data type of 4610 formats as "0x1202".
        String dataType = String.format("0x%04X", mainVehicleInfo.getDataType());
        String msgIdStr = String.format("0x%04X", t809Message.getMsgHead().getMsgID());
        // This switch only builds log text, and it runs before the invalid check, so invalid
        // messages are still logged.
        switch (mainVehicleInfo.getDataType()) {
            case 0x1202:  //实时上传车辆定位信息
                LocationT809Info locationUtil = (LocationT809Info) mainVehicleInfo.getData();
                StringBuilder loaction = new StringBuilder();
                loaction.append(mainVehicleInfo.getVehicleNo()).append("|");
                loaction.append(mainVehicleInfo.getVehicleColor()).append("|");
                // When the location body or its GPS part is missing, the log line holds only the
                // plate and colour followed by a trailing separator.
                if (Objects.nonNull(locationUtil) && Objects.nonNull(locationUtil.getGpsInfo())) {
                    loaction.append(locationUtil.getGpsInfo().getLongitude()).append("|");
                    loaction.append(locationUtil.getGpsInfo().getLatitude()).append("|");
                    loaction.append(locationUtil.getGpsInfo().getStatus()).append("|");
                    loaction.append(locationUtil.getGpsInfo().getTime());
                }
                logger.info("{}->{};message:{}", logHead, dataType, loaction);
                break;
            case 0x1203:  //补发车辆定位信息
                ReGpsInfo reGpsInfo = (ReGpsInfo) mainVehicleInfo.getData();
                // Only the point count is logged for a reissue, not the points; a missing body
                // logs the text "null".
                String reLoaction = mainVehicleInfo.getVehicleNo() + "|" + mainVehicleInfo.getVehicleColor() + "|" + (reGpsInfo == null ? null : reGpsInfo.getGnssCnt());
                logger.info("{}->{};message:{}", logHead, dataType, reLoaction);
                break;
            default:
                logger.info("{}->{};message:{}", logHead, dataType, JSON.toJSONString(mainVehicleInfo));
        }
        // Invalid bodies return here, so they get no ack, no monitor lookup and no online update.
        if (mainVehicleInfo.isInvalid()) {
            logger.debug("无效数据：{}，子业务编号:{}", msgIdStr, dataType);
            return;
        }
        try {
            // The center id is both the log prefix and the access code used to route acks back to
            // the sending platform.
            int centerId = platformInfo.getCenterId();
            String vehicleNo = mainVehicleInfo.getVehicleNo();
            Integer vehicleColor = mainVehicleInfo.getVehicleColor();
            int dataType1 = mainVehicleInfo.getDataType();

            //子业务消息流水号
            int msgSn = t809Message.getMsgHead().getMsgSN();
            // The monitor comes from the online cache entry for this plate and colour, resolved
            // for the receiving protocol type; it may be null, and each case below decides what to
            // do then.
            MonitorInfo monitorInfo = registerManager.getRegisteredMonitor(PlatFormCache.getMonitorOnilne(vehicleNo, vehicleColor), protType.getType());
            this.serviceT809Manager.addOnlineMonitorInfo(monitorInfo, channel);

            // Sub-types not listed here fall through without any ack or forwarding.
            switch (dataType1) {
                case 0x1201:  //上传车辆注册信息
                    // A registration without a body is dropped with no ack.
                    if (Objects.isNull(mainVehicleInfo.getData())) {
                        return;
                    }
                    UpRegister upRegister = (UpRegister) mainVehicleInfo.getData();
                    // A true result means the registration data is incomplete, so it is answered
                    // with result 3 and processing stops.
                    if (upRegister.checkT809Relay()) {
                        this.downExgRegisterAck(3, msgSn, centerId);  //注册消息不全：未完成注册
                        logger.info("{}上传监控对象：{}({})注册指令；注册数据有缺失，未完成注册", centerId, vehicleNo, vehicleColor);
                        return;
                    }
                    // A complete registration for a monitor that cannot be resolved gets no ack at
                    // all.
                    if (monitorInfo != null) {
                        this.downExgRegisterAck(0, msgSn, centerId);  //注册消息全：完成注册
                        logger.info("{}传监控对象：{}({})注册指令；完成注册", centerId, vehicleNo, vehicleColor);
                        // Marks the monitor online from its heartbeat without a location, keyed by
                        // its device type.
                        this.redisCacheUtil.updateHeartNoLocate(monitorInfo, monitorInfo.getDeviceType()); //更新终端在线状态
                    }
                    break;
                case 0x1202:  //实时上传车辆定位信息
                    if (Objects.isNull(mainVehicleInfo.getData())) {
                        return;
                    }
                    // A real-time position for an unknown monitor is dropped with only a log line
                    // and no ack.
                    if (Objects.isNull(monitorInfo)) {  //从内存获取监控对象缓存，获取终端车辆绑定信息
                        logger.info("{}-监控对象:{}|{}上传车辆动态信息相关({})消息异常，未找到相关监控对象信息，请核查", centerId, vehicleNo, vehicleColor, dataType);
                        return;
                    }
                    LocationT809Info realLocation = (LocationT809Info) mainVehicleInfo.getData();
                    locationToFlinkMessage(msgSn, realLocation.getGpsInfo(), monitorInfo);
                    break;
                case 0x1203:  //补发车辆定位信息
                    if (Objects.isNull(mainVehicleInfo.getData())) {
                        return;
                    }
                    if (Objects.isNull(monitorInfo)) {  //从内存获取监控对象缓存，获取终端车辆绑定信息
                        logger.info("{}-监控对象:{}|{}上传车辆动态信息相关({})消息异常，未找到相关监控对象信息，请核查", centerId, vehicleNo, vehicleColor, dataType);
                        // This break has the same effect as a return, because nothing follows the
                        // switch.
                        break;
                    }
                    ReGpsInfo reGpsInfo1 = (ReGpsInfo) mainVehicleInfo.getData();
                    // Each reissued point goes through the same conversion with the single message
                    // serial number; null entries are skipped.
                    reGpsInfo1.getGpsInfoList().forEach(locationInfo -> {
                        if (locationInfo != null) {
                            locationToFlinkMessage(msgSn, locationInfo.getGpsInfo(), monitorInfo);
                        }
                    });
                    break;
                case 0x1207:  //上传 CAN 总线 数据
                    if (Objects.isNull(mainVehicleInfo.getData())) {
                        return;
                    }
                    //未找到监控对象时应答结果为1
                    if (Objects.isNull(monitorInfo)) {
                        // Result 1 tells the platform that the monitor was not found.
                        this.downExgCommonAck(1,
                                mainVehicleInfo.getDataType(),
                                msgSn, centerId,
                                0x9207);
                        return;
                    }
                    // Known monitors get result 255; the CAN payload itself is not forwarded
                    // anywhere.
                    this.downExgCommonAck(255,
                            mainVehicleInfo.getDataType(),
                            msgSn, centerId,
                            0x9207);
                    break;
                case 0x1208:  //上传车辆拍照应答
                    // Photo replies are acked with result 0 without checking the body or the
                    // monitor.
                    this.downExgCommonAck(0,
                            mainVehicleInfo.getDataType(),
                            msgSn, centerId,
                            0x9208);
                    break;
                case 0x1209:  //上传车辆乘客流量数据
                    if (Objects.isNull(mainVehicleInfo.getData())) {
                        return;
                    }
                    // Passenger-flow data is acked with 255 whether or not the monitor is known,
                    // and the data is not forwarded.
                    this.downExgCommonAck(255,
                            mainVehicleInfo.getDataType(),
                            msgSn, centerId,
                            0x9209);
                    break;
            }
        } catch (Exception ex) {
            // Exceptions are logged and swallowed, so the caller keeps going, but the failing
            // message gets no ack.
            logger.error("动态信息交互消息异常:{}", ex.getMessage(), ex);
        }
    }


    /**
     * 将定位信息转换为Flink消息
     *
     * @param msgSn      流水号
     * @param gpsInfo    位置信息
     * @param monitorInfo 监控对象
     */
    private void locationToFlinkMessage(int msgSn, T808GpsInfo gpsInfo, MonitorInfo monitorInfo) {
        // Both a missing point and a missing monitor return quietly.
        if (Objects.isNull(gpsInfo) || Objects.isNull(monitorInfo)) {
            return;
        }
        String mobile = monitorInfo.getSimcardNumber();
        long sysTime = DateTimeUtil.getNowSecondTimestamp();

        long gpsTime; //秒
        try {
            // A time that cannot be parsed drops the point with only a debug log.
            gpsTime = DateTimeUtil.getSecondTime(gpsInfo.getTime());
        } catch (Exception ex1) {
            logger.debug("{}定位时间异常:{}", mobile, gpsInfo.getTime());
            return;
        }
        // A positive interval means the device time is ahead of the server clock, in seconds.
        long interval = gpsTime - sysTime;

        //未来10分钟的直接丢弃
        if (interval > 600L || gpsTime < 1)
            return;

        // A point older than the threshold is flagged as a reissue; for example, a point 100 s
        // behind the clock is flagged when the threshold is below 100.
        if (!gpsInfo.getReissue().equals(1) && (-interval) > PublicVariable.THAN_SYSTEM_TIME_REISSUE)
            gpsInfo.setReissue(1);

        // The invalid flag is cleared before the platform check, so t809CheckProtocolType always
        // receives 0 here.
        gpsInfo.setInvalid(0);
        // The list of forwarding platforms is worked out from the SIM number, the monitor type and
        // the currently active protocol set.
        gpsInfo.setT809PlatList(t809Manager.t809CheckProtocolType(monitorInfo.getSimcardNumber(), monitorInfo.getMonitorType(), gpsInfo.getInvalid(), t809VerificationData.getEffectProcolTypeSet()));
        gpsInfo.setSwiftNumber(msgSn);

        //监控对象定位信息
        LocationInfo locationInfo = LocationInfoUtil.getT808Location(gpsInfo, monitorInfo);
        LocationStromInfo stromInfo = LocationInfoUtil.T808GpsInfoToStrom(locationInfo, gpsInfo);

        Message gpsMessage = new Message();
        T808MsgHead head = new T808MsgHead();
        head.setDeviceType(monitorInfo.getDeviceType());
        head.setMsgSN(msgSn);
        head.setMobile(monitorInfo.getSimcardNumber());
        head.setMsgID(0x0200);

        T808Message t808Message = new T808Message();
        t808Message.setMsgHead(head);
        t808Message.setMsgBody(stromInfo);

        MsgDesc msgDesc = new MsgDesc();
        msgDesc.setMsgID(0x0200);
        msgDesc.setMonitorId(monitorInfo.getMonitorId());
        msgDesc.setMobile(monitorInfo.getSimcardNumber());
        msgDesc.setDeviceNumber(monitorInfo.getDeviceNumber());

        gpsMessage.setDesc(msgDesc);
        gpsMessage.setData(t808Message);

        //监控对象定位信息
        Message message = msgUtil.getZMQLocationMessage(head, stromInfo);
        // When the safety flag is 1, the send type is switched so the message is routed to
        // active-safety handling.
        if (stromInfo.getSafety().intValue() == 1) {
            message.getDesc().setSendType(MessageSendTypeEnum.TO_ACTIVE_SAFETY.value);
        }
        kafkaQueue.sendToStorageMsg(message);
    }

    /**
     * 回复上传车辆注册
     *
     * @param status     注册结果
     * @param sourceMsgSn 流水号
     * @param accessCode 接入码
     */
    private void downExgRegisterAck(int status, int sourceMsgSn, int accessCode) {
        // Registration acks always name 0x1201 as the source type and reply with sub-type 0x9201.
        this.downExgCommonAck(status, 0x1201, sourceMsgSn, accessCode, 0x9201);
    }

    /**
     * 通用回复处理
     *
     * @param status         业务操作结果
     * @param sourceDataType 上行报文数据标识
     * @param sourceMsgSn     子业务数据包类型对应的消息记录体流水号
     * @param accessCode     接入码
     * @param dataType       数据标识类型
     */
    private void downExgCommonAck(int status, int sourceDataType, int sourceMsgSn, int accessCode, int dataType) {
        // The ack body carries only the result code, wrapped with the source type, the source
        // serial number and the reply sub-type.
        BranchConnectionAck branchCommonAck = new BranchConnectionAck();
        branchCommonAck.setResult(status);
        BranchVehicleInfo branchVehicleInfo = new BranchVehicleInfo();
        branchVehicleInfo.setSourceDataType(sourceDataType);
        branchVehicleInfo.setSourceMsgSn(sourceMsgSn);
        branchVehicleInfo.setDataType(dataType);
        branchVehicleInfo.setData(branchCommonAck);
        // The reply is wrapped as message 0x9200, addressed with the access code, and sent to the
        // branch link registered for that center id.
        T809Message ackT809Message = this.msgUtil.getT809Message(0x9200, accessCode, branchVehicleInfo);
        serviceT809Manager.sendToBranchByCenterId(ackT809Message, accessCode);
    }

}
