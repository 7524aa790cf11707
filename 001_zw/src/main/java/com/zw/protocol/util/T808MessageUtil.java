/*
 * Handles 808 terminal traffic on a Netty server: registration, authentication, heartbeats,
 * logout, server-time queries, location reports, generic terminal responses and multimedia
 * uploads, and it answers each terminal over its channel. Most entry points first resolve the
 * platform's MonitorInfo for the device through RegisterManager and reply with a general ack of
 * result 1 when the device or the monitor is unknown. Results then go to web clients through
 * WebClientManager, to storage through the Kafka queue, and to 809 superior platforms through
 * T809MessageUtil. Per-connection state such as the auth flag, last time and run type lives in
 * OnlineDevice objects kept by DeviceManager, so register or authDevice must install a device
 * before the other handlers find one. Location reports flow from t808LocationHandle to
 * positionalHandle or positionalList, then to sendLocation, which calls handleBaseStationData,
 * marks validity, attaches relay platforms and pushes the point to the web.
 */
package com.zw.protocol.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.cache.DriftCache;
import com.zw.common.config.SystemConfig;
import com.zw.common.domain.MonitorInfo;
import com.zw.common.domain.device.AbstractDevice;
import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.f3Standby.StationParam;
import com.zw.common.domain.message.LocationInfo;
import com.zw.common.domain.message.LocationInfoUtil;
import com.zw.common.domain.message.LocationStromInfo;
import com.zw.common.domain.message.Message;
import com.zw.common.domain.t808.T808Message;
import com.zw.common.domain.t808.T808MsgHead;
import com.zw.common.domain.t808.T809Plat;
import com.zw.common.domain.t808.body.Auth;
import com.zw.common.domain.t808.body.BatchGpsInfo;
import com.zw.common.domain.t808.body.DeviceGeAck;
import com.zw.common.domain.t808.body.GpsInfoAck;
import com.zw.common.domain.t808.body.MultimediaData;
import com.zw.common.domain.t808.body.PlantGeAck;
import com.zw.common.domain.t808.body.Register;
import com.zw.common.domain.t808.body.RegisterAck;
import com.zw.common.domain.t808.body.ServerTimeRsp;
import com.zw.common.domain.t808.body.T808GpsInfo;
import com.zw.common.domain.t808.body.version11.MultimediaAck11;
import com.zw.common.domain.t808.body.version11.SetParam11;
import com.zw.common.domain.t808.body.version19.heilongjiang.T808DriverComparison;
import com.zw.common.domain.t808.body.version19.heilongjiang.T808DriverComparisonFlink;
import com.zw.common.domain.t808.body.vesionsafety.IdentityDiscern;
import com.zw.common.domain.t808.video.VideoAttribute;
import com.zw.common.domain.t809.T809Message;
import com.zw.common.domain.t809.body.MainVehicleInfo;
import com.zw.common.domain.t809.body.module.DownLoadMsgControlAck;
import com.zw.common.domain.t809.body.module.DownLoadMsgStartUpAck;
import com.zw.common.domain.t809.body.module.PlayBackMsgControlAck;
import com.zw.common.domain.t809.body.module.RealVideoEndAck;
import com.zw.common.domain.t809.body.module.UpVehicleAck;
import com.zw.common.kafka.queue.KafkaProducerQueue;
import com.zw.common.paasenum.MessageSendTypeEnum;
import com.zw.common.utils.ConverUtil;
import com.zw.common.utils.DateTimeUtil;
import com.zw.common.utils.GetUTCTimeUtil;
import com.zw.common.utils.JttProtocolTypeEnumUtil;
import com.zw.common.utils.Md5Helper;
import com.zw.common.utils.MsgUtil;
import com.zw.common.utils.T808Util;
import com.zw.component.RedisCacheUtil;
import com.zw.component.T809VerificationData;
import com.zw.dao.VehicleDao;
import com.zw.gould.GouldUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.web.WebClientManager;
import com.zw.protocol.t809.T809Manager;
import com.zw.protocol.t809.T809MessageUtil;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class T808MessageUtil {

    private Logger logger = LoggerFactory.getLogger(T808MessageUtil.class);

    /**
     * Minimum number of seconds between heartbeat writes to Redis in deviceHeart; the time since
     * the last write must be strictly greater than this.
     */
    @Value("${heartTimeSeconds}")
    private Integer heartTimeSeconds; //心跳状态更新间隔（单位：s）

    @Autowired
    private T809VerificationData t809VerificationData;

    /**
     * When true, each successful registration is also broadcast to all web clients.
     */
    @Value("${t808.runEnvironment}")
    private Boolean runEnvironment;

    /**
     * When false, getRegRet returns 0 for any monitor it finds and skips every 809 consistency
     * check.
     */
    @Value("${t808.registerToT809}")
    private Boolean registerToT809;

    @Autowired
    private SystemConfig systemConfig;

    /**
     * Used only by registerRecv as the strict-check flag for getRegRet; register always passes
     * TRUE instead of this value.
     */
    @Value("${t808.access}")
    private Boolean isAuth;

    /**
     * The same salt is used to issue the code at registration and to check it in authDevice, so
     * changing it invalidates codes terminals already hold.
     */
    @Value("${t808.authCodeSalt}")
    private String authCodeSalt; //鉴权码盐值：鉴权码 = MD5(手机号 + 盐值)

    @Autowired
    private MsgUtil msgUtil;
    @Autowired
    private GouldUtil gouldUtil;
    @Autowired
    private KafkaProducerQueue kafkaQueue;
    @Autowired
    private WebClientManager webClientManager;
    @Autowired
    private T809MessageUtil t809MessageUtil;
    @Autowired
    private DriftCache driftCache;
    @Autowired
    private VehicleDao vehicleDao;
    @Autowired
    private RedisCacheUtil redisCacheUtil;
    @Autowired
    private T809Manager t809Manager;

    @Autowired
    private RegisterManager registerManager;

    @Autowired
    private DeviceManager deviceManager;


    /**
     * 808终端注册
     *
     * @param ctx     通道连接
     * @param message 注册信息
     * @return 返回设备信息
     */
    public OnlineDevice registerRecv(ChannelHandlerContext ctx, T808Message message) {
        // Builds a provisional OnlineDevice from the registration body, validates it with
        // getRegRet and, on failure, sends a failure ack without an auth code and returns null. On
        // success it replaces the terminal-reported device number and name with the platform's,
        // refreshes the online cache, optionally broadcasts, and acks with the code. Unlike
        // register, an exception thrown before the ack means no reply is sent.
        String deviceType = message.getMsgHead().getDeviceType();
        String mobile = message.getMsgHead().getMobile();
        Register register = (Register) message.getMsgBody();
        OnlineDevice device = new OnlineDevice();
        device.setDeviceNumber(register.getDeviceImei());
        device.setMonitorName(register.getPlateLicense());
        device.setProvinceId(register.getProvinceId());
        device.setCityId(register.getCityId());
        device.setManufacturerId(register.getVenderName());
        device.setDeviceModelNumber(register.getDeviceType());
        device.setPlateColor(register.getPlateColor());
        device.setSimcardNumber(mobile);
        device.setChannel(ctx.channel());
        device.setDeviceType(deviceType);
        // The device stays unauthenticated until authDevice succeeds on a later message.
        device.setAuth(false);
        device.setIdentification(mobile);
        device.setRemoteAddress(ctx.channel().remoteAddress().toString());
        // The code is derived only from the SIM number and the salt, so the same terminal always
        // receives the same code.
        String authCode = Md5Helper.encrypt16(mobile + authCodeSalt);
        MonitorInfo monitorInfo = registerManager.getRegisteredMonitor(device);
        // 0 means accepted; 2, 3 and 4 are the rejection codes documented on getRegRet.
        int regRet = getRegRet(register, monitorInfo, isAuth, mobile);
        //校验失败
        if (regRet > 0) {
            // A rejection carries a null auth code; monitorInfo can be null here (result 4), which
            // is why the method returns before reading it below.
            deviceRegisterAck(regRet, message.getMsgHead(), ctx.channel(), null);
            return null;
        }
        // The platform's plate colour, stored as a string, overrides the reported one; a
        // non-numeric value makes Integer.valueOf throw.
        if (StringUtils.isNotEmpty(monitorInfo.getPlateColor())) {
            device.setPlateColor(Integer.valueOf(monitorInfo.getPlateColor()));
        }
        // From here on the cached device uses the platform's device number and monitor name, not
        // the values the terminal reported.
        device.setDeviceNumber(monitorInfo.getDeviceNumber());
        device.setMonitorName(monitorInfo.getMonitorName());
        //将设备信息注册到缓存中
        deviceManager.refreshOnlineDevice(device);

        if (runEnvironment) {
            Message toWebMsg = msgUtil.getToWebMsg(message.getMsgHead().getMsgID(), monitorInfo, message);
            webClientManager.sendMsgToAll(toWebMsg);
        }
        // At this point regRet is always 0, so the terminal receives the code it must later send
        // in the authentication message.
        deviceRegisterAck(regRet, message.getMsgHead(), ctx.channel(), authCode);
        return device;
    }

    /**
     * 808注册回应 @param regRet 结果 @param msgHead 注册消息头 @param channel 链接通道 @param authCode 鉴权码
     */
    public void deviceRegisterAck(int regRet, T808MsgHead msgHead, Channel channel, String authCode) {
        // Builds a 0x8100 registration response; the outgoing sequence number is fixed at 1, and
        // the request's own sequence number is echoed in msgSNACK so the terminal can match the
        // reply.
        T808Message msg = new T808Message();
        T808MsgHead head = new T808MsgHead();
        head.setMsgID(0x8100);
        head.setMsgSN(1);
        head.setMobile(msgHead.getMobile());
        head.setDeviceType(msgHead.getDeviceType());
        msg.setMsgHead(head);
        RegisterAck ack = new RegisterAck();
        ack.setMsgSNACK(msgHead.getMsgSN());
        ack.setRegRet(regRet);
        // Null on rejection paths from registerRecv; register passes the computed code even when
        // it rejects.
        ack.setAuthCode(authCode);
        msg.setMsgBody(ack);
        channel.writeAndFlush(msg);
    }

    /**
     * 808终端注册，无论结果如何都回复注册应答
     *
     * @param ctx
     * @param message
     * @return
     */
    public OnlineDevice register(ChannelHandlerContext ctx, T808Message message) {
        // Defaults to 3 so that if anything throws before getRegRet assigns a result, the finally
        // block still answers with a rejection.
        int regRet = 3;
        String authCode = null;
        OnlineDevice device = null;
        try {
            String deviceType = message.getMsgHead().getDeviceType();
            String mobile = message.getMsgHead().getMobile();
            Register register = (Register) message.getMsgBody();
            device = new OnlineDevice();
            device.setDeviceNumber(register.getDeviceImei());
            device.setMonitorName(register.getPlateLicense());
            device.setProvinceId(register.getProvinceId());
            device.setCityId(register.getCityId());
            device.setManufacturerId(register.getVenderName());
            device.setDeviceModelNumber(register.getDeviceType());
            device.setPlateColor(register.getPlateColor());
            device.setSimcardNumber(mobile);
            device.setIdentification(mobile);
            device.setChannel(ctx.channel());
            device.setDeviceType(deviceType);
            device.setAuth(false);
            device.setRemoteAddress(ctx.channel().remoteAddress().toString());

            // Computed before validation, so every ack sent after this point, including
            // rejections, carries the code.
            authCode = Md5Helper.encrypt16(mobile + authCodeSalt);
            MonitorInfo monitorInfo = registerManager.getRegisteredMonitor(device);
            // Strict checking is always requested here, whatever the isAuth setting is.
            regRet = getRegRet(register, monitorInfo, Boolean.TRUE, mobile);
            //校验不通过
            if (regRet > 0) {
                // Returning inside try still runs the finally block, so the rejection ack is sent.
                return null;
            }
            if (StringUtils.isNotEmpty(monitorInfo.getPlateColor())) {
                device.setPlateColor(Integer.valueOf(monitorInfo.getPlateColor()));
            }
            device.setDeviceNumber(monitorInfo.getDeviceNumber());
            device.setMonitorName(monitorInfo.getMonitorName());

            // Uses addOnline, while registerRecv uses refreshOnlineDevice for the same step.
            deviceManager.addOnline(device);

            if (runEnvironment) {
                Message toWebMsg = msgUtil.getToWebMsg(message.getMsgHead().getMsgID(), monitorInfo, message);
                webClientManager.sendMsgToAll(toWebMsg);
            }
            return device;
        } finally {
            // Runs on success, rejection and exception alike, so every registration receives
            // exactly one response.
            deviceRegisterAck(regRet, message.getMsgHead(), ctx.channel(), authCode);
        }
    }

    /**
     * 判断鉴权是否正确
     *
     * @param register         注册消息
     * @param monitorInfo      监控对象信息
     * @param isAuth           是否鉴权
     * @param mobile           手机号
     * @return 返回校验结果 0 成功，2 车牌号有误，3 设备已在线，已移除原设备，4 未找到该车信息或终端号不一致
     */
    private Integer getRegRet(Register register, MonitorInfo monitorInfo, boolean isAuth, String mobile) {
        // Walk-through: no monitor gives 4; registerToT809 off gives 0; no 809 platform for the
        // SIM or no strict flag gives 0; an IMEI that differs from the platform's gives 4; a blank
        // or different plate gives 2; an online session already held for the monitor is dropped
        // and gives 3; otherwise the stale cache entry is cleared and the result is 0.
        int regRet;
        if (Objects.isNull(monitorInfo)) {
            regRet = 4;
        } else {
            // The 809 platform lookup below is skipped entirely in this mode.
            if (!registerToT809) { //不向809平台注册，直接返回"注册成功"
                return 0;
            }
            //核对809信息
            List<T809Plat> checkProvince = t809Manager.t809CheckProtocolType(monitorInfo.getSimcardNumber(), monitorInfo.getMonitorType());
            // Strict checks apply only when the SIM is tied to at least one 809 platform and the
            // caller asked for them.
            if (checkProvince != null && !checkProvince.isEmpty() && isAuth) {//判断是否走不走809
                if (!Objects.equals(monitorInfo.getDeviceNumber(), register.getDeviceImei())) {
                    regRet = 4;
                    logger.warn("{}-校验809信息，与平台设置终端号不一致({}|{})，请确认!", mobile, monitorInfo.getDeviceNumber(), register.getDeviceImei());
                } else {
                    // Only the part before the first dash is compared, e.g. a monitor named
                    // "A12345-2" accepts plate "A12345"; a name with no dash is compared whole.
                    String monitorName = monitorInfo.getMonitorName().split("-")[0];
                    if (StringUtils.isBlank(register.getPlateLicense()) || !Objects.equals(register.getPlateLicense(), monitorName)) {
                        regRet = 2;
                        logger.warn("{}-校验809信息，车牌号有误({}|{})，请确认!", mobile, monitorName, register.getPlateLicense());
                    } else {
                        AbstractDevice abstractDevice = deviceManager.getOnlineDeviecByIdentAndType(monitorInfo.getSimcardNumber(), monitorInfo.getDeviceType());
                        if (abstractDevice != null) {
                            // The existing session is removed with true passed as the close flag,
                            // but this registration is still rejected with 3; a retry can then
                            // find no online device and reach 0.
                            deviceManager.removeByDeviceId(abstractDevice.getDeviceId(), true);
                            regRet = 3;
                        } else {
                            // Clears any cached entry for the SIM and type so the new registration
                            // starts from a clean state.
                            deviceManager.removeCache(monitorInfo.getSimcardNumber(), monitorInfo.getDeviceType());
                            regRet = 0;
                        }
                    }
                }
            } else {
                regRet = 0;
            }
        }
        return regRet;
    }

    /**
     * 服务器时间校对请求
     *
     * @param device 设备信息
     * @param msg    消息
     */
    public void serverTimeReq(Channel channel, OnlineDevice device, T808Message msg) {
        // An unknown device gets a general ack with result 1 instead of a time reply.
        if (device == null) {
            T808Util.commonAck(channel, msg.getMsgHead(), 1);
            return;
        }
        ServerTimeRsp timeRsp = new ServerTimeRsp();
        timeRsp.setTime(GetUTCTimeUtil.getUTCTimeStr());
        // The 0x8004 reply uses sequence 0 and carries the current UTC time string from
        // GetUTCTimeUtil.
        T808Message message = T808Util.getT808Msg(0x8004, 0, msg.getMsgHead().getMobile(), timeRsp);
        // The request's device type is copied so the reply uses the same type as the request.
        message.getMsgHead().setDeviceType(msg.getMsgHead().getDeviceType());
        device.writeAndFlush(message);
    }

    /**
     * 设备注销
     *
     * @param channel 通道
     * @param device  设备信息
     * @param message 消息
     */
    public void logout(Channel channel, OnlineDevice device, T808Message message, boolean isCloseChannel) { //参数isCloseChannel是否关闭通道
        // Both branches ack with 0, so an unknown device is acknowledged but nothing is removed.
        if (device == null) {
            T808Util.commonAck(channel, message.getMsgHead(), 0);
            return;
        }
        // The ack is written before removeByDeviceId, which receives isCloseChannel, so it goes
        // out before the device is removed.
        T808Util.commonAck(channel, message.getMsgHead(), 0);
        deviceManager.removeByDeviceId(device.getDeviceId(), isCloseChannel);
        logger.info("设备注销:{}|{}", device.getMonitorName(), device.getSimcardNumber());
    }


    /**
     * 鉴权
     *
     * @param ctx           [链接信息]
     * @param t808Message   [鉴权消息]
     * @param device        [设备信息]
     * @param isCloseChannel
     * @return [其他消息处理过的设备对象]
     */
    public OnlineDevice authDevice(ChannelHandlerContext ctx, T808Message t808Message, OnlineDevice device, boolean isCloseChannel) { //参数isCloseChannel是否关闭通道
        // Checks the auth code, then installs the device as authenticated in DeviceManager. Every
        // failure sends ack 1; success sends ack 0 only after the drift cache is cleared and, for
        // monitor type 0, after the registration is re-sent to 809.
        T808MsgHead head = t808Message.getMsgHead();
        String deviceType = head.getDeviceType();
        String mobile = head.getMobile();
        // The body is round-tripped through JSON so any body object with an authCode property maps
        // onto Auth; a null body serialises to "null" and parses back to null.
        Auth auth = JSON.parseObject(JSON.toJSONString(t808Message.getMsgBody()), Auth.class);
        if (Objects.isNull(auth) || StringUtils.isEmpty(auth.getAuthCode())) {
            T808Util.commonAck(ctx.channel(), t808Message.getMsgHead(), 1);
            logger.warn("{}鉴权失败：终端未上传鉴权码", mobile);
            return null;
        }

        // Becomes true only when a new OnlineDevice must be built because the channel carried
        // none.
        boolean isAuthCode = false;
        // Looks the monitor up by SIM and device type instead of by a device object, because the
        // device may not exist yet.
        MonitorInfo monitorInfo = registerManager.getRegisteredMonitor(mobile, deviceType);
        if (Objects.isNull(monitorInfo)) {
            logger.warn("{}鉴权[{}]失败;监控对象未找到", mobile, auth.getAuthCode());
            T808Util.commonAck(ctx.channel(), t808Message.getMsgHead(), 1);
            return null;
        }

        // No device on this channel means no registration happened on this connection, so one is
        // built entirely from platform data.
        if (Objects.isNull(device)) {
            isAuthCode = true;
            device = new OnlineDevice();
            device.setDeviceId(monitorInfo.getDeviceId());
            device.setDeviceNumber(monitorInfo.getDeviceNumber());
            device.setIdentification(head.getMobile());
            device.setDeviceType(String.valueOf(deviceType));
            device.setMonitorName(monitorInfo.getMonitorName());
            if (StringUtils.isNotEmpty(monitorInfo.getPlateColor())) {
                device.setPlateColor(Integer.valueOf(monitorInfo.getPlateColor()));
            }
            // Stores the negation of checkMonitorYuTong for this SIM and type.
            device.setCheckYuTong(!deviceManager.checkMonitorYuTong(mobile, deviceType));
            device.setSimcardNumber(head.getMobile());

        }
        // Recomputes the code with the same formula registration used; a terminal passes only if
        // it reports exactly this string.
        String tempAuthCode = Md5Helper.encrypt16(t808Message.getMsgHead().getMobile() + authCodeSalt);
        if (!Objects.equals(auth.getAuthCode(), tempAuthCode)) {
            T808Util.commonAck(ctx.channel(), t808Message.getMsgHead(), 1);
            logger.warn("{}鉴权失败：鉴权码错误:(平台:{}|终端:{})", mobile, tempAuthCode, auth.getAuthCode());
            return null;
        }
        // Only for a freshly built device is any previous online entry with the same device id
        // removed, so the new channel replaces an older session.
        if (isAuthCode) {  //移除该设备原有的在线信息
            deviceManager.removeByDeviceId(device.getDeviceId(), isCloseChannel);
        }
        device.setRemoteAddress(ctx.channel().remoteAddress().toString());
        device.setDeviceType(String.valueOf(deviceType));
        device.setChannel(ctx.channel());
        // Marked authenticated before authMonitorOnLinMap is called.
        device.setAuth(Boolean.TRUE);

        // When this returns false the terminal gets ack 1, yet the device is still returned, so a
        // non-null result alone does not mean the ack was 0.
        boolean result = deviceManager.authMonitorOnLinMap(device, head.getMobile(), isCloseChannel);
        if (!result) {
            T808Util.commonAck(ctx.channel(), t808Message.getMsgHead(), 1);
            return device;
        }

        // Starts the heartbeat interval that deviceHeart measures against.
        device.setLastTime(DateTimeUtil.getNowSecondTimestamp());
        driftCache.invalidateByAuth(monitorInfo.getMonitorId());
        // Only monitor type 0 has its registration re-sent to 809 after authentication.
        if (monitorInfo.getMonitorType() == 0) { //通过鉴权后，重新上报一次自己的注册信息
            t809MessageUtil.upRegisterTo809(device, monitorInfo);
        }
        T808Util.commonAck(ctx.channel(), t808Message.getMsgHead(), 0);
        return device;
    }

    /**
     * 消息为空判断
     *
     * @param message
     * @param device
     * @param ctx
     * @return
     */
    public boolean checkNullBody(T808Message message, OnlineDevice device, ChannelHandlerContext ctx) {
        // Returns true when the message was fully handled here and the caller should stop, and
        // false to let normal handling go on. It acts only when the body is null and the device is
        // known.
        T808MsgHead head = message.getMsgHead();
        Integer msgId = head.getMsgID();
        //如果请求体为空且设备通道不为空则进行相关处理
        if (message.getMsgBody() == null && device != null) {
            //分包未接收完成
            if (head.getPackageSum() > 0) {
                // A body is null while fragments are still arriving (packageSum > 0); each
                // fragment is acked with 0 and processing stops until reassembly.
                T808Util.commonAck(ctx.channel(), head, 0);
                return true;
            }
            //消息为空判断
            switch (msgId) {
                // These messages cannot be processed without a body, so they are acknowledged with
                // 0 and dropped.
                case 0x0001:    //终端通用应答
                case 0x0104:    //查询终端参数应答
                case 0x0704:    //位置批量信息上传
                case 0x0801:    //多媒体数据上传
                case 0x1205:    //资源列表上传
                case 0x8800:    //多媒体数据上传应答
                    T808Util.commonAck(ctx.channel(), head, 0);
                    return true;
                // Heartbeat, logout and time query need no body, so false lets their usual
                // handlers run.
                case 0x0002:    //心跳包
                case 0x0003:    //终端注销
                case 0x0004:    //查询服务器时间
                    return false;
                case 0x0102:    //终端鉴权
                    // Authentication with no body cannot carry a code, so it fails with result 1.
                    T808Util.commonAck(ctx.channel(), head, 1);
                    return true;
                default:
                    //其他消息按通用消息处理
                    deviceHeart(msgId, device, ctx.channel());
                    currencyHandle(message, device, false, ctx);
                    return true;
            }
        }
        return false;
    }

    /**
     * 处理设备心跳，更新监控对象心跳状态
     *
     * @param msgId
     * @param device
     */
    public void deviceHeart(Integer msgId, OnlineDevice device, Channel channel) {
        try {
            // Taken before the checks so every branch compares against the same instant.
            long nowTime = DateTimeUtil.getNowSecondTimestamp();
            if (Objects.isNull(device)) return;
            MonitorInfo monitorInfo = registerManager.getRegisteredMonitor(device.getSimcardNumber(), device.getDeviceType());
            if (Objects.isNull(monitorInfo)) return;
            // Registration and authentication always reset lastTime; only authentication also
            // writes the Redis heartbeat straight away.
            if (msgId.equals(0x0102) || msgId.equals(0x0100)) {
                device.setLastTime(nowTime);
                if (msgId.equals(0x0102)) {
                    setMontiorHeart(monitorInfo);
                }
                return;
            }
            // Example with heartTimeSeconds = 60 and lastTime = 1000: at 1061 the gap 61 exceeds
            // 60, so Redis is updated and lastTime becomes 1061; at 1060 nothing is written. A
            // null lastTime throws on unboxing and lands in the catch.
            Long lastTime = device.getLastTime();
            Long time = nowTime - lastTime;
            if (time > heartTimeSeconds) {
                device.setLastTime(nowTime);
                redisCacheUtil.updateHeartNoLocate(monitorInfo, device.getDeviceType());
            }
        } catch (Exception ex) {
            logger.error("心跳数据判定异常:{}", ex.getMessage(), ex);
        }

    }


    /**
     * 位置信息处理（消息处理分发）
     *
     * @param message 消息信息
     * @param device  设备信息
     * @param ctx     链接通道
     * @throws Exception
     */
    public void t808LocationHandle(T808Message message, OnlineDevice device, ChannelHandlerContext ctx) throws Exception {
        // A device without a type cannot be matched to a registration, so the report is rejected
        // with result 1.
        if (Objects.isNull(device) || StringUtils.isEmpty(device.getDeviceType())) {
            T808Util.commonAck(ctx.channel(), message.getMsgHead(), 1);
            return;
        }
        // Any location message for an unregistered monitor is rejected here, before the ID is
        // dispatched.
        MonitorInfo monitorInfo = registerManager.getRegisteredMonitor(device);
        if (Objects.isNull(monitorInfo)) {
            T808Util.commonAck(ctx.channel(), message.getMsgHead(), 1);
            return ;
        }
        Integer msgId = message.getMsgHead().getMsgID();
        switch (msgId) {
            case 0x0200://单个位置上报
                positionalHandle(message, device, ctx);
                break;
            case 0x0704://批量上报
                positionalList(message, device, ctx);
                break;
            case 0x0201://位置查询应答
                // A location query response is treated as a real-time point (reissue 0), so
                // handleBaseStationData updates the device's run state from it before it is sent
                // to every web client and acked with 0.
                GpsInfoAck gpsInfoAck = (GpsInfoAck) message.getMsgBody();
                T808GpsInfo gpsInfo = gpsInfoAck.getGpsInfo();
                gpsInfo.setReissue(0);
                gpsInfo.setMsgId(0x0201);
                handleBaseStationData(gpsInfo, device);
                gpsInfoAck.setGpsInfo(gpsInfo);
                message.setMsgBody(gpsInfoAck);
                webClientManager.sendMsgToAll(msgUtil.getMsg(message, monitorInfo));
                T808Util.commonAck(ctx.channel(), message.getMsgHead(), 0);
            default:
                break;
        }
    }


    /**
     * 消息存储
     *
     * @param msg         消息体
     * @param device      设备对象
     * @param channel     通道
     */
    public void messageToStorage(T808Message msg, OnlineDevice device, Channel channel) {
        // An unknown monitor gets ack 1; on success this method sends no ack and only queues the
        // message for storage.
        MonitorInfo monitorInfo = registerManager.getRegisteredMonitor(device.getIdentification(), device.getDeviceType());
        if (monitorInfo == null) {
            T808Util.commonAck(channel, msg.getMsgHead(), 1);
            return;
        }
        final Message message = msgUtil.getStorageMsg(msg, monitorInfo);
        kafkaQueue.sendToStorageMsg(message);
    }


    /**
     * 终端通用消息处理
     *
     * @param msg
     * @param device
     * @param flag   为true时消息发送给所有客户端
     * @param ctx
     */
    public void currencyHandle(T808Message msg, OnlineDevice device, boolean flag, ChannelHandlerContext ctx) {
        // The whole body is in a try, so an exception is logged and produces no further ack.
        try {
            if (Objects.isNull(device)) {
                T808Util.commonAck(ctx.channel(), msg.getMsgHead(), 1);
                return;
            }
            MonitorInfo monitorInfo = registerManager.getRegisteredMonitor(device.getIdentification(), device.getDeviceType());
            if (Objects.isNull(monitorInfo)) {
                T808Util.commonAck(ctx.channel(), msg.getMsgHead(), 1);
                return;
            }

            T808MsgHead head = msg.getMsgHead();
            // The success ack is sent before dispatch, so the terminal sees 0 even if later 809 or
            // web forwarding fails; a terminal's own general response is never answered.
            if (!head.getMsgID().equals(0x0001)) { //终端通用应答不回复，其余消息都应答
                T808Util.commonAck(ctx.channel(), msg.getMsgHead(), 0);
            }
            // Becomes false only when a general response was consumed by an 809 forward, which
            // keeps that response away from web clients.
            boolean isSendToClbs = true; //是否发送到active和clbs
            boolean ignoreSubscribe = false;
            switch (head.getMsgID()) {
                case 0x0001: //终端通用应答
                    // The JSON round-trip maps any body object onto DeviceGeAck by property names.
                    DeviceGeAck geAck = JSON.parseObject(JSON.toJSONString(msg.getMsgBody()),
                            DeviceGeAck.class);
                    isSendToClbs = !toT809Message(geAck, monitorInfo);
                    ignoreSubscribe = checkDeviceAckSubscribe(geAck.getAnswerIDACK());
                    break;
                case 0x0104://查询终端参数应答
                    t809MessageUtil.upTerminalSetsAck(msg, monitorInfo);
                    break;
                case 0x0608://线路数据上传
                    t809MessageUtil.sendLineto809(msg, monitorInfo);
                    break;
                case 0x0700://行驶记录数据上传
                    t809MessageUtil.travelAck(msg, monitorInfo);
                    break;
                case 0x0701:    //电子运单
                    t809MessageUtil.waybill(msg, monitorInfo);
                    break;
                case 0x0702://驾驶员身份信息上报
                    t809MessageUtil.driverMsg(msg, monitorInfo);
                    // Driver identity goes both to 809 and to storage, with the send type switched
                    // to TO_ACTIVE_SAFETY.
                    Message msgSafe = msgUtil.getStorageMsg(msg, monitorInfo);
                    msgSafe.getDesc().setSendType(MessageSendTypeEnum.TO_ACTIVE_SAFETY.value);
                    kafkaQueue.sendToStorageMsg(msgSafe);
                    break;
                case 0x0706://驾驶比对结果上报
                    sendDriverComparisonResults(msg, monitorInfo);
                    break;
                case 0x1003://音视频属性上传
                    VideoAttribute attr = JSON.parseObject(JSON.toJSONString(msg.getMsgBody()), VideoAttribute.class);
                    // Reported audio and video attributes are written to the database for this
                    // device id.
                    vehicleDao.updateDeviceAudioCode(device.getDeviceId(), attr);
                    break;
                case 0x1205://资源列表数据上传
                    t809MessageUtil.videoResourcesAck(msg, monitorInfo);
                    break;
                case 0x1206: //文件上传结束通知
                    // This body is cast directly, so a body of another type throws
                    // ClassCastException, which the outer catch logs.
                    DeviceGeAck deviceGeAck = (DeviceGeAck) msg.getMsgBody();
                    t809MessageUtil.t809UpDownLoadMsgEndInform(deviceGeAck, device, monitorInfo);
                    break;
                default:
                    break;
            }
            // 发送平台通用应答到协处理器,平台消息不需要转发协处理器
            if (isSendToClbs) {
                // flag true or an ignoreSubscribe response goes to every web client; otherwise
                // only to clients waiting on this device and message ID.
                Message message = msgUtil.getMsg(msg, monitorInfo);
                if (flag || ignoreSubscribe) {
                    webClientManager.sendMsgToAll(message);
                } else {
                    webClientManager.sendAckMsgToWeb(device.getDeviceId(), head.getMsgID(), message);
                }
            }
        } catch (Exception ex) {
            logger.error("通用消息处理异常:{}", ex.getMessage(), ex);
        }
    }

    private void sendDriverComparisonResults(T808Message msg, MonitorInfo monitorInfo) {
        // Copies the comparison result into a T808DriverComparisonFlink, converts its embedded
        // position with LocationInfoUtil, and wraps it in a message that reuses the original head.
        // It is sent through the storage queue with send type TO_ACTIVE_SAFETY_NO_STORGE.
        T808DriverComparison t808DriverComparison = (T808DriverComparison) msg.getMsgBody();
        T808DriverComparisonFlink flink = new T808DriverComparisonFlink();
        flink.setAlarmSign(t808DriverComparison.getAlarmSign());
        flink.setCertificationId(t808DriverComparison.getCertificationId());
        flink.setCompareType(t808DriverComparison.getCompareType());
        flink.setFaceId(t808DriverComparison.getFaceId());
        flink.setResult(t808DriverComparison.getResult());
        flink.setSimilarity(t808DriverComparison.getSimilarity());
        flink.setGpsInfo(LocationInfoUtil.getT808Location(t808DriverComparison.getGpsInfo(), monitorInfo));
        T808Message flinkMesssage = new T808Message();
        flinkMesssage.setMsgHead(msg.getMsgHead());
        flinkMesssage.setMsgBody(flink);
        Message driverComparisonResults = msgUtil.getMsg(flinkMesssage, monitorInfo);
        driverComparisonResults.getDesc().setSendType(MessageSendTypeEnum.TO_ACTIVE_SAFETY_NO_STORGE.value);
        kafkaQueue.sendToStorageMsg(driverComparisonResults);
    }

    /**
     * 将终端通用应答转换为809消息并转发
     *
     * @param geAck
     * @param monitorInfo
     */
    private boolean toT809Message(DeviceGeAck geAck, MonitorInfo monitorInfo) {
        // Maps the downlink ID that the terminal answered to an 809 body. Each case fixes the
        // inner data type, data length and outer message ID; info carries the monitor name and,
        // when present, the plate colour. Returns false for unmapped IDs, and otherwise whatever
        // toJt809MsgByMsgSn reports.
        UpVehicleAck vehicleAck = null;
        T809Message t809Message = null;
        MainVehicleInfo info = new MainVehicleInfo();
        info.setVehicleNo(monitorInfo.getMonitorName());
        if (StringUtils.isNotEmpty(monitorInfo.getPlateColor())) {
            info.setVehicleColor(Integer.valueOf(monitorInfo.getPlateColor()));
        }
        switch (geAck.getAnswerIDACK()) {
            case 0x8105://终端控制应答
                vehicleAck = new UpVehicleAck();
                vehicleAck.setResult(0);
                // Result 0 stays 0 and any positive terminal result becomes 2, e.g. a terminal
                // result 1 is sent to 809 as 2.
                if (geAck.getResult() > 0) {
                    vehicleAck.setResult(2);
                }
                info.setDataType(5381);
                info.setDataLength(1);
                info.setData(JSON.parseObject(JSON.toJSONString(vehicleAck)));
                t809Message = msgUtil.getT809Message(5376, info);
                break;
            case 0x8300://文本信息下发应答
                vehicleAck = new UpVehicleAck();
                // Only this case sends the answered sequence number, as msgID, together with the
                // raw result, and it declares a data length of 5 instead of 1.
                vehicleAck.setMsgID(geAck.getMsgSNACK().longValue());
                vehicleAck.setResult(geAck.getResult());
                info.setDataType(5379);
                info.setDataLength(5);
                info.setData(JSON.parseObject(JSON.toJSONString(vehicleAck)));
                t809Message = msgUtil.getT809Message(5376, info);
                break;
            case 0x8400://电话回拨应答
                vehicleAck = new UpVehicleAck();
                vehicleAck.setResult(geAck.getResult());
                info.setDataType(5377);
                info.setDataLength(1);
                info.setData(JSON.parseObject(JSON.toJSONString(vehicleAck)));
                t809Message = msgUtil.getT809Message(5376, info);
                break;
            case 0x9102:// 实时音视频传输控制应答
                RealVideoEndAck realVideoEndAck = new RealVideoEndAck();
                realVideoEndAck.setResult(geAck.getResult());
                info.setDataType(6146);
                info.setDataLength(1);
                info.setData(JSON.parseObject(JSON.toJSONString(realVideoEndAck)));
                t809Message = msgUtil.getT809Message(6144, info);
                break;
            case 0x9202://音视频回放控制应答
                PlayBackMsgControlAck playBackMsgControlAck = new PlayBackMsgControlAck();
                playBackMsgControlAck.setResult(geAck.getResult());
                info.setDataType(6658);
                info.setDataLength(1);
                info.setData(JSON.parseObject(JSON.toJSONString(playBackMsgControlAck)));
                t809Message = msgUtil.getT809Message(6656, info);
                break;
            case 0x9206:// 文件上传请求应答
                DownLoadMsgStartUpAck downLoadMsgStartUpAck = new DownLoadMsgStartUpAck();
                downLoadMsgStartUpAck.setResult(geAck.getResult());
                // The session id sent upward is the sequence number of the downlink request being
                // answered.
                downLoadMsgStartUpAck.setSessionId(geAck.getMsgSNACK());
                info.setDataType(6913);
                info.setDataLength(1);
                info.setData(JSON.parseObject(JSON.toJSONString(downLoadMsgStartUpAck)));
                t809Message = msgUtil.getT809Message(6912, info);
                break;
            case 0x9207://文件上传控制应答
                DownLoadMsgControlAck downLoadMsgControlAck = new DownLoadMsgControlAck();
                downLoadMsgControlAck.setResult(geAck.getResult());
                info.setDataType(6915);
                info.setDataLength(1);
                info.setData(JSON.parseObject(JSON.toJSONString(downLoadMsgControlAck)));
                t809Message = msgUtil.getT809Message(6912, info);
                break;
            default:
                break;
        }
        // With no matching case nothing is forwarded, and the caller still sends the response to
        // web clients.
        if (t809Message == null)  return false;
        // 通过消息流水号去缓存里找到对应的平台id
        return t809MessageUtil.toJt809MsgByMsgSn(t809Message, geAck, monitorInfo);
    }

    /**
     * 检查终端应答消息是否不需要执行后续订阅流程
     *
     * @param msgId
     * @return
     */
    private boolean checkDeviceAckSubscribe(int msgId) {
        // Responses to these downlink IDs bypass per-request subscription in currencyHandle and go
        // to every web client; every other ID returns false.
        switch (msgId) {
            case 0x8103://设置终端参数
            case 0x9101://实时音视频传输请求
            case 0x9102://实时音视频传输控制
            case 0x9201://音视频回放请求
            case 0x9202://音视频回放控制
            case 0x9261:
            case 0x9262:
                return true;
            default:
                return false;
        }
    }

    /**
     * 多媒体事件应答
     *
     * @param t808Message .
     * @param device .
     * @param channel        通道
     */
    public void multimediaAck(OnlineDevice device, T808Message t808Message, Channel channel) {
        // Unknown device gets result 1; a device with no body yet gets 0 and nothing else happens.
        if (Objects.isNull(device)) {
            T808Util.commonAck(channel, t808Message.getMsgHead(), 1);
            return;
        }
        if (Objects.isNull(t808Message.getMsgBody())) {
            T808Util.commonAck(channel, t808Message.getMsgHead(), 0);
            return;
        }
        if (Objects.isNull(device)) {
            T808Util.commonAck(channel, t808Message.getMsgHead(), 0);
            return;
        }
        MonitorInfo monitorInfo = registerManager.getRegisteredMonitor(device.getIdentification(), device.getDeviceType());
        // Builds a 0x8800 reply that names the received multimedia ID, echoes the upload's
        // sequence number and sets sum to 0.
        MultimediaAck11 multimediaAck = new MultimediaAck11();
        multimediaAck.setMsgSNACK(t808Message.getMsgHead().getMsgSN());
        multimediaAck.setID(((MultimediaData) t808Message.getMsgBody()).getID().intValue());
        multimediaAck.setSum(0);
        // The reply's own sequence number comes from device.getMsgSn(), not from the incoming
        // message.
        T808Message msg = T808Util.getT808Msg(0x8800, device.getMsgSn(), device.getSimcardNumber(), multimediaAck);
        device.sendMsg(msg);
        // The 0x8800 reply is sent first, then a general ack 0 on the device's channel.
        T808Util.commonAck(device.getChannel(), t808Message.getMsgHead(), 0);

        // 第三方平台
        MultimediaData multimedia = (MultimediaData) t808Message.getMsgBody();
        // The full upload goes to all web clients before the 809 photo notification is sent.
        Message message = msgUtil.getMsg(t808Message, monitorInfo);
        webClientManager.sendMsgToAll(message);

        //发送拍照图片接收完毕消息到809
        t809MessageUtil.photosAckTo809(multimedia, device, monitorInfo);
    }


    /**
     * 定位处理
     *
     * @param msg    定位消息
     * @param device 设备信息
     * @param ctx    链接信息
     */
    private void positionalHandle(T808Message msg, OnlineDevice device, ChannelHandlerContext ctx) {
        // sendLocation runs before any ack is chosen, so each point is forwarded whatever the ack
        // result. Special alarms and the listed alarm bits get result 4; everything else gets 0.
        try {
            T808MsgHead head = msg.getMsgHead();
            T808GpsInfo gpsInfo = (T808GpsInfo) msg.getMsgBody();
            gpsInfo.setMsgId(0x0200);
            sendLocation(gpsInfo, head, device, Boolean.TRUE);
            //特殊报警，这里做拦截
            if (gpsInfo.getSpecialAlarm()) {
                T808Util.commonAck(ctx.channel(), msg.getMsgHead(), 4);
                return;
            }
            Long alarm = gpsInfo.getAlarm();
            // A zero alarm word has no bits to inspect, so it is acked with 0 at once.
            if(alarm < 1) {
                T808Util.commonAck(ctx.channel(), head, 0);
                return;
            }
            // 2019-type devices check bits 0, 20, 21, 22, 27 and 28; other types also check bits 3
            // and 31. Example: alarm 8 (bit 3) gets result 4 on older types but 0 on 2019 types,
            // while alarm 1048576 (bit 20) gets 4 on both.
            if (JttProtocolTypeEnumUtil.isCheckVersion2019ByType(device.getDeviceType())) {
                if ((ConverUtil.binaryLongWithOne(alarm, 0) != 0) || //紧急报警
                        (ConverUtil.binaryLongWithOne(alarm, 20) != 0) ||//进出区域
                        (ConverUtil.binaryLongWithOne(alarm, 21) != 0) ||//进出路线
                        (ConverUtil.binaryLongWithOne(alarm, 22) != 0) ||//路段行驶时间不足/过长
                        (ConverUtil.binaryLongWithOne(alarm, 27) != 0) ||//车辆非法点火
                        (ConverUtil.binaryLongWithOne(alarm, 28) != 0)//车辆非法位移
                ) {
                    T808Util.commonAck(ctx.channel(), msg.getMsgHead(), 4);
                    return;
                }
            } else {
                if ((ConverUtil.binaryLongWithOne(alarm, 0) != 0) || //紧急报警
                        (ConverUtil.binaryLongWithOne(alarm, 3) != 0) ||//危险预警
                        (ConverUtil.binaryLongWithOne(alarm, 20) != 0) ||//进出区域
                        (ConverUtil.binaryLongWithOne(alarm, 21) != 0) ||//进出路线
                        (ConverUtil.binaryLongWithOne(alarm, 22) != 0) ||//路段行驶时间不足/过长
                        (ConverUtil.binaryLongWithOne(alarm, 27) != 0) ||//车辆非法点火
                        (ConverUtil.binaryLongWithOne(alarm, 28) != 0) ||//车辆非法位移
                        (ConverUtil.binaryLongWithOne(alarm, 31) != 0)//非法开门
                ) {
                    T808Util.commonAck(ctx.channel(), head, 4);
                    return;
                }
            }

            T808Util.commonAck(ctx.channel(), head, 0);
        } catch (Exception ex) {
            logger.error("位置消息处理异常:{}", ex.getMessage(), ex);
        }
    }

    /**
     * 位置信息发送
     *
     * @param gpsInfo 位置对象
     * @param head    头信息
     * @param device  设备信息
     */
    private void sendLocation(T808GpsInfo gpsInfo, T808MsgHead head, OnlineDevice device, boolean isSendToClbs) {
        // Fills any missing type in the registration, drops points that clickReissue rejects,
        // updates run state, grades validity with checkT809Relay, attaches the 809 platforms that
        // should receive the point, and pushes it to the web. Exceptions are logged and do not
        // reach the caller.
        try {
            MonitorInfo monitorInfo = registerManager.getRegisteredMonitor(device);
            // Registrations stored without a device type take the online device's type and are
            // written back so later lookups see it.
            if (StringUtils.isBlank(monitorInfo.getDeviceType())) { //补全注册信息中的设备类型
                monitorInfo.setDeviceType(device.getDeviceType());
                registerManager.putRegisteredDevice(device.getIdentification(), monitorInfo);
            }

            // Points rejected here are not forwarded anywhere, not even to web clients.
            if (!LocationInfoUtil.clickReissue(gpsInfo)) {
                return;
            }

            handleBaseStationData(gpsInfo, device);
            // Any result from checkT809Relay other than 1 to 6 sets this to 1; results 1 to 6 keep
            // it at 0 and record a reason.
            gpsInfo.setInvalid(0); //默认为0，校验通过后置为1

            int result = t809VerificationData.checkT809Relay(gpsInfo, monitorInfo);
            String err = "";
            switch (result) {
                case 1:
                    err = "未定位,无效";
                    break;
                case 2:
                    err = "非当天数据，无效";
                    break;
                case 3:
                    err = "速度超出范围，无效";
                    break;
                case 4:
                    err = "定位时间超出范围，无效";
                    break;
                case 5:
                    err = "GPS基础信息错误，无效";
                    break;
                case 6:
                    err = "漂移数据,无效";
                    break;
                default:
                    gpsInfo.setInvalid(1);
                    break;
            }

            // Invalid points are only logged here as name|SIM|time=>reason; they are still sent to
            // the web below.
            if(StringUtils.isNotBlank(err)) {
                StringBuilder invalidMsg = new StringBuilder(monitorInfo.getMonitorName()).append("|");
                invalidMsg.append(monitorInfo.getSimcardNumber()).append("|").append(gpsInfo.getTime()).append("=>");
                invalidMsg.append(err);
                logger.info(invalidMsg.toString());
            }
            //查询此车辆有没有勾选中继
            gpsInfo.setT809PlatList(t809Manager.t809CheckProtocolType(device.getSimcardNumber(), monitorInfo.getMonitorType(), gpsInfo.getInvalid(), t809VerificationData.getEffectProcolTypeSet()));
            // Every point carries the sequence number of the message it came in, so all points of
            // one batch share it.
            gpsInfo.setSwiftNumber(head.getMsgSN());  //设置流水号
            // The point is converted to LocationInfo with the monitor's data, then to
            // LocationStromInfo for the web push.
            LocationInfo locationInfo = LocationInfoUtil.getT808Location(gpsInfo, monitorInfo);
            LocationStromInfo stromInfo = LocationInfoUtil.T808GpsInfoToStrom(locationInfo, gpsInfo);
            webClientManager.sendLocationToWeb(device, stromInfo, head, isSendToClbs);
        } catch (Exception ex) {
            logger.error("T808-处理定位信息{}异常:{}", JSON.toJSONString(gpsInfo), ex.getMessage(), ex);
        }
    }

    private void setMontiorHeart(MonitorInfo monitorInfo) {
        // Writes the heartbeat with the type stored on the monitor, while deviceHeart's interval
        // path passes the device's type.
        redisCacheUtil.updateHeartNoLocate(monitorInfo, monitorInfo.getDeviceType());
    }

    /**
     * 处理批量位置上报消息
     *
     * @param message 消息体
     * @param device  设备对象
     * @param ctx     通道
     */
    private void positionalList(T808Message message, OnlineDevice device, ChannelHandlerContext ctx) {
        // Forwards each point in the batch through sendLocation, then acks the batch once in
        // finally, even when the list is empty or an exception was logged.
        try {
            BatchGpsInfo batchGpsInfo = JSON.parseObject(JSON.toJSONString(message.getMsgBody()), BatchGpsInfo.class);
            List<T808GpsInfo> list = batchGpsInfo.getGpsInfos();
            if (CollectionUtils.isEmpty(list)) {
                return;
            }
            T808GpsInfo gpsInfo = null;
            T808MsgHead head = message.getMsgHead();
            int gpsInfoCount = list.size();
            // While looping, the shared head is set to 0x0200 so every point goes downstream as a
            // single location; finally restores 0x0704 before the ack.
            head.setMsgID(0x0200);
            //调整位置信息集合
            for (int i = 0; i < gpsInfoCount; i++) {
                gpsInfo = list.get(i);
                gpsInfo.setSwiftNumber(message.getMsgHead().getMsgSN());
                gpsInfo.setReissue(1);
                // Batch type 0 is a normal batch sent live (reissue 0); any other type marks each
                // point as reissued (1).
                if (Objects.equals(batchGpsInfo.getType(), 0)) {
                    gpsInfo.setReissue(0); //正常位置批量汇报
                }
                gpsInfo.setMsgId(0x0704);
                // Reissued points are always sent with isSendToClbs true; in a normal batch only
                // the last point is, e.g. with 3 points only index 2.
                boolean isSendToClbs = gpsInfo.getReissue() >= 1 || i >= gpsInfoCount - 1;
                sendLocation(gpsInfo, head, device, isSendToClbs);
            }
        } catch (Exception ex) {
            logger.error("T808-处理批量定位信息异常数据:{};异常:{}", JSON.toJSONString(message), ex.getMessage(), ex);
        } finally {
            message.getMsgHead().setMsgID(0x0704);
            // The ack goes through the device's stored channel rather than the
            // ChannelHandlerContext.
            T808Util.commonAck(device.getChannel(), message.getMsgHead(), 0);
        }
    }

    /**
     * 处理运行状态时长及LBS定位
     *
     * @param gpsInfo 定位信息
     * @param device  设备对象
     */
    private void handleBaseStationData(T808GpsInfo gpsInfo, OnlineDevice device) throws Exception {
        // Only live points (reissue 0) update lastTime and run state, so reissued history cannot
        // change current durations.
        long sysTime = DateTimeUtil.getNowSecondTimestamp();
        if (gpsInfo.getReissue() == 0) {
            device.setLastTime(sysTime);
            // Status bit 0 is read as acc; the point counts as running (type 1) only when acc is 1
            // and speed is at least 1.
            int acc = ConverUtil.binaryLongWithOne(gpsInfo.getStatus(), 0);
            Double speed = gpsInfo.getSpeed();
            Integer type = 0;
            if (acc == 1 && speed >= 1) {
                type = 1;
            }
            gpsInfo.setDurationTime(0L);
            // Same state as before: duration in ms since the state began, e.g. running since 1000
            // and now 1030 gives 30000. A change records the new state and resets its start time
            // to now.
            if (type.equals(device.getRunType())) {
                gpsInfo.setDurationTime((sysTime - device.getLastLocationTime()) * 1000);
            } else {
                device.setRunType(type);
                device.setLastLocationTime(sysTime);
                device.setDurationTime(0L);
            }
        }
        int checkGps = ConverUtil.binaryLongWithOne(gpsInfo.getStatus(), 1);

        //lbs定位
        if (checkGps != 1 && gpsInfo.getLbsData() != null && gpsInfo.getLbsData().size() > 0) {
            gouldUtil.lbsWifiToPosition(device, gpsInfo);

            //lbs定位校验时间
            long gpsTime = DateTimeUtil.getSecondTime(gpsInfo.getTime());
            // If the point is 120 s or more older than server time, the device is sent the
            // parameter message built by createLbsTimingMessage.
            if (sysTime - gpsTime >= 120) {
                device.writeAndFlush(createLbsTimingMessage(device));
            }
            return;
        }
    }


    /**
     * 时间间隔控制
     *
     * @return [T808消息]
     */
    public T808Message createLbsTimingMessage(OnlineDevice device) {
        // Builds a 0x8103 set-parameter message holding one item, whose ID, length and
        // StationParam values are all constants; the sequence number is taken from
        // device.getMsgSn().
        JSONObject param = new JSONObject();
        param.put("paramId", 0xf208);
        param.put("paramLength", 15);
        StationParam stationParam = new StationParam();
        stationParam.setLocationPattern(255);
        stationParam.setLocationNumber(-1);
        stationParam.setRequiteTime("000001");
        stationParam.setLocationTimeNum(0);
        stationParam.setLocationTime("");
        param.put("paramValue", stationParam);
        JSONArray paramItems = new JSONArray();
        paramItems.add(param);
        SetParam11 ack = new SetParam11();
        ack.setPackageSum(1);
        ack.setParametersCount(1);
        ack.setParamItems(paramItems);
        return T808Util.getT808Msg(0x8103, device.getMsgSn(), device.getSimcardNumber(), ack);
    }


    /**
     * 转发打印
     *
     * @param msgId  808消息id
     * @param device device
     */
    public void printLog(String title, T808Message msg, Integer msgId, OnlineDevice device) {
        //判断协议类型
        title = Objects.nonNull(msg.getMsgHead().getProtocolType()) ? msg.getMsgHead().getProtocolType().getName() : title;
        // The head's protocol type name, when present, replaces the title passed in.
        StringBuilder logBuilder = new StringBuilder(title);
        // The ID is printed as four hex digits, e.g. 512 becomes "0200".
        logBuilder.append("-接收消息(0x").append(String.format("%04x", msgId)).append("),msgSn:").append(msg.getMsgHead().getMsgSN()).append("|");
        logBuilder.append(msg.getMsgHead().getMobile());
        try {
            //判断本地缓存中是否存在设备信息，存在则输出
            if (Objects.nonNull(device)) {
                logBuilder.append("|").append(device.getMonitorName());
            }

            //判断是否需要输出详细日志
            if (systemConfig.isShowLogDetailsEnable()) {
                //消息体不为空，则输出消息体
                if (Objects.nonNull(msg.getMsgBody())) {
                    // In detail mode only the raw body JSON is added; the return still passes
                    // through finally, so the line is logged.
                    logBuilder.append(";消息详情:").append(JSON.toJSONString(msg.getMsgBody()));
                }
                return;
            }

            //判断是否正在分包数据
            if (msg.getMsgBody() == null && msg.getMsgHead().getPackageSum() > 0) {
                // Logs the fragment count and the current fragment number while the body is still
                // being reassembled.
                logBuilder.append(";正在分包处理");
                logBuilder.append(msg.getMsgHead().getPackageSum()).append("/");
                logBuilder.append(msg.getMsgHead().getPackageNO());
                return;
            }
            switch (msgId) {
                //通过转型DeviceGeAck类获取方法，并输出
                case 0x0001://设备通用回复
                    // Converted through JSON like in currencyHandle, so a null body yields null
                    // and skips the details.
                    DeviceGeAck geAck = JSON.parseObject(JSON.toJSONString(msg.getMsgBody()), DeviceGeAck.class);
                    if (Objects.nonNull(geAck)) {
                        logBuilder.append(";终端应答信息:");
                        logBuilder.append("应答指令:0x").append(String.format("%04x", geAck.getAnswerIDACK())).append("|");
                        logBuilder.append("应答流水号:").append(geAck.getMsgSNACK()).append("|");
                        logBuilder.append("结果:").append(geAck.getResult());
                    }
                    break;
                case 0x0002://心跳
                    logBuilder.append(";心跳指令；");
                    logBuilder.append("流水号:").append(msg.getMsgHead().getMsgSN());
                    break;
                case 0x0200: //位置信息
                    // These cases cast the body directly, so a body of another type throws; the
                    // catch below keeps the partial line.
                    T808GpsInfo gpsInfo = (T808GpsInfo) msg.getMsgBody();
                    if (Objects.nonNull(gpsInfo)) {
                        logBuilder.append(";定位信息:");
                        logBuilder.append("alarm(").append(gpsInfo.getAlarm()).append(")").append("|");
                        logBuilder.append("status(").append(gpsInfo.getStatus()).append(")").append("|");
                        logBuilder.append(gpsInfo.getLongitude()).append("|");
                        logBuilder.append(gpsInfo.getLatitude()).append("|");
                        logBuilder.append(gpsInfo.getSpeed()).append("|");
                        logBuilder.append(gpsInfo.getTime());
                    }
                    break;
                case 0x0704://批量位置
                    BatchGpsInfo batchGpsInfo = (BatchGpsInfo) msg.getMsgBody();
                    if (Objects.nonNull(batchGpsInfo)) {
                        logBuilder.append(";批量定位信息");

                        //判断类型
                        logBuilder.append(";类型:").append(batchGpsInfo.getType() == 1 ? "盲区补报" : "正常位置批量汇报");

                        //判断数量
                        logBuilder.append(";定位数:").append(batchGpsInfo.getSum());
                        // The first point's time is printed only when the count is positive and
                        // the list exists.
                        if (batchGpsInfo.getSum() > 0 && Objects.nonNull(batchGpsInfo.getGpsInfos())) {
                            logBuilder.append(";第一条时间").append(batchGpsInfo.getGpsInfos().get(0).getTime());
                        }
                    }
                    break;
                case 0x0801://多媒体信息
                    MultimediaData multimediaData = (MultimediaData) msg.getMsgBody();
                    if (Objects.nonNull(multimediaData)) {
                        logBuilder.append("多媒体信息（").append(msg.getMsgHead().getPackageSum());
                        logBuilder.append("）已完成解析;ID:").append(multimediaData.getID());
                        logBuilder.append(";类型:").append(multimediaData.getType());
                        logBuilder.append(";格式:").append(multimediaData.getFormatCode());
                        logBuilder.append(";事件项:").append(multimediaData.getEventCode());
                        logBuilder.append(";通道:").append(multimediaData.getWayID());
                    }
                    break;
                case 0x0E10://驾驶员信息识别上报
                    IdentityDiscern discern = (IdentityDiscern) msg.getMsgBody();
                    if (discern != null) {
                        logBuilder.append("驾驶员信息识别上报;result:").append(discern.getResult());
                        if (Objects.nonNull(discern.getGpsInfo())) {
                            logBuilder.append(";定位信息:");
                            logBuilder.append("alarm(").append(discern.getGpsInfo().getAlarm()).append(")").append("|");
                            logBuilder.append("status(").append(discern.getGpsInfo().getStatus()).append(")").append("|");
                            logBuilder.append(discern.getGpsInfo().getLongitude()).append("|");
                            logBuilder.append(discern.getGpsInfo().getLatitude()).append("|");
                            logBuilder.append(discern.getGpsInfo().getSpeed()).append("|");
                            logBuilder.append(discern.getGpsInfo().getTime());
                        }
                        logBuilder.append(";相似度阈值:(").append(discern.getSimilarityValue()).append(")").append(discern.getSimilarity());
                        logBuilder.append(";type:").append(discern.getType());
                        logBuilder.append(";ID:").append(discern.getFaceId());
                        logBuilder.append(";format:").append(discern.getFormat());
                        // Only the photo's byte length is logged, never its contents.
                        logBuilder.append(";dataLength:").append(Objects.isNull(discern.getPhotoData()) ? "无图片内容" : discern.getPhotoData().length);
                    }
                    break;
                default:
                    //消息体不为空，则输出消息体
                    if (Objects.nonNull(msg.getMsgBody())) {
                        // Every message type without its own case falls back to the raw body JSON.
                        logBuilder.append(";消息详情:").append(JSON.toJSONString(msg.getMsgBody()));
                    }
                    break;
            }
        } catch (Exception e) {
            // 拼接异常时仍输出已拼接的内容
        } finally {
            // Runs after every path, including early returns and exceptions, so exactly one line
            // is logged per call.
            logger.info(logBuilder.toString());
        }
    }


    /**
     * 设备通用回复
     *
     * @param device
     * @param head
     * @param regRet
     */
    public int DeviceCommonAck(OnlineDevice device, T808MsgHead head, int regRet) {
        // Uses the device's own channel and sequence number and returns whatever
        // T808Util.commonAck returns.
        return DeviceCommonAck(device.getChannel(), device.getMsgSn(), head, regRet);
    }

    /**
     * 设备通用回复
     *
     * @param channel
     * @param msgSn
     * @param head
     * @param regRet
     */
    public int DeviceCommonAck(Channel channel, int msgSn, T808MsgHead head, int regRet) {
        //终端通用应答无需回复
        return T808Util.commonAck(channel, msgSn, head, regRet);
    }
}
