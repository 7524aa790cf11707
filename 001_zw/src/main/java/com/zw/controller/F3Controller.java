/*
 * Serves a Spring MVC test console for a vehicle-monitoring gateway. A set of handlers return view
 * names, and one POST endpoint switches on an integer key to report server status, look up device
 * bindings, clear caches, or build outbound protocol messages. Terminal-bound messages are built
 * as nested JSONObjects with a head from getT808MsgHead, round-tripped through fastjson into
 * T808Message, and written to the device channel after the switch when the request carries a
 * deviceId. Platform-bound messages are wrapped by getT809WebMessage with a head and a desc block
 * and passed to webClientManager.sendMsgToAll. The platId field carries the last platform id seen
 * into each desc block.
 */
package com.zw.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.component.CommonVariable;
import com.zw.common.domain.MonitorInfo;
import com.zw.common.domain.device.AbstractDevice;
import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.device.UnregisteredDevice;
import com.zw.common.domain.t808.T808Message;
import com.zw.common.domain.t808.adas.AlarmSign;
import com.zw.common.domain.t808.adas.T9028MediaStorage;
import com.zw.common.domain.t808.body.DeviceController;
import com.zw.common.domain.t808.body.MediaInfo;
import com.zw.common.domain.t808.body.vesionsafety.FaceMsg;
import com.zw.common.domain.t808.body.vesionsafety.IdentitySend;
import com.zw.common.domain.t808.f3.PenetrateDown13;
import com.zw.common.domain.t808.f3.T9028F3MediaStorage;
import com.zw.common.domain.t809.T809Message;
import com.zw.common.domain.t809.T809MsgHead;
import com.zw.common.domain.t809.body.BranchVehicleInfo;
import com.zw.common.domain.t809.body.EnterpriseOnDutyReq;
import com.zw.common.domain.t809.body.MainVehicleInfo;
import com.zw.common.domain.t809.body.module.EnterpriseHandleReq;
import com.zw.common.domain.t809.body.module.ExchangeInfo;
import com.zw.common.domain.t809.body.module.SupervisionAck;
import com.zw.common.domain.t809.body.module.SupervisionReq;
import com.zw.common.domain.t809.body.module.WarnMsgCheckReq;
import com.zw.common.domain.t809.body.module.WarnMsgFilelistReq;
import com.zw.common.domain.t809.body.module.WarnMsgStaticsReq;
import com.zw.common.kafka.queue.KafkaProducerQueue;
import com.zw.common.redis.RedisBeanQueue;
import com.zw.common.utils.DateTimeUtil;
import com.zw.common.executor.ProtocolExecutorPoolCom;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.web.WebClientManager;
import com.zw.queue.UnknowDeviceQueue;
import com.zw.queue.WebQueue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Injected managers and queues serve two purposes: status reporting and device lookup.
 * DeviceManager returns devices by id together with their channels, while RegisterManager resolves
 * bindings from an identification and a device type.
 */
@Controller
@RequestMapping("/f3")
public class F3Controller {

    @Autowired
    private ProtocolExecutorPoolCom f3ExecutorPoolCom;
    @Autowired
    private WebClientManager webClientManager;
    @Autowired
    private RegisterManager registerManager;
    @Autowired
    private DeviceManager deviceManager;
    @Autowired
    private KafkaProducerQueue kafkaQueue;
    @Autowired
    private UnknowDeviceQueue unknowDeviceQueue;
    @Autowired
    private WebQueue webQueue;

    /**
     * Platform id copied from the request by keys 9, 10, 21, 22 and 69 to 72 and read by
     * getT809Desc. It is an instance field, so it keeps the value from the most recent request
     * that set it.
     */
    String platId = "";

    /**
     * Page handlers below take no input and only return a view name for the template layer to
     * render.
     */
    @RequestMapping("/index.do")
    public String index() {
        return "index";
    }

    @RequestMapping("/bind.do")
    public String getSystemInfo() {
        return "bind";
    }

    @RequestMapping("/t809DealAlarm.do")
    public String getT809DealAlarm() {
        return "t809_deal_alarm";
    }

    @RequestMapping("/t1078.do")
    public String getT1078() {
        return "t1078";
    }

    @RequestMapping("/t809SendAlarm.do")
    public String getT809SendAlarm() {
        return "t809SendAlarm_c";
    }

    @RequestMapping("/send9208.do")
    public String get9208() {
        return "send9208";
    }

    @RequestMapping("/sendMsg.do")
    public String sendMsg() {
        return "sendMsg";
    }

    @RequestMapping("/t809lookup.do")
    public String getT809lookup() {
        return "t809lookup";
    }

    @RequestMapping("/t809SuperviseAlarm.do")
    public String getT809SuperviseAlarm() {
        return "t809SuperviseAlarm";
    }

    @RequestMapping("/t809lookupxz.do")
    public String getT809lookupxz() {
        return "t809lookupxz";
    }

    @RequestMapping("/t809SuperviseAlarmxz.do")
    public String getT809SuperviseAlarmxz() {
        return "t809SuperviseAlarmxz";
    }

