/*
 * Works out a monitor's vehicle status from 808 location messages or heartbeats, queues that
 * status for Redis, records it in the device manager's status map and pushes changes to web
 * clients. A Caffeine loading cache built in initParam holds, per device key, the map of messages
 * still waiting for a reply. On a cache miss the loader reads the Redis hash and, when that hash
 * is empty, stores a NO_WAIT_SEND_MESSAGE marker so later lookups skip Redis. addStandbyMessage
 * and removeStandByMsgId update both the cache and Redis, and the readers treat the marker as
 * meaning nothing is pending.
 */
package com.zw.component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;
import com.zw.common.component.Converter;
import com.zw.common.config.SystemConfig;
import com.zw.common.domain.MonitorInfo;
import com.zw.common.domain.MonitorStateInfo;
import com.zw.common.domain.message.LocationStromInfo;
import com.zw.common.domain.message.Message;
import com.zw.common.domain.message.MsgDesc;
import com.zw.common.domain.t808.T808Message;
import com.zw.common.redis.RedisBeanQueue;
import com.zw.common.redis.RedisHelper;
import com.zw.common.redis.RedisKeyVariable;
import com.zw.common.redis.domain.RedisBean;
import com.zw.common.utils.DateTimeUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.web.WebClientManager;
import com.zw.pcommon.ClientVehicleInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Redis缓存工具类
 *
 */
@Component
public class RedisCacheUtil {

    private static final Logger logger = LoggerFactory.getLogger(RedisCacheUtil.class);

    @Autowired
    private DeviceManager deviceManager;
    @Autowired
    private WebClientManager webClientManager;
    @Autowired
    private RedisHelper redisHelper;
    @Autowired
    private SystemConfig systemConfig;

    /**
     * 厂商待发送消息单独键标识
     */
    public final static String NO_WAIT_SEND_MESSAGE = "NO_WAIT_SEND_MESSAGE";
    /**
     * 待发送消息类型f3待发送
     */
    public final static String STANDBY_TYPE_F3 = "f3";
    /**
     * 待发送消息类型-部标待发送
     */
    public final static String STANDBY_TYPE_ASO = "aso";


    /**
     * 厂商下发回复指令缓存
     */
    private static LoadingCache<String, Map<String, String>> STANDBY_MESSAGE_CACHE = null;

    /**
     * This assigns the static cache from this instance, so the standby methods must not run before
     * this post-construct step. Entries are capped at 2000 keys and expire 30 minutes after their
     * last write, after which the next get reloads from Redis.
     */
    @PostConstruct
    public void initParam() {
        STANDBY_MESSAGE_CACHE = Caffeine.newBuilder()
                .maximumSize(2000)
                .expireAfterWrite(30, TimeUnit.MINUTES)
                .recordStats()
                .build(this::createNullT08Message);
    }


    /**
     * 解析车辆状态信息
     *
     * @param message
     */
    public void parseVehicleStatusInfo(Message message) {
        // Any exception is logged and the status update is skipped, including a cast failure when
        // the data is not a T808Message carrying a LocationStromInfo.
        try {
            T808Message t808Message = (T808Message) message.getData();
            LocationStromInfo gpsInfo = (LocationStromInfo) t808Message.getMsgBody();
            Long vehicleStatusInfo = gpsInfo.getStatus();
            Long vehicleAlarmInfo = gpsInfo.getAlarm();
            Double gpsspeed = gpsInfo.getGpsSpeed();

            // 4:停止 5：报警 9：终端断电
            String alarmState = "";
            // Bit 8 of the alarm word becomes "0" or "1", and alarmState stays empty when the
            // alarm is 0. Example: alarm 0x100 gives (0x100 >> 8) & 1 = 1, so "1".
            if (vehicleAlarmInfo != 0L) {
                alarmState = String.valueOf((vehicleAlarmInfo >> 8) & 1L);
            }
            // Bit 1 of the status word is returned as text, e.g. status 3 gives (3 & 2) >> 1 =
            // "1".
            String positionState = this.getStatusBinary(vehicleStatusInfo);

            // 车辆状态
            int vehicleStatus;
            boolean isAlarm = Objects.nonNull(gpsInfo.getAllPushAlarmSet()) && !gpsInfo.getAllPushAlarmSet().isEmpty();

             /*
             vehicleStatus 对应 类型
             1：行驶，2：怠速，3：违停， 4：停止， 5：报警 ，6：疲劳驾驶 ，7：碰撞 ，8：侧翻，9：终端断电，10：在线， 11：离线
             */
            // 如果GPS定位状态为未定位时，就 判断 是否是怠速
            if ("0".equals(positionState) && vehicleAlarmInfo < 1L) {
                vehicleStatus = 2;// 怠速
            } else {
                if ("1".equals(alarmState)) {
                    vehicleStatus = 9;// 终端断电
                } else {
                    if (!isAlarm && vehicleAlarmInfo <= 0) {
                        if (vehicleAlarmInfo == 0 && gpsspeed < 1.0) {
                            vehicleStatus = 4;// 停止
                        } else {
                            if (vehicleAlarmInfo == 0) {
                                vehicleStatus = 10; // 在线
                            } else {
                                // This branch is reached only when the alarm value is negative and
                                // no push alarm is set, at any speed.
                                vehicleStatus = 2;
                            }
                        }
                    } else {
                        vehicleStatus = 5;// 报警
                    }
                }
            }

            // 补传数据时更新为离线
            if (Objects.equals(gpsInfo.getReissue(), 1)) {
                // A reissued point overrides every status worked out above with 11.
                vehicleStatus = 11;
            }

            // 车辆状态赋值
            gpsInfo.setVehicleStatus(vehicleStatus);
            // The status is written back into this message's body, so later handlers of the same
            // message can read it.
            t808Message.setMsgBody(gpsInfo);
            message.setData(t808Message);

            MonitorInfo monitorInfo = new MonitorInfo();
            monitorInfo.setMonitorId(message.getDesc().getMonitorId());
            monitorInfo.setMonitorName(message.getDesc().getMonitorName());
            monitorInfo.setMonitorType(message.getDesc().getMonitorType());
            // Only the id, name and type are copied onto the MonitorInfo that is passed on.
            this.updateVehicleStatus(vehicleStatus, monitorInfo, gpsspeed, gpsInfo.getProtocolType());
        } catch (Exception ex) {
            logger.error("缓存Redis监控对象最后位置、状态异常:{}", ex.getMessage(), ex);
        }
    }


