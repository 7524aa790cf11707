/*
 * Keeps web client connections and their subscriptions in three static maps: clientMap by remote
 * address, addressMap from client id to address, and subscriptionMap from key to client ids.
 * Subscription keys join a prefix ("0_" status, "1_" location, "2_" ack), an optional msgId plus
 * "_", and the device id. Outgoing pushes are wrapped as {clientId, data} JSON and handed to
 * webQueue, while sendMsgToClient writes to the channel itself. Location messages go to
 * subscribers and, through a finally block, to Kafka storage unless the device's peer platform is
 * blacklisted. Both maps and the cache are static, so static methods depend on this bean being
 * constructed and initialised.
 */
package com.zw.handle.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;
import com.zw.cache.MySqlHandleCache;
import com.zw.common.component.AbstractManager;
import com.zw.common.domain.device.AbstractDevice;
import com.zw.common.domain.message.LocationInfoUtil;
import com.zw.common.domain.message.LocationStromInfo;
import com.zw.common.domain.message.Message;
import com.zw.common.domain.t808.T808Message;
import com.zw.common.domain.t808.T808MsgHead;
import com.zw.common.domain.t808.body.DeviceGeAck;
import com.zw.common.kafka.queue.KafkaProducerQueue;
import com.zw.common.paasenum.MessageSendTypeEnum;
import com.zw.common.utils.ItemConstant;
import com.zw.common.utils.MsgUtil;
import com.zw.component.BlacklistManager;
import com.zw.component.RedisCacheUtil;
import com.zw.handle.RegisterManager;
import com.zw.handle.t808.T808ReceiveManager;
import com.zw.protocol.web.entity.WebClient;
import com.zw.queue.WebQueue;

import io.netty.channel.Channel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * web客户端和连接信息
 */
@Component
public class WebClientManager extends AbstractManager {

    private static final Logger log = LoggerFactory.getLogger(WebClientManager.class);

    /**
     * Marker matched with contains, so any client id holding it is treated as a streaming media
     * client.
     */
    private static final String CLIENT_ID_STREAMING_MEDIA = "streaming_media_client_id";

    /**
     * Caps the number of subscription keys in the Caffeine cache.
     */
    @Value("${caffeine.size}")
    private Integer caffeineSize;
    /**
     * Minutes a subscription key may go unread and unwritten before expiring.
     */
    @Value("${caffeine.monitorStatusTime}")
    private Integer monitorStatusTime;

    @Autowired
    private RedisCacheUtil redisCacheUtil;
    @Autowired
    private MsgUtil msgUtil;
    @Autowired
    private WebQueue webQueue;
    @Autowired
    private KafkaProducerQueue kafkaMessageQueue;
    /**
     * key->IP和端口组成的地址 value->web客户端
     */
    private static Map<String, WebClient> clientMap;
    /**
     * key->前缀_msgId_deviceId value-> 客户端clientId set
     */
    private static LoadingCache<String, Set<String>> subscriptionMap;
    /**
     * key->clientId value->IP和端口组成的地址
     */
    private static Map<String, String> addressMap;
    @Autowired
    private RegisterManager registerManager;
    @Autowired
    private BlacklistManager blacklistManager;

    /**
     * The static maps are created here, so static helpers such as getClientIdByAddress need this
     * bean constructed first.
     */
    private WebClientManager() {
        clientMap = new ConcurrentHashMap<>();
        addressMap = new ConcurrentHashMap<>();
    }

    @PostConstruct
    public void initDeviceDataMap() {
        // Built after injection because it reads the two @Value fields; checkSubscription and
        // removeClient need this cache to exist.
        subscriptionMap = Caffeine.newBuilder()
                .maximumSize(caffeineSize)
                .expireAfterAccess(monitorStatusTime, TimeUnit.MINUTES)
                .recordStats()
                .build(key -> this.createExpensiveGraph(key));
    }