    /**
     * 按 key 执行对应的查询或下发操作
     */
    @RequestMapping(value = "/serverInfo.do", method = RequestMethod.POST, produces = "application/json;charset=utf-8")
    @ResponseBody
    public String getServerInfo(int key, String value, String deviceType) {
        // Starts from a failure reply: message stays the failure text and no success key exists
        // unless a branch overwrites them, so any path that ends without action returns this
        // failure JSON.
        JSONObject result = new JSONObject();
        result.put("message", "处理失败");
        // These locals are shared by all cases. reqValue and t808Message in particular feed the
        // send step after the switch, so a case that breaks instead of returning must leave them
        // consistent.
        AbstractDevice abstractDevice = null;
        T808Message t808Message = null;
        JSONObject t808Msg = null;
        JSONObject bodyData = null;
        JSONObject body = null;
        String[] centerIds = null;
        JSONObject reqValue = null;
        String mobile = null;
        MonitorInfo monitorInfo = null;
        BranchVehicleInfo vehicleInfo = null;
        switch (key) {
            case 0:
                // Key 0 builds a status snapshot of executors, binding count, running device count
                // and connected web clients, and then returns it through the send step untouched
                // because reqValue stays null.
                result.put("executors", f3ExecutorPoolCom.getF3ExecutorPool().getExecutors());
                result.put("bindCount", registerManager.getRegisterCount());
                result.put("runDevice", deviceManager.getDeviceCountByDeviceKey());
                result.put("clientList", webClientManager.getClientList());
                // 待发送队列信息
                JSONObject queue = kafkaQueue.getSendMsgTimeInfo();
                // The Kafka send-timing object is reused as the container for all queue sizes. The
                // forward and location sizes are reported as fixed zeros.
                queue.put("unknowSize", unknowDeviceQueue.getQueueSize());
                queue.put("webSize", webQueue.getQueueSize());
                queue.put("t808ForwardSize", 0);
                queue.put("monitorLocationSize", 0);
                queue.put("monitorStatusSize", RedisBeanQueue.getRedisQueueCount());
                result.put("queueInfo", queue);
                result.put("receiveLevel", CommonVariable.ALLOW_RECEIVE_LEVEL);
                JSONObject sendLinkInfo = new JSONObject();
                // sendLinkInfo is empty, so the reply carries the string {} under this key rather
                // than a nested object.
                result.put("sendLinkInfo", JSON.toJSONString(sendLinkInfo));
                break;
            case 1:
                // Key 1 treats value as an identification and deviceType as its protocol type. The
                // binding record is fetched first, then live data for its deviceId is merged in
                // when DeviceManager currently holds that device.
                JSONObject devices = getRegisterDevice(value, deviceType);
                if (devices != null) {
                    String deviceId = devices.getString("deviceId");
                    JSONObject registerJson = getRegisterMessage(deviceId);
                    if (registerJson != null) {
                        devices.put("address", registerJson.getString("address"));
                        devices.put("register", registerJson.getString("register"));
                        devices.put("alive", registerJson.getString("alive"));
                        devices.put("monitorStatus", registerJson.getString("monitorStatus"));
                    }
                }
                // devices is null when neither a registered nor an unregistered record matches,
                // and message then keeps the failure text.
                result.put("devices", devices);
                break;
            case 4:
                // Key 4 drops every cached monitor status. Here success is the string success
                // rather than a boolean as in other keys.
                deviceManager.removeAllMonitorStatusMap();
                result.put("success", "success");
                result.put("message", "清除所有监控对象缓存状态成功");
                break;
            case 6:
                // Key 6 removes a live device by the id in value and returns at once, so it never
                // reaches the channel write below.
                if (deviceManager.getDeviceById(value) != null) {
                    deviceManager.removeByDeviceId(value, true);
                    result.put("success", true);
                    result.put("message", "Remove device finish");
                } else {
                    result.put("success", false);
                    result.put("message", "Device is undefined");
                }
                return result.toString();
            case 7: //音视频点播

                // Key 7 requests audio-video playback with message 0x9101. Newlines are stripped
                // from the posted text before it is parsed as JSON, as in every later case that
                // parses value.
                value = value.replaceAll("\n", "");
                reqValue = JSON.parseObject(value);
                mobile = reqValue.getString("mobile");

                // The monitor is looked up by SIM mobile with device type 1. Without a match, the
                // request ends here with the not-found message.
                monitorInfo = registerManager.getRegisteredMonitor(mobile, "1");
                if (monitorInfo == null) {
                    result.put("success", false);
                    result.put("message", "监控对象未找到");
                    return result.toString();
                }
                // Writing deviceId into reqValue is what lets the shared send step after the
                // switch deliver this message. Without it, the built message is dropped and the
                // failure reply returned.
                reqValue.put("deviceId", monitorInfo.getDeviceId());

                // Body fields are copied from the request as strings, while udpPort and streamType
                // are fixed at 0.
                bodyData = new JSONObject();
                bodyData.put("serverIp", reqValue.getString("ip"));
                bodyData.put("tcpPort", reqValue.getString("port"));
                bodyData.put("udpPort", 0);
                bodyData.put("channelNum", reqValue.getString("channel"));
                bodyData.put("type", reqValue.getString("type"));
                bodyData.put("streamType", 0);

                t808Msg = new JSONObject();
                t808Msg.put("msgBody", bodyData);
                t808Msg.put("msgHead", getT808MsgHead(mobile, 0x9101));

                // Serialising the JSON tree and parsing it back as T808Message turns the nested
                // maps, head included, into the typed message the channel expects.
                String videoMsg = JSON.toJSONString(t808Msg);
                t808Message = JSON.parseObject(videoMsg, T808Message.class);
                break;
            case 8:
                // 发送音视频控制
                value = value.replaceAll("\n", "");
                reqValue = JSON.parseObject(value);

                mobile = reqValue.getString("mobile");
                monitorInfo = registerManager.getRegisteredMonitor(mobile, "1");
                if (monitorInfo == null) {
                    result.put("success", false);
                    result.put("message", "监控对象未找到");
                    return result.toString();
                }
                reqValue.put("deviceId", monitorInfo.getDeviceId());

                // The control body maps the request key starmType onto changeStreamType and
                // channel onto channelNum. control and closeVideoType keep their names.
                bodyData = new JSONObject();
                bodyData.put("control", reqValue.getString("control"));
                bodyData.put("closeVideoType", reqValue.getString("closeVideoType"));
                bodyData.put("changeStreamType", reqValue.getString("starmType"));
                bodyData.put("channelNum", reqValue.getString("channel"));

                t808Msg = new JSONObject();
                t808Msg.put("msgBody", bodyData);
                t808Msg.put("msgHead", getT808MsgHead(mobile, 0x9102));
                String videoMsg1 = JSON.toJSONString(t808Msg);
                t808Message = JSON.parseObject(videoMsg1, T808Message.class);
                break;
            case 9: // 809 9300
                // Key 9 sends a 0x9300 platform query to each centre id in searchCenterId,
                // separated by #. For example, 101##102# splits into 101, an empty string and 102;
                // the empty entry is skipped, so two messages go out.
                value = value.replaceAll("\n", "");
                reqValue = JSON.parseObject(value);

                // Stored on the instance so getT809Desc can stamp it into every desc block built
                // afterwards.
                platId = reqValue.getString("platId");
                centerIds = reqValue.getString("searchCenterId").split("#");

                String serverIp = reqValue.getString("searchIp"); // 下级平台的IP地址
                // The sub-type defaults to 0x9302 but becomes 0x9301 when searchType is absent or
                // equals 1. A searchType of 2 keeps 0x9302.
                Integer dataType = 0x9302; //业务数据类型
                if (reqValue.containsKey("searchType")) {
                    if (reqValue.getInteger("searchType") == 1) {
                        dataType = 0x9301;
                    }
                } else {
                    dataType = 0x9301;
                }
                for (String centerId : centerIds) {
                    if (StringUtils.isEmpty(centerId)) {
                        continue;
                    }
                    bodyData = new JSONObject();
                    // infoLength and dataLength are fixed values and are not computed from the
                    // content.
                    bodyData.put("infoLength", 5); // 数据长度
                    bodyData.put("infoId", reqValue.getString("infoId")); // 信息项列表-信息标识
                    bodyData.put("infoContent", reqValue.getString("searchContent")); // 查询内容
                    bodyData.put("objectId", reqValue.getString("objectId")); // 查询对象ID
                    bodyData.put("objectType", reqValue.getInteger("searchMainType")); ///查询对象类型
                    body = new JSONObject();
                    body.put("data", bodyData);
                    body.put("dataLength", 26); // 数据长度
                    body.put("dataType", dataType); //业务数据类型
                    // getT809WebMessage parses centerId with Integer.parseInt, so a non-numeric id
                    // throws NumberFormatException out of this handler. Messages for ids earlier
                    // in the list have already been sent by then.
                    webClientManager.sendMsgToAll(getT809WebMessage(0x9300, serverIp, centerId, body));
                }
                result.put("success", true);
                result.put("message", "发送查询成功");
                // Returns before the shared send step, since these messages go to web clients
                // rather than a terminal channel.
                return result.toString();
            case 10:// 809 9400
                // Key 10 sends a 0x9400 supervision request, subtype 0x9401, to each #-separated
                // centre id, skipping empty entries as key 9 does.
                value = value.replaceAll("\n", "");
                reqValue = JSON.parseObject(value);

                platId = reqValue.getString("platId");
                centerIds = reqValue.getString("searchCenterId").split("#");
                for (String centerId : centerIds) {
                    if (StringUtils.isEmpty(centerId)) {
                        continue;
                    }
                    SupervisionReq req = new SupervisionReq();
                    req.setWarnSrc(reqValue.getInteger("warnSrc")); // 报警来源
                    req.setWarnType(reqValue.getInteger("warnType")); // 报警类型
                    req.setWarnTime(reqValue.getLong("warnTime")); // 报警时间
                    req.setSupervisionId(reqValue.getLong("supervisionId")); // 督办id
                    req.setSupervisionEndTime(reqValue.getLong("supervisionEndTime")); // 督办结束时间
                    req.setSupervisionLevel(reqValue.getInteger("supervisionLevel")); // 督办等级
                    // Supervisor name, phone and email are fixed values. Only the alarm and
                    // supervision fields come from the request.
                    req.setSupervisor("督办人"); // 督办人
                    req.setSupervisionTel("13000000000"); // 督办联系电话
                    req.setSupervisionEmal("13000000000@mail.example"); // 邮箱
                    vehicleInfo = new BranchVehicleInfo();
                    // The supervision body is nested in a vehicle wrapper that carries plate
                    // number, colour, subtype and a fixed length of 5. vehicleColor falls back to
                    // 0 when absent, because getIntValue returns a primitive.
                    vehicleInfo.setVehicleNo(reqValue.getString("vehicleNo"));
                    vehicleInfo.setVehicleColor(reqValue.getIntValue("vehicleColor"));
                    vehicleInfo.setDataType(0x9401);
                    vehicleInfo.setDataLength(5);
                    vehicleInfo.setData(req);
                    webClientManager
                            .sendMsgToAll(getT809WebMessage(0x9400, reqValue.getString("searchIp"), centerId, vehicleInfo));
                }
                result.put("success", true);
                result.put("message", "发送查询成功");
                return result.toString();
            case 64: // 1078 9208 数据下发
                // Key 64 builds a 0x9208 attachment-upload command. The posted JSON is parsed
                // twice: once generically for single fields, and once straight into
                // T9028MediaStorage for its matching properties.
                value = value.replaceAll("\n", "");
                reqValue = JSON.parseObject(value);
                T9028MediaStorage storage_cj = JSON.parseObject(value, T9028MediaStorage.class);
                // The alarm sign is assembled from id, serialNumber, time and count, with reserve
                // forced to 0.
                AlarmSign alarmSign = new AlarmSign();
                alarmSign.setId(reqValue.getString("id"));
                alarmSign.setSerialNumber(reqValue.getInteger("serialNumber"));
                alarmSign.setTime(reqValue.getString("time"));
                alarmSign.setCount(reqValue.getIntValue("count"));
                alarmSign.setReserve(0);
                // The reserved field is a 16-byte zero array, and alarmNumer is a fresh random
                // UUID on each call, so two identical requests get different numbers.
                storage_cj.setKeep(new byte[16]);
                storage_cj.setAlarmNumer(UUID.randomUUID().toString());
                storage_cj.setAlarmSign(alarmSign);
                t808Msg = new JSONObject();
                t808Msg.put("msgBody", storage_cj);
                t808Msg.put("msgHead", getT808MsgHead(reqValue.getString("mobile"), 0x9208));
                t808Message = JSON.parseObject(JSON.toJSONString(t808Msg), T808Message.class);
                // Device type comes from the request and is set on the head after conversion. This
                // case resolves no deviceId, so the message is written only if the posted JSON
                // itself has a deviceId key.
                t808Message.getMsgHead().setDeviceType(reqValue.getString("deviceType"));
                break;
            case 65: // 透传13
                value = value.replaceAll("\n", "");
                reqValue = JSON.parseObject(value);
                // Key 65 builds a 0x8900 pass-through with device type 13. getInteger is unboxed
                // into int, so a missing type or sensorId throws NullPointerException.
                int type = reqValue.getInteger("type");
                int sensorId = reqValue.getInteger("sensorId");
                JSONArray jsonArray = new JSONArray();
                // The single sensor id is wrapped in a one-element array, and sum is set to 1 to
                // match that count.
                jsonArray.add(sensorId);
                PenetrateDown13 penetrate = new PenetrateDown13();
                penetrate.setType(type);
                penetrate.setSum(1);
                penetrate.setSensorDatas(jsonArray);
                t808Msg = new JSONObject();
                t808Msg.put("msgBody", penetrate);
                t808Msg.put("msgHead", getT808MsgHead(reqValue.getString("mobile"), 0x8900));
                t808Message = JSON.parseObject(JSON.toJSONString(t808Msg), T808Message.class);
                t808Message.getMsgHead().setDeviceType("13");
                break;
            case 66: // 8106
                value = value.replaceAll("\n", "");
                reqValue = JSON.parseObject(value);
                // Key 66 queries one parameter with 0x8106. sensorId goes in as a decimal number,
                // unlike key 15, which parses a hex string.
                bodyData = new JSONObject();
                JSONArray paramItems1 = new JSONArray();
                paramItems1.add(reqValue.getIntValue("sensorId"));
                bodyData.put("paramItems", paramItems1);
                bodyData.put("paramSum", 1);
                t808Msg = new JSONObject();
                t808Msg.put("msgBody", bodyData);
                t808Msg.put("msgHead", getT808MsgHead(reqValue.getString("mobile"), 0x8106));
                t808Message = JSON.parseObject(JSON.toJSONString(t808Msg), T808Message.class);
                break;
            case 67: // 设备控制
                // Key 67 sends 0x8105 device control. The whole posted JSON is bound to
                // DeviceController, so its field names must match that class.
                value = value.replaceAll("\n", "");
                reqValue = JSON.parseObject(value);
                DeviceController deviceController = JSON.parseObject(value, DeviceController.class);
                t808Msg = new JSONObject();
                t808Msg.put("msgBody", deviceController);
                t808Msg.put("msgHead", getT808MsgHead(reqValue.getString("mobile"), 0x8105));
                t808Message = JSON.parseObject(JSON.toJSONString(t808Msg), T808Message.class);
                break;
            case 68: // 0x9208
                // Key 68 is a second 0x9208 form using T9028F3MediaStorage with a one-entry media
                // list, and device type 1 is set after conversion.
                value = value.replaceAll("\n", "");
                reqValue = JSON.parseObject(value);
                T9028F3MediaStorage storage = JSON.parseObject(value, T9028F3MediaStorage.class);
                List<MediaInfo> medias = new ArrayList<>();
                MediaInfo mediaInfo = new MediaInfo();
                // The media entry takes its SIM number from the same mobile used in the head, so
                // both name the same terminal.
                mediaInfo.setAlarmIdent(reqValue.getInteger("alarmIdent"));
                mediaInfo.setSimcardNumber(reqValue.getString("mobile"));
                mediaInfo.setMultiType(reqValue.getInteger("multiType"));
                mediaInfo.setSerialNumber(reqValue.getInteger("serialNumber"));
                mediaInfo.setTime(reqValue.getString("time"));
                mediaInfo.setReserve(0);
                medias.add(mediaInfo);
                storage.setMedias(medias);
                t808Msg = new JSONObject();
                t808Msg.put("msgBody", storage);
                t808Msg.put("msgHead", getT808MsgHead(reqValue.getString("mobile"), 0x9208));
                t808Message = JSON.parseObject(JSON.toJSONString(t808Msg), T808Message.class);
                t808Message.getMsgHead().setDeviceType("1");
                break;
            case 69: // 请求下发告警附件列表信息
                // Key 69 requests an alarm attachment list as subtype 0x9404 inside a 0x9400
                // message. It is sent once to the single centerId field, not to a #-separated
                // list.
                value = value.replaceAll("\n", "");
                reqValue = JSON.parseObject(value);

                platId = reqValue.getString("platId");
                WarnMsgFilelistReq warnMsgFilelistReq = new WarnMsgFilelistReq();
                warnMsgFilelistReq.setInfoId(reqValue.getString("infoId"));
                vehicleInfo = new BranchVehicleInfo();
                vehicleInfo.setVehicleNo(reqValue.getString("vehicleNo"));
                vehicleInfo.setVehicleColor(reqValue.getIntValue("vehicleColor"));
                vehicleInfo.setDataType(0x9404);
                vehicleInfo.setDataLength(5);
                vehicleInfo.setData(warnMsgFilelistReq);
                webClientManager
                        .sendMsgToAll(getT809WebMessage(0x9400, reqValue.getString("searchIp"), reqValue.getString("centerId"), vehicleInfo));

                result.put("success", true);
                result.put("message", "发送查询成功");
                return result.toString();
            case 70: // 请求下发车辆报警信息核查数据
                // Key 70 has the same shape as key 69 but uses subtype 0x9405 with alarm time and
                // type as the body.
                value = value.replaceAll("\n", "");
                reqValue = JSON.parseObject(value);

                platId = reqValue.getString("platId");
                WarnMsgCheckReq warnMsgCheckReq = new WarnMsgCheckReq();
                warnMsgCheckReq.setWarnTime(reqValue.getLong("warnTime"));
                warnMsgCheckReq.setWarnType(reqValue.getInteger("warnType"));
                vehicleInfo = new BranchVehicleInfo();
                vehicleInfo.setVehicleNo(reqValue.getString("vehicleNo"));
                vehicleInfo.setVehicleColor(reqValue.getIntValue("vehicleColor"));
                vehicleInfo.setDataType(0x9405);
                vehicleInfo.setDataLength(5);
                vehicleInfo.setData(warnMsgCheckReq);
                webClientManager
                        .sendMsgToAll(getT809WebMessage(0x9400, reqValue.getString("searchIp"), reqValue.getString("centerId"), vehicleInfo));

                result.put("success", true);
                result.put("message", "发送查询成功");
                return result.toString();
            case 71: // 请求车辆报警信息统计数据
                // Key 71 asks for alarm statistics between startTime and endTime, with subtype
                // 0x9406.
                value = value.replaceAll("\n", "");
                reqValue = JSON.parseObject(value);

                platId = reqValue.getString("platId");
                WarnMsgStaticsReq warnMsgStaticsReq = new WarnMsgStaticsReq();
                warnMsgStaticsReq.setStartTime(reqValue.getLong("startTime"));
                warnMsgStaticsReq.setEndTime(reqValue.getLong("endTime"));
                vehicleInfo = new BranchVehicleInfo();
                vehicleInfo.setVehicleNo(reqValue.getString("vehicleNo"));
                vehicleInfo.setVehicleColor(reqValue.getIntValue("vehicleColor"));
                vehicleInfo.setDataType(0x9406);
                vehicleInfo.setDataLength(5);
                vehicleInfo.setData(warnMsgStaticsReq);
                webClientManager
                        .sendMsgToAll(getT809WebMessage(0x9400, reqValue.getString("searchIp"), reqValue.getString("centerId"), vehicleInfo));
                result.put("success", true);
                result.put("message", "发送查询成功");
                return result.toString();
            case 72: // 请求人工确认报警信息
                // Key 72 sends an alarm sign for manual confirmation as subtype 0x9C01 inside
                // message 0x9C00, to one centre id.
                value = value.replaceAll("\n", "");
                reqValue = JSON.parseObject(value);

                platId = reqValue.getString("platId");
                AlarmSign alarmSign1 = new AlarmSign();
                alarmSign1.setId(reqValue.getString("id"));
                alarmSign1.setSerialNumber(reqValue.getInteger("serialNumber"));
                alarmSign1.setTime(reqValue.getString("time"));
                alarmSign1.setCount(reqValue.getIntValue("count"));
                alarmSign1.setReserve(0);

                vehicleInfo = new BranchVehicleInfo();
                vehicleInfo.setVehicleNo(reqValue.getString("vehicleNo"));
                vehicleInfo.setVehicleColor(reqValue.getIntValue("vehicleColor"));
                vehicleInfo.setDataType(0x9C01);
                vehicleInfo.setDataLength(5);
                vehicleInfo.setData(alarmSign1);
                webClientManager
                        .sendMsgToAll(getT809WebMessage(0x9C00, reqValue.getString("searchIp"), reqValue.getString("centerId"), vehicleInfo));

                result.put("success", true);
                result.put("message", "发送查询成功");
                return result.toString();
            case 73: // 8E11
                // Key 73 delegates to send8E11, which builds a face-identity message tagged with
                // device type 18.
                value = value.replaceAll("\n", "");
                reqValue = JSON.parseObject(value);
                t808Message = send8E11(reqValue);
                break;
            case 74: // 8E12
                // Key 74 sends 0x8E12 with only a head, since no msgBody key is put before
                // conversion.
                value = value.replaceAll("\n", "");
                reqValue = JSON.parseObject(value);
                t808Msg = new JSONObject();
                t808Msg.put("msgHead", getT808MsgHead(reqValue.getString("mobile"), 0x8E12));
                t808Message = JSON.parseObject(JSON.toJSONString(t808Msg), T808Message.class);
                t808Message.getMsgHead().setDeviceType("18");
                break;
            case 19: // 809 1400

                // Key 19 assembles a 0x1403 supervision acknowledgement holding result and
                // supervisionId inside a 0x1400 vehicle wrapper. The ack is round-tripped through
                // JSON so the data is a JSONObject.
                value = value.replaceAll("\n", "");
                reqValue = JSON.parseObject(value);
                MainVehicleInfo mainVehicleInfo = new MainVehicleInfo();
                mainVehicleInfo.setDataType(0x1403);
                mainVehicleInfo.setVehicleNo(reqValue.getString("vehicleNo"));
                mainVehicleInfo.setVehicleColor(reqValue.getIntValue("vehicleColor"));
                mainVehicleInfo.setDataLength(5);
                SupervisionAck supervisionAck = new SupervisionAck();
                supervisionAck.setResult(reqValue.getIntValue("result"));
                supervisionAck.setSupervisionId(reqValue.getIntValue("supervisionId"));
                mainVehicleInfo.setData(JSON.parseObject(JSON.toJSONString(supervisionAck)));
                String searchCenterId = reqValue.getString("searchCenterId");
                String searchIp = reqValue.getString("searchIp"); // 下级平台的IP地址
                // searchCenterId is parsed as a single int inside getT809Message, so here it must
                // be one numeric id rather than a #-separated list.
                getT809Message(0x1400, searchIp, searchCenterId, mainVehicleInfo);
                result.put("success", true);
                result.put("message", "发送查询成功");
                return result.toString();
            case 20: // 发送8702
                // Key 20 sends 0x8702 with an explicit null body.
                value = value.replaceAll("\n", "");
                reqValue = JSON.parseObject(value);
                t808Msg = new JSONObject();
                t808Msg.put("msgBody", null);
                t808Msg.put("msgHead", getT808MsgHead(reqValue.getString("mobile"), 0x8702));
                t808Message = JSON.parseObject(JSON.toJSONString(t808Msg), T808Message.class);
                break;
            case 21: // 809 9300 下发当值信息
                // Key 21 posts on-duty information as subtype 0x9305 inside 0x9300 to each
                // #-separated centre id. The request object is turned into a JSONObject before it
                // becomes the exchange data.
                value = value.replaceAll("\n", "");
                reqValue = JSON.parseObject(value);

                platId = reqValue.getString("platId");
                centerIds = reqValue.getString("searchCenterId").split("#");
                for (String centerId : centerIds) {
                    if (StringUtils.isEmpty(centerId)) {
                        continue;
                    }
                    EnterpriseOnDutyReq req = new EnterpriseOnDutyReq();
                    req.setEnterprise(reqValue.getString("enterprise")); // 企业名称
                    req.setGangman(reqValue.getString("gangman")); // 值岗人员
                    req.setInfoId(reqValue.getLong("infoId")); // 信息id
                    req.setInfoLength(5L); // 数据长度
                    req.setInfoContent(reqValue.getString("searchContent")); // 信息内容
                    ExchangeInfo exchangeInfo = new ExchangeInfo();
                    exchangeInfo.setDataType(0x9305);
                    exchangeInfo.setDataLength(5L);
                    exchangeInfo.setData(JSON.parseObject(JSON.toJSONString(req)));
                    webClientManager
                            .sendMsgToAll(getT809WebMessage(0x9300, reqValue.getString("searchIp"), centerId, exchangeInfo));
                }
                result.put("success", true);
                result.put("message", "发送查询成功");
                return result.toString();
            case 22: // 809 9300 下发值岗督办安排信息
                // Key 22 posts a duty supervision arrangement as subtype 0x9306. Deadline and
                // level come from supervisionEndTime and supervisionLevel, while phone and email
                // are fixed values.
                value = value.replaceAll("\n", "");
                reqValue = JSON.parseObject(value);

                platId = reqValue.getString("platId");
                centerIds = reqValue.getString("searchCenterId").split("#");
                for (String centerId : centerIds) {
                    if (StringUtils.isEmpty(centerId)) {
                        continue;
                    }
                    EnterpriseHandleReq req = new EnterpriseHandleReq();
                    req.setEnterprise(reqValue.getString("enterprise"));
                    req.setGangman(reqValue.getString("gangman"));
                    req.setInfoId(reqValue.getLong("infoId"));
                    req.setInfoLength(5L);
                    req.setDeadTime(reqValue.getLong("supervisionEndTime"));
                    req.setTel("13000000000");
                    req.setEmail("13000000000@mail.example");
                    req.setLevel(reqValue.getInteger("supervisionLevel"));
                    req.setInfoContent(reqValue.getString("searchContent"));
                    ExchangeInfo exchangeInfo = new ExchangeInfo();
                    exchangeInfo.setDataType(0x9306);
                    exchangeInfo.setDataLength(5L);
                    exchangeInfo.setData(JSON.parseObject(JSON.toJSONString(req)));
                    webClientManager
                            .sendMsgToAll(getT809WebMessage(0x9300, reqValue.getString("searchIp"), centerId, exchangeInfo));
                }
                result.put("success", true);
                result.put("message", "发送查询成功");
                return result.toString();
            case 13: // 8900
                // Key 13 sends 0x8900 with type 250 and sum 0, so no sensor entries follow.
                value = value.replaceAll("\n", "");
                reqValue = JSON.parseObject(value);
                bodyData = new JSONObject();
                bodyData.put("sum", 0);
                bodyData.put("type", 250);
                t808Msg = new JSONObject();
                t808Msg.put("msgBody", bodyData);
                t808Msg.put("msgHead", getT808MsgHead(reqValue.getString("mobile"), 0x8900));
                t808Message = JSON.parseObject(JSON.toJSONString(t808Msg), T808Message.class);
                break;
            case 14: // 8900
                // Key 14 sends 0x8900 with type 250 and one sensor entry, so sum is 1.
                value = value.replaceAll("\n", "");
                reqValue = JSON.parseObject(value);
                bodyData = new JSONObject();
                JSONArray sensorDatas = new JSONArray();
                JSONObject sensorData = new JSONObject();
                sensorData.put("peripheralMsgLen", 2);
                sensorData.put("pollingTime", 5);
                // peripheralID is posted as a hex string: every 0x is removed and the rest is
                // parsed base 16. So 0x41 becomes 65, and a plain 41 also becomes 65.
                sensorData.put("peripheralID", Integer.parseInt(reqValue.getString("peripheralID").replaceAll("0x", ""), 16));
                sensorData.put("dataMsgLen", reqValue.getInteger("dataMsgLen"));
                sensorDatas.add(sensorData);
                bodyData.put("sensorDatas", sensorDatas);
                bodyData.put("sum", 1);
                bodyData.put("type", 250);
                t808Msg = new JSONObject();
                t808Msg.put("msgBody", bodyData);
                t808Msg.put("msgHead", getT808MsgHead(reqValue.getString("mobile"), 0x8900));
                t808Message = JSON.parseObject(JSON.toJSONString(t808Msg), T808Message.class);
                break;
            case 15: // 8106
                // Key 15 reads one parameter by id with 0x8106. paramItemId follows the same hex
                // rule as key 14, so 0x10 becomes 16.
                value = value.replaceAll("\n", "");
                reqValue = JSON.parseObject(value);
                bodyData = new JSONObject();
                JSONArray paramItems = new JSONArray();
                paramItems.add(Integer.parseInt(reqValue.getString("paramItemId").replaceAll("0x", ""), 16));
                bodyData.put("paramItems", paramItems);
                bodyData.put("paramSum", 1);
                t808Msg = new JSONObject();
                t808Msg.put("msgBody", bodyData);
                t808Msg.put("msgHead", getT808MsgHead(reqValue.getString("mobile"), 0x8106));
                t808Message = JSON.parseObject(JSON.toJSONString(t808Msg), T808Message.class);
                break;
            case 25:
                // Key 25 returns the initial failure reply unchanged.
                try {
                    return result.toString();
                } catch (Exception e) {
                    break;
                }
            case 98:
                // Key 98 asks RegisterManager to drop its unregistered-device records and returns
                // at once.
                registerManager.clearUnregisteredDevice();
                result.put("success", true);
                result.put("message", "清理非法数据信息信息成功!");
                return result.toString();
            case 99:
                // Key 99 asks RegisterManager to reload monitor information and returns at once.
                registerManager.initMonitorInfo();
                result.put("success", true);
                result.put("message", "初始化监控对象信息成功!");
                return result.toString();
            // Unknown keys leave reqValue null, so the send step is skipped and the failure reply
            // is returned.
            default:
                break;
        }
        // Shared send step for every case that breaks. The message goes out only when reqValue has
        // a deviceId key, which keys 7 and 8 add themselves; other terminal cases get one only if
        // the posted JSON includes it. Otherwise the reply keeps the failure text.
        if (reqValue != null && reqValue.containsKey("deviceId")) {
            abstractDevice = deviceManager.getDeviceById(reqValue.getString("deviceId"));
            // A device that DeviceManager does not hold, or one it holds without a channel, is
            // both reported as offline.
            if (abstractDevice == null || abstractDevice.getChannel() == null) {
                result.put("message", "设备未上线！");
            } else {
                // Success is reported as soon as writeAndFlush returns; nothing here checks the
                // outcome of the write.
                abstractDevice.getChannel().writeAndFlush(t808Message);
                result.put("success", true);
                result.put("message", "Register table update finish");
            }
        }
        return result.toString();
    }