    private String getStatusBinary(Long vehicleStatusInfo) {
        long result = (vehicleStatusInfo & 2L) >> 1;
        return String.valueOf(result);
    }

    /**
     * 更新车辆状态-心跳状态（不更新车辆状态时使用）
     *
     * @param monitorInfo
     */
    public void updateHeartNoLocate(MonitorInfo monitorInfo, String protocolType) {
        double gpsSpeed = 0d;
        // Both overloads report status 11 with speed 0, and the int version only converts the
        // protocol type to text.
        updateVehicleStatus(11, monitorInfo, gpsSpeed, protocolType);
    }

    public void updateHeartNoLocate(MonitorInfo monitorInfo, int protocolType) {
        double gpsSpeed = 0d;
        updateVehicleStatus(11, monitorInfo, gpsSpeed, String.valueOf(protocolType));
    }

    /**
     * 更新车辆状态
     *
     * @param vehicleStatus
     * @param monitor
     * @param gpsSpeed
     * @param protocolType
     */
    public void updateVehicleStatus(int vehicleStatus, MonitorInfo monitor, double gpsSpeed, String protocolType) {
        // A monitor without an id is ignored, because the id builds the status key; e.g. id "abc"
        // gives "abc-vehiclestatus".
        if (Objects.isNull(monitor) || Objects.isNull(monitor.getMonitorId())) {
            return;
        }
        List<ClientVehicleInfo> clientVehicleList = new ArrayList<>();

        String statusKey = String.format("%s-vehiclestatus", monitor.getMonitorId());
        // A null result means there is no earlier record for the monitor, and the else branch
        // below treats it as a first sighting.
        JSONObject json = deviceManager.getMonitorStatus(statusKey);
        ClientVehicleInfo clientVehicleInfo = this.getClientVehicleInfo(monitor, vehicleStatus, gpsSpeed, protocolType);
        clientVehicleList.add(clientVehicleInfo);

        if (Objects.nonNull(json)) {
            // 状态不同，推送WEB
            int oldStatus = json.getIntValue("vehicleStatus");
            // A changed status is stored and pushed with type 30583. An unchanged status is not
            // pushed and is rewritten only when more than 600000 ms have passed since the stored
            // lastTime; e.g. lastTime 1000 and now 602000 gives 601000, so the record is
            // refreshed.
            if (!Objects.equals(oldStatus, vehicleStatus)) {
                this.updateMonitorStatus(statusKey, clientVehicleInfo);
                webSocketMessageEncapsulation(clientVehicleList, 30583, monitor);
            } else {
                // 十分钟同步一次数据
                long lastTime = DateTimeUtil.getNowTimestamp() - json.getLongValue("lastTime");
                if (lastTime > 600000) {
                    this.updateMonitorStatus(statusKey, clientVehicleInfo);
                }
            }
        } else {
            // For a first record the status is stored and pushed with type 34952 instead.
            this.updateMonitorStatus(statusKey, clientVehicleInfo);
            webSocketMessageEncapsulation(clientVehicleList, 34952, monitor);
        }

    }