    /**
     * Loader for subscriptionMap.get. Returning null stores nothing, so a lookup of an unknown key
     * yields null and creates no entry.
     */
    private Set<String> createExpensiveGraph(String key) {
        return null;
    }

    /**
     * 添加订阅
     */
    public void addSubscription(String key, String remoteAddress) {
        // Only a connection already registered through putChannel and holding a client id can
        // subscribe.
        if (StringUtils.isEmpty(remoteAddress) || !clientMap.containsKey(remoteAddress)) {
            return;
        }
        String clientId = clientMap.get(remoteAddress).getClientId();
        if (clientId == null) {
            return;
        }
        // Uses asMap so the null loader is bypassed and an empty concurrent set is created
        // atomically on first subscription.
        subscriptionMap.asMap().computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet()).add(clientId);
    }

    /**
     * 删除订阅
     */
    public void removeSubscription(String key, String remoteAddress) {
        if (StringUtils.isEmpty(remoteAddress)) {
            return;
        }
        WebClient client = clientMap.get(remoteAddress);
        if (Objects.isNull(client)) {
            return;
        }
        String clientId = client.getClientId();
        if (Objects.isNull(clientId)) {
            return;
        }
        Set<String> clientIds = subscriptionMap.get(key);
        if (Objects.isNull(clientIds)) {
            return;
        }
        clientIds.remove(clientId);
        // Removing the last subscriber drops the key, so checkSubscription then reports false.
        if (clientIds.size() == 0) {
            subscriptionMap.invalidate(key);
        } else {
            subscriptionMap.put(key, clientIds);
        }
    }

    /**
     * 获得客户端列表
     */
    public JSONArray getClientList() {
        JSONArray array = new JSONArray();
        // Created per call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Lists clients by id; an id whose address is missing from clientMap still appears with
        // only id and address.
        for (String id : addressMap.keySet()) {
            JSONObject json = new JSONObject();
            json.put("id", id);
            String address = addressMap.get(id);
            json.put("address", address);
            WebClient client = clientMap.get(address);
            if (client != null) {
                client = clientMap.get(address);
                json.put("connectionTime", sdf.format(client.getConnectionTime()));
                json.put("alive", client.getConnection().isActive());
            }
            array.add(json);
        }
        return array;
    }

    /**
     * 存储客户端信息
     */
    public synchronized WebClient putChannel(String id, Channel channel) {
        String address = channel.remoteAddress().toString();
        WebClient client;
        // A reconnect from the same address keeps the first connection time while the id and
        // channel are overwritten.
        if (clientMap.containsKey(address)) {
            client = clientMap.get(address);
        } else {
            client = new WebClient();
            client.setAddress(address);
            client.setConnectionTime(new Date());
            clientMap.put(address, client);
        }
        addressMap.put(id, address);
        client.setClientId(id);
        client.setConnection(channel);
        return client;
    }

    /**
     * 根据IP和端口获得clientId
     */
    public static String getClientIdByAddress(String address) {
        WebClient client = clientMap.get(address);
        if (Objects.nonNull(client)) {
            return client.getClientId();
        }
        // Unknown addresses give an empty string, not null.
        return "";
    }

    /**
     * 删除客户端信息
     */
    public synchronized static void removeClient(String address) {
        // Synchronized on the class, removes the address entry, the id mapping and the client id
        // from every subscription set; a blank id stops after the first step.
        if (!clientMap.containsKey(address)) {
            return;
        }
        WebClient client = clientMap.get(address);
        clientMap.remove(address);
        String clientId = client.getClientId();
        if (StringUtils.isBlank(clientId)) {
            return;
        }
        addressMap.remove(clientId);
        for (Map.Entry<String, Set<String>> entry : subscriptionMap.asMap().entrySet()) {
            String key = entry.getKey();
            Set<String> clientIdSets = entry.getValue();
            clientIdSets.remove(clientId);
            // Keys left with no subscribers are invalidated rather than kept as empty sets.
            if (clientIdSets.isEmpty()) {
                subscriptionMap.invalidate(key);
            } else {
                subscriptionMap.put(key, clientIdSets);
            }
        }
    }

    /**
     * 位置信息发送到web
     */
    public void sendLocationToWeb(AbstractDevice device, LocationStromInfo gpsInfo, T808MsgHead head) {
        // Treats the location as having passed the wait check, so it may reach subscribers.
        sendLocationToWeb(device, gpsInfo, head, true);
    }

    public void sendLocationToWeb(AbstractDevice device, LocationStromInfo gpsInfo, T808MsgHead head, Boolean isOverWaiting) {
        // When the reissue check fails nothing is sent, not even to Kafka.
        if (!LocationInfoUtil.clickReissue(gpsInfo)) {
            return;
        }
        // Read before the try so the finally block can pass it to Kafka.
        int accessNetWork = gpsInfo.getMonitorInfo().getAccessNetwork();
        try {
            // Returning here still runs the finally block, so skipped web pushes are still stored.
            // Example: reissue 1 gives no web push but a Kafka message.
            if (device.isCheckYuTong() || Objects.equals(gpsInfo.getReissue(), 1) || !isOverWaiting) {
                return;
            }
            Message message = this.msgUtil.getLocationToWebMsg(gpsInfo, head);
            redisCacheUtil.parseVehicleStatusInfo(message);
            this.sendLocationToWeb(device.getDeviceId(), message);
        } catch (Exception ex) {
            // Errors in the web push are logged and swallowed; storage still follows.
            log.error("位置信息推送异常:{}", ex.getMessage(), ex);
        } finally {
            if (!this.isInBlacklist808(device)) {
                Message message = this.msgUtil.getZMQLocationMessage(head, gpsInfo);
                // The send type is set in order, so when both conditions hold the isCheckYuTong
                // value replaces the safety value.
                if (gpsInfo.getSafety() == 1) {
                    message.getDesc().setSendType(MessageSendTypeEnum.TO_ACTIVE_SAFETY.value);
                }
                if (device.isCheckYuTong()) {
                    message.getDesc().setSendType(MessageSendTypeEnum.TO_ACTIVE_SAFETY_NO_STORGE.value);
                }
                this.pushLocationToKafkaMessage(message, accessNetWork, gpsInfo.getInvalid());
            }
        }
    }

    private boolean isInBlacklist808(AbstractDevice device) {
        // No peer platform for the channel means the device is never blacklisted.
        String platId = T808ReceiveManager.getPeerPlatform(device.getChannel());
        return platId != null && blacklistManager.isInBlacklist808(platId, device.getMonitorId());
    }

    /**
     * 推送位置信息到kafka 存储
     */
    public void pushLocationToKafkaMessage(Message message, int accessNetwork, int invalid) {
        this.kafkaMessageQueue.sendToStorageMsg(message);
        // Storage always happens first. The monitor is marked only when invalid is non-zero,
        // accessNetwork is not 1 and a monitor id exists; e.g. invalid 1 and accessNetwork 0
        // update registerManager and add the id to the MySQL cache set.
        if (invalid == 0 || accessNetwork == 1 || Objects.isNull(message.getDesc().getMonitorId())) {
            return;
        }
        registerManager.updateMonitorAccessNetwork(message.getDesc().getMonitorId());
        MySqlHandleCache.ACCESS_NETWORK_BY_MONITORID.add(message.getDesc().getMonitorId());
    }


    /**
     * 把位置信息推送到消息队列中
     */
    public void sendLocationToWeb(String deviceId, Message msg) {
        // Key becomes "1_" plus the device id, e.g. "1_abc".
        this.sendMsg("1_", null, deviceId, msg);
    }

    /**
     * 把msg推送到消息队列
     */
    private void sendMsg(String clientId, Object msg) {
        JSONObject json = new JSONObject();
        json.put("clientId", clientId);
        json.put("data", msg);
        webQueue.sendMsg(json);
    }

    /*发送消息到web*/
    public Integer sendMsgToClient(String clientId, Object msg) {
        if (StringUtils.isEmpty(clientId)) {
            return -1;
        }
        String address = addressMap.get(clientId);
        if (StringUtils.isEmpty(address)) {
            return -1;
        }
        WebClient client = clientMap.get(address);
        if (Objects.isNull(client)|| Objects.isNull(client.getConnection())) {
            // Drops only the clientMap entry; addressMap keeps the id.
            clientMap.remove(address);
            return -1;
        }
        if (client.getConnection().isWritable()) {
            return client.writeAndFlush(msg);
        }
        return 1;
    }

    public static boolean checkSubscription(String key) {
        return subscriptionMap.asMap().containsKey(key);
    }

    /**
     * 把消息推送到web
     */
    private void sendMsg(String prefix, Integer msgId, String deviceId, Object msg) {
        String key = prefix == null ? "" : prefix;
        key += msgId == null ? "" : msgId + "_";
        key += deviceId == null ? "" : deviceId;

        if (Objects.equals(prefix, ItemConstant.WEB_SUBSCRIBE_PUSH_ALL)) {
            sendMsgToAll(msg);
            return;
        }
        // Goes through the loader, so an unsubscribed key returns null and sends nothing.
        Set<String> clientIds = subscriptionMap.get(key);
        if (Objects.isNull(clientIds)) {
            return;
        }
        for (String clientId : clientIds) {
            sendMsg(clientId, msg);
        }
    }

    /**
     * 应答消息推送到web
     */
    public void sendAckMsgToWeb(String deviceId, Integer msgId, Message msg) {
        sendMsg("2_", msgId, deviceId, msg);
    }

    /**
     * 车辆状态消息推送web
     */
    public void sendStatusMsgToWeb(Object msg, String deviceId) {
        sendMsg("0_", null, deviceId, msg);
    }

    /**
     * 推送给所有web端
     */
    public void sendMsgToAll(Object msg) {
        // Marked as streaming only for a Message whose desc msgID is 1 and whose data is a
        // T808Message passing checkStreamMediaMsgId.
        boolean isStreamIngMsg = false;
        if (Objects.nonNull(msg) && msg instanceof Message) {
            Message message = (Message) msg;
            if (message.getDesc().getMsgID() == 1 && message.getData() instanceof T808Message) {
                isStreamIngMsg = checkStreamMediaMsgId((T808Message) message.getData());
            }
        }
        for (WebClient client : clientMap.values()) {
            // Streaming media clients receive only those acks; every other client receives all
            // messages.
            if (client.getClientId().contains(CLIENT_ID_STREAMING_MEDIA)) {
                if (isStreamIngMsg) {
                    sendMsg(client.getClientId(), msg);
                }
            } else {
                sendMsg(client.getClientId(), msg);
            }
        }
    }

    /**
     * 单独监测流媒体应答
     *
     * @param message
     * @return: true：需要处理 false:不需要处理
     */
    private boolean checkStreamMediaMsgId(T808Message message) {
        if (message.getMsgHead().getMsgID() != 0x0001) {
            return false;
        }
        // The body is converted by a JSON round trip into DeviceGeAck to read the acknowledged
        // message id.
        DeviceGeAck geAck = JSON.parseObject(JSON.toJSONString(message.getMsgBody()), DeviceGeAck.class);
        switch (geAck.getAnswerIDACK()) {
            case 0x9101: //实时音视频传输请求
            case 0x9102: //音视频实时传输控制
            case 0x9201:
            case 0x9202:
            case 0x9261:
            case 0x9262:
                return true;
        }
        return false;
    }

    @Override
    public void cacheUselessClear() {
        // 删除已关闭的链路
        for (WebClient client : clientMap.values()) {
            // ConcurrentHashMap iteration allows removal inside the loop. Only clientMap entries
            // are dropped here; removeClient also clears addressMap and subscriptions.
            if (!client.getConnection().isActive()) {
                clientMap.remove(client.getAddress());
            }
        }
    }
}