    /**
     * Builds a 0x8E11 identity message holding one face entry. The entry takes faceId, employee as
     * the certificate, pathProtocol as the URL type, picturePath and pictureSource. It is then
     * converted to T808Message and the head is tagged with device type 18.
     */
    private T808Message send8E11(JSONObject reqValue) {
        JSONObject t808Msg = null;
        IdentitySend identitySend = new IdentitySend();
        identitySend.setType(reqValue.getInteger("type"));
        List<FaceMsg> list = new ArrayList<>();
        FaceMsg faceMsg = new FaceMsg();
        String faceId = reqValue.getString("faceId");
        String employee = reqValue.getString("employee");
        String picturePath = reqValue.getString("picturePath");
        faceMsg.setFaceId(faceId);
        faceMsg.setCertificate(employee);
        faceMsg.setUrlType(reqValue.getInteger("pathProtocol"));
        faceMsg.setPictureUrl(picturePath);
        faceMsg.setPictureSource(reqValue.getInteger("pictureSource"));
        list.add(faceMsg);
        identitySend.setFaceList(list);
        t808Msg = new JSONObject();
        t808Msg.put("msgBody", identitySend);
        t808Msg.put("msgHead", getT808MsgHead(reqValue.getString("mobile"), 0x8E11));
        T808Message t808Message = JSON.parseObject(JSON.toJSONString(t808Msg), T808Message.class);
        t808Message.getMsgHead().setDeviceType("18");
        return t808Message;
    }