    private ClientVehicleInfo getClientVehicleInfo(MonitorInfo monitor, Integer vehicleStatus, Double gpsSpeed, String protocolType) {
        ClientVehicleInfo clientVehicleInfo = new ClientVehicleInfo();
        clientVehicleInfo.setVehicleId(monitor.getMonitorId());
        clientVehicleInfo.setVehicleStatus(vehicleStatus);
        clientVehicleInfo.setSpeed(String.valueOf(gpsSpeed));
        clientVehicleInfo.setBrand(monitor.getMonitorName());
        clientVehicleInfo.setMonitorType(monitor.getMonitorType());
        // Both timestamps are set to the current time, not to the time of the fix.
        clientVehicleInfo.setLatestGpsDate(new Date());
        clientVehicleInfo.setLastMonitorTime(DateTimeUtil.getNowTimestamp());
        clientVehicleInfo.setDeviceType(protocolType);
        return clientVehicleInfo;
    }

    private void updateMonitorStatus(String statusKey, ClientVehicleInfo clientVehicleInfo) {
        // The record is stamped again at save time, then queued for Redis with type 0 and a
        // 7200-second expiry. The device manager's map keeps only the numeric status.
        clientVehicleInfo.setLastMonitorTime(DateTimeUtil.getNowTimestamp());
        RedisBean redisBean = new RedisBean();
        redisBean.setKey(statusKey);
        redisBean.setData(JSON.toJSONString(clientVehicleInfo));
        redisBean.setType(0);
        redisBean.setSeconds(7200);
        redisBean.setSubarea(0);
        RedisBeanQueue.putRedisBean(redisBean);
        deviceManager.putMonitorStatusMap(statusKey, clientVehicleInfo.getVehicleStatus());
    }

    /**
     * 封装Websocket消息
     *
     * @param data
     * @param messageType
     */
    public void webSocketMessageEncapsulation(Object data, int messageType, MonitorInfo monitorInfo) {
        // When status notices are disabled nothing is pushed, but callers have already stored the
        // status.
        if (!systemConfig.isNoticStatusEnable()) {
            return;
        }
        MonitorStateInfo monitorStateInfo = new MonitorStateInfo();
        MsgDesc desc = new MsgDesc();
        desc.setMsgID(messageType);
        desc.setSysTime(Converter.toString(new Date()));
        desc.setDeviceNumber(monitorInfo.getDeviceNumber());
        desc.setMonitorId(monitorInfo.getMonitorId());
        desc.setMonitorName(monitorInfo.getMonitorName());
        desc.setDeviceId(monitorInfo.getDeviceId());
        monitorStateInfo.setDesc(desc);
        monitorStateInfo.setData(data);

        // The same payload goes to every connected web client, with no per-monitor filtering.
        webClientManager.sendMsgToAll(JSONObject.toJSON(monitorStateInfo));
    }


    /**
     * 根据键前缀与通信编号获取厂商平台待发送消息
     *
     * @param type   键前缀（键前缀-根据厂商指定关键字与通信编号定义，如：f3开头或部标标志位开头）
     * @param mobile 通信编号
     * @return 厂商F3待发送消息集合（待发送消息存储格式：存储指令_消息流水号）
     */
    public List<T808Message> getT808MessageByMobile(String type, String mobile) {
        // The cache loads the key from Redis on a miss, so a device with nothing pending yields
        // the marker map and an empty list rather than a null.
        String key = String.format(RedisKeyVariable.STANDBY_MESSAGE_KEY, type, mobile);
        Map<String, String> messages = STANDBY_MESSAGE_CACHE.get(key);
        List<T808Message> messageList = new ArrayList<>();
        if (!Objects.isNull(messages) && !messages.isEmpty()) {
            // The marker is present only when no real entries are. The add method removes it
            // before inserting, and the remove method and the loader put it back only on an empty
            // map.
            if (messages.containsKey(NO_WAIT_SEND_MESSAGE)) {
                return messageList;
            }
            // Each stored value is a JSON T808Message parsed back into an object, and the list
            // follows the map's iteration order.
            messages.values().forEach(e -> messageList.add(JSONObject.parseObject(e, T808Message.class)));
            return messageList;
        }
        return messageList;
    }