    /**
     * Builds a typed 809 message whose head is the map from getT809MsgHead converted into
     * T809MsgHead. centerId must parse as an int.
     */
    private T809Message getT809Message(int msgId, String serverIp, String centerId, Object body) {
        T809Message t809Message = new T809Message();
        t809Message.setMsgHead(JSON.parseObject(JSON.toJSONString(getT809MsgHead(serverIp, Integer.parseInt(centerId), msgId)), T809MsgHead.class));
        t809Message.setMsgBody(body);
        return t809Message;
    }

    /**
     * 809 发送的消息
     */
    private JSONObject getT809WebMessage(int msgId, String serverIp, String centerId, Object body) {
        // The result pairs the 809 message under data with a desc block under desc. The centre id
        // is parsed as an int, so 0123 arrives as 123, and a blank or non-numeric id throws
        // NumberFormatException.
        JSONObject t809 = new JSONObject();
        t809.put("msgBody", body);
        t809.put("msgHead", getT809MsgHead(serverIp, Integer.parseInt(centerId), msgId));
        JSONObject web = new JSONObject();
        web.put("data", t809);
        web.put("desc", getT809Desc(msgId));
        return web;
    }

    /**
     * Each desc block carries a fresh UUID, the current timestamp and messageType fixed at 2. It
     * also carries the instance-wide platId as t809PlatId, which reflects the last request that
     * set it.
     */
    private JSONObject getT809Desc(int msgId) {
        JSONObject desc = new JSONObject();
        desc.put("msgID", msgId); // 消息ID
        desc.put("sysTime", DateTimeUtil.getNowTimestamp());
        desc.put("uuid", UUID.randomUUID().toString());
        desc.put("messageType", 2);
        desc.put("t809PlatId", platId);
        return desc;
    }

    /**
     * 809 head with encryption off, length, serial and protocol type all 0, and a fixed
     * versionFlag string. Real lengths and serial numbers are not computed here.
     */
    private JSONObject getT809MsgHead(String serverIp, Integer centerId, Integer msgID) {
        JSONObject head = new JSONObject();
        head.put("encryptFlag", 0);
        head.put("encryptKey", 0);
        head.put("msgGNSSCenterId", centerId);
        head.put("msgID", msgID);
        head.put("msgLength", 0);
        head.put("msgSn", 0);
        head.put("protocolType", 0);
        head.put("serverIp", serverIp);
        head.put("versionFlag", "AwAA");
        return head;
    }

    /**
     * 808 head with bodySize, packet numbers, subPackage and encrypt all 0. msgSN comes from a new
     * Random per call and spans the whole int range, so it can be negative and can repeat between
     * calls.
     */
    private JSONObject getT808MsgHead(String mobile, Integer msgID) {
        JSONObject head = new JSONObject();
        head.put("bodySize", 0);
        head.put("encrypt", 0);
        head.put("mobile", mobile);
        head.put("msgID", msgID);
        head.put("msgSN", new Random().nextInt());
        head.put("packageNO", 0);
        head.put("packageSum", 0);
        head.put("subPackage", 0);
        return head;
    }