    /**
     * 检查是否有待回复消息(常规指令)
     *
     * @param type   数据类型
     * @param mobile 通信编号
     * @return 是否有待回复消息
     */
    public boolean checkStandbyMessage(String type, String mobile) {
        String key = String.format(RedisKeyVariable.STANDBY_MESSAGE_KEY, type, mobile);
        Map<String, String> messages = STANDBY_MESSAGE_CACHE.get(key);
        // Returns true only for a non-empty map that holds no marker.
        if (!Objects.isNull(messages) && !messages.isEmpty()) {
            if (messages.containsKey(NO_WAIT_SEND_MESSAGE)) {
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }


    /**
     * 将发送消息加入到待回复列表中
     *
     * @param t808Message 待发送消息
     * @param type        消息类型
     * @return 是否加入成功
     */
    public boolean addStandbyMessage(T808Message t808Message, String type) {
        try {
            String mobile = t808Message.getMsgHead().getMobile();
            //待发送消息前缀
            int msgSn = t808Message.getMsgHead().getMsgSN();
            int msgId = t808Message.getMsgHead().getMsgID();
            //待发送消息表中键值 区分源 消息ID_消息流水号
            String field = String.format("%d_%d", msgId, msgSn);
            if (Objects.equals(type, STANDBY_TYPE_ASO)) {
                // The body is serialized and parsed again so its type field can be read
                // generically, and a missing field yields 0.
                JSONObject asoBody = JSON.parseObject(JSON.toJSONString(t808Message.getMsgBody()));
                field = String.format("%d_%d_%d", msgId, asoBody.getIntValue("type"), msgSn);
            }
            String redisKey = String.format(RedisKeyVariable.STANDBY_MESSAGE_KEY, type, mobile);
            Map<String, String> messages = STANDBY_MESSAGE_CACHE.get(redisKey);
            if (Objects.isNull(messages)) {
                messages = new ConcurrentHashMap<>();
            }
            // Removing the marker before inserting stops readers from treating the device as
            // having nothing pending.
            messages.remove(NO_WAIT_SEND_MESSAGE);
            messages.put(field, JSONObject.toJSONString(t808Message));
            //更新本地缓存
            STANDBY_MESSAGE_CACHE.put(redisKey, messages);
            //待发送消息写入Redis 缓存
            RedisBean addMsg = new RedisBean(redisKey, field, JSONObject.toJSONString(t808Message), 5,
                    RedisKeyVariable.REDIS_OVERDUE_TIME.intValue());
            // After the local cache is updated, the same field and JSON value are queued for Redis
            // under the same key.
            addMsg.setType(1);
            RedisBeanQueue.putRedisBean(addMsg);
            return Boolean.TRUE;
        } catch (Exception e) {
            // Any failure, such as a message without a head, returns false and is not rethrown.
            return Boolean.FALSE;
        }
    }

    /**
     * 删除通信编号下指定的消息Id
     *
     * @param mobile 通信编号
     * @param msgId  消息Id
     * @return 是否删除成功
     */
    public boolean removeStandByMsgId(String type, String mobile, int msgId, int msgSn) {
        String key = String.format(RedisKeyVariable.STANDBY_MESSAGE_KEY, type, mobile);
        String field = String.format("%d_%d", msgId, msgSn);
        if (Objects.equals(type, STANDBY_TYPE_ASO)) {
            // The field must match the one addStandbyMessage built. For aso the first part is
            // fixed to 0x8900 and msgId fills the type slot, so a match requires that stored
            // message id and callers must pass the body type as msgId.
            field = String.format("%d_%d_%d", 0x8900, msgId, msgSn);
        }

        // On a miss the loader fills this map, and removing the last real field puts the marker
        // back so later checks skip Redis.
        Map<String, String> messages = STANDBY_MESSAGE_CACHE.get(key);
        messages.remove(field);
        if (messages.isEmpty()) {
            messages.put(NO_WAIT_SEND_MESSAGE, NO_WAIT_SEND_MESSAGE);
        }
        //更新本地缓存
        STANDBY_MESSAGE_CACHE.put(key, messages);
        //删除待发送消息表中指定的消息
        redisHelper.delHashField(key, field, 5);
        // Returns true whenever it completes, and the Redis field is deleted directly rather than
        // through the queue.
        return Boolean.TRUE;
    }

    /**
     * 从Redis加载待发送消息，为空时放入占位标识（防止缓存穿透）
     *
     * @param key
     * @return
     */
    private Map<String, String> createNullT08Message(String key) {
        //从Redis获取
        Map<String, String> messages = redisHelper.getHashAllValues(key, 5);
        // A null or empty Redis hash becomes the marker map, which stays cached until it expires,
        // so idle devices do not trigger repeated Redis reads.
        if (Objects.isNull(messages)) {
            messages = new HashMap<>();
        }
        if (messages.isEmpty()) {
            messages.put(NO_WAIT_SEND_MESSAGE, NO_WAIT_SEND_MESSAGE);
        }
        return messages;
    }

    /**
     * 监控对象在线状态清除
     */
    public void monitorOnlineStatusClear() {
        // Matches keys in the form updateVehicleStatus writes and deletes them in one call, doing
        // nothing when none match. The device manager's in-memory status map is left unchanged.
        Set<String> keys = redisHelper.scanKeys("*-vehiclestatus", 1000, 0);
        if (CollectionUtils.isEmpty(keys)) {
            return;
        }
        redisHelper.deleteKey(keys.toArray(new String[]{}), 0);
    }


}