    /**
     * Returns live state for a device id. It gives null for blank ids and for devices
     * DeviceManager does not hold; otherwise it returns device fields plus register, and for
     * connected devices also address, alive and a readable monitorStatus.
     */
    private JSONObject getRegisterMessage(String deviceId) {
        if (StringUtils.isEmpty(deviceId)) {
            return null;
        }
        // Trimmed after the blank check, so an id posted as " 12 " looks up 12.
        deviceId = deviceId.trim();
        AbstractDevice abstractDevice = deviceManager.getDeviceById(deviceId);
        if (abstractDevice == null) {
            return null;
        }
        // The binding is looked up by the device's own identification and type, which adds fakeIp
        // and plateColor when found.
        MonitorInfo monitorInfo = registerManager.getRegisteredMonitor(abstractDevice.getIdentification(), abstractDevice.getDeviceType());
        JSONObject obj = getDeviceJson(abstractDevice, monitorInfo);
        // Without a channel, the device is reported as not registered and the address, status and
        // alive fields are left out.
        if (Objects.isNull(obj) || Objects.isNull(abstractDevice.getChannel())) { // 设备未上线
            obj.put("register", false);
            return obj;
        }
        obj.put("address", Objects.isNull(abstractDevice.getChannel()) ? "" : abstractDevice.getChannel().remoteAddress().toString());
        obj.put("register", true);
        // Status is cached under the monitor id with a -vehiclestatus suffix; for example, monitor
        // m1 reads key m1-vehiclestatus.
        String statusKey = String.format("%s-vehiclestatus", abstractDevice.getMonitorId());
        JSONObject json = deviceManager.getMonitorStatus(statusKey);
        // The default text applies when no status is cached or when vehicleStatus is 0 or
        // negative; getIntValue yields 0 when the field is missing.
        obj.put("monitorStatus", "未上线");
        if (json != null) {
            int statusInfo = json.getIntValue("vehicleStatus");
            if (statusInfo > 0) {
                // Known codes map to labels, and any other positive code is stored as the raw
                // number, so this field can hold a string or an int.
                switch (statusInfo) {
                    case 2:
                        obj.put("monitorStatus", "未定位");
                        break;
                    case 4:
                        obj.put("monitorStatus", "上线");
                        break;
                    case 5:
                        obj.put("monitorStatus", "报警");
                        break;
                    case 9:
                        obj.put("monitorStatus", "超速报警");
                        break;
                    case 10:
                        obj.put("monitorStatus", "在线行驶");
                        break;
                    case 11:
                        obj.put("monitorStatus", "心跳");
                        break;
                    default:
                        obj.put("monitorStatus", statusInfo);
                        break;
                }
            }
        }
        // alive is the channel's isActive flag at this moment. It is separate from register, which
        // only says that a channel object exists.
        obj.put("alive", abstractDevice.getChannel().isActive());
        return obj;
    }

    /**
     * 根据注册序列号，获取注册的设备信息
     */
    private JSONObject getRegisterDevice(String identification, String deviceType) {
        // Checks bindings first and falls back to unregistered devices. bindStatus 1 or 0 tells
        // them apart, and null means identification is blank or neither lookup matched.
        JSONObject obj = null;
        if (StringUtils.isEmpty(identification)) {
            return obj;
        }
        MonitorInfo monitorInfo = registerManager.getRegisteredMonitor(identification, deviceType);
        if (monitorInfo != null) {
            // A fresh OnlineDevice is filled from the binding only so getDeviceJson can be reused.
            // It has no channel and stays local to this method.
            AbstractDevice abstractDevice = new OnlineDevice();
            abstractDevice.setDeviceId(monitorInfo.getDeviceId());
            abstractDevice.setDeviceNumber(monitorInfo.getDeviceNumber());
            abstractDevice.setSimcardNumber(monitorInfo.getSimcardNumber());
            abstractDevice.setMonitorType(monitorInfo.getMonitorType());
            abstractDevice.setDeviceType(monitorInfo.getDeviceType());
            abstractDevice.setMonitorName(monitorInfo.getMonitorName());
            obj = getDeviceJson(abstractDevice, monitorInfo);
            obj.put("bindStatus", 1);
            return obj;
        }
        UnregisteredDevice unregisteredDevice = registerManager.getUnregistered(identification, deviceType);
        if (unregisteredDevice != null) {
            // The static type UnregisteredDevice selects the overload below, which blanks all
            // identity fields.
            obj = getDeviceJson(unregisteredDevice, null);
            obj.put("bindStatus", 0);
            return obj;
        }
        return null;
    }

    /**
     * Unregistered devices report empty id, number, SIM, monitor type and name. A blank device
     * type is replaced by 99 on the passed object itself. Since the switch holds only a default
     * branch, deviceType is always the unknown-protocol text plus that type, e.g. 未知协议类型:99.
     */
    private JSONObject getDeviceJson(UnregisteredDevice abstractDevice, MonitorInfo monitorInfo) {
        JSONObject obj = new JSONObject();
        obj.put("deviceId", "");
        obj.put("deviceNumber", "");
        obj.put("simCard", "");
        obj.put("monitorType", "");
        if (StringUtils.isEmpty(abstractDevice.getDeviceType())) {
            abstractDevice.setDeviceType("99");
        }
        obj.put("monitorName", "");
        switch (abstractDevice.getDeviceType()) {

            default:
                obj.put("deviceType", "未知协议类型:" + abstractDevice.getDeviceType());
                break;
        }
        return obj;
    }

    /**
     * Copies identity fields from the device, adding fakeIp and plateColor only when a binding is
     * given. A blank device type is set to 99 on the device object itself before being reported,
     * and a null device gives null.
     */
    private JSONObject getDeviceJson(AbstractDevice abstractDevice, MonitorInfo monitorInfo) {
        JSONObject obj = new JSONObject();
        if (abstractDevice != null) {
            obj.put("deviceId", abstractDevice.getDeviceId());
            obj.put("deviceNumber", abstractDevice.getDeviceNumber());
            obj.put("simCard", abstractDevice.getSimcardNumber());
            if (monitorInfo != null) {
                obj.put("fakeIp", monitorInfo.getFakeIp());
                obj.put("plateColor", monitorInfo.getPlateColor());
            }
            obj.put("monitorType", abstractDevice.getMonitorType());
            if (StringUtils.isEmpty(abstractDevice.getDeviceType())) {
                abstractDevice.setDeviceType("99");
            }
            obj.put("monitorName", abstractDevice.getMonitorName());
            obj.put("deviceType", String.valueOf(abstractDevice.getDeviceType()));
        } else {
            return null;
        }
        return obj;
    }

}
