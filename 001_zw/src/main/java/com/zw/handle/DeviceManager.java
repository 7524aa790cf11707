/*
 * Tracks devices that are online over Netty channels and binds each one to its registered monitor,
 * using Caffeine caches whose entries expire after a configured idle time. An online key of the
 * form identification_deviceType links the caches: one maps the key to the OnlineDevice, one maps
 * the device id back to the key, and one maps a channel's remote address to the keys bound there.
 * addOnline and refreshOnlineDevice fill all three caches, and the invalidate and remove methods
 * clear them together with monitor status. A forwarded device goes offline when its last-receive
 * entry expires, and instruct records are sent to a Kafka producer queue.
 */
package com.zw.handle;

import com.alibaba.fastjson.JSONObject;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;
import com.github.benmanes.caffeine.cache.RemovalCause;
import com.zw.common.component.AbstractManager;
import com.zw.common.component.CommonVariable;
import com.zw.common.config.SystemConfig;
import com.zw.common.domain.MonitorInfo;
import com.zw.common.domain.device.AbstractDevice;
import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.instruct.DeviceInstruct;
import com.zw.common.domain.t808.T808MsgHead;
import com.zw.common.kafka.queue.KafkaProducerQueue;
import com.zw.common.redis.RedisBeanQueue;
import com.zw.common.redis.domain.RedisBean;
import com.zw.common.utils.DateTimeUtil;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.common.utils.MsgUtil;
import com.zw.common.utils.SystemTimeClock;
import com.zw.handle.web.WebClientManager;

import io.netty.channel.Channel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DeviceManager extends AbstractManager {
    private static final Logger log = LoggerFactory.getLogger(AbstractManager.class);
    /**
     * Upper bound on entries for every cache built in initSystemParam; once the bound is reached,
     * Caffeine evicts entries by size.
     */
    @Value("${caffeine.size}")
    private Integer caffeineSize;
    /**
     * Idle minutes after which monitor status, online device, channel and device id entries
     * expire; each get or put on an entry restarts its clock.
     */
    @Value("${caffeine.monitorStatusTime}")
    private Integer monitorStatusTime;

    /**
     * Idle minutes after which a forwarded device's last-receive entry expires, which takes that
     * device offline through removeMonitorStatus.
     */
    @Value("${caffeine.forwardOnLinTime}")
    private Integer forwardOnLinTime;
    @Autowired
    private SystemConfig systemConfig;
    @Autowired
    private KafkaProducerQueue messageQueue;
    /**
     * 参数字段1:监控对象基础信息
     */
    private static LoadingCache<String, OnlineDevice> ONLINE_MONITOR_INFO_CACHE;
    /**
     * Maps a channel's remote address to the set of online keys bound to it;
     * invalidChannelOnline(String, String) and authMonitorOnLinMap change the stored set in place.
     */
    private static LoadingCache<String, Set<String>> CHANNEL_ONLINE_KEY_CACHE;
    /**
     * Maps a device id to its online key; looking up an unknown id loads and caches an empty
     * string instead of returning null.
     */
    private static LoadingCache<String, String> DEVICE_ONLINE_KEY_CACHE;
    /**
     * 监控对象状态信息 key:车辆识别号，value：参数对象
     */
    private LoadingCache<String, JSONObject> monitorStatusMap;
    /**
     * 第三方设备上线Key 组成方式 ：唯一标识_协议类型
     */
    public static String ONLINE_KEY = "%s_%s";
    /**
     * 第三方设备上线Key 组成方式 ：唯一标识_协议类型 value : 上次接收到数据时间戳
     */
    private static LoadingCache<String, String> FORWARD_ONLINE_CACHE;
    @Autowired
    private RegisterManager registerManager;
    @Autowired
    private WebClientManager webClientManager;
    @Autowired
    private MsgUtil msgUtil;

    /**
     * Private constructor; Spring still creates the component bean through reflection.
     */
    private DeviceManager() {
    }

    /**
     * Loader for monitorStatusMap: it returns null, so a miss gives null and stores nothing, and
     * only putMonitorStatusMap adds entries.
     */
    private JSONObject createExpensiveGraph(String key) {
        return null;
    }

    /**
     * Loader for FORWARD_ONLINE_CACHE: a null result leaves misses uncached, so only
     * refreshForwardOnLinStatus creates entries.
     */
    private String createForwardOnLinMap(String key) {
        return null;
    }

    /**
     * Loader for DEVICE_ONLINE_KEY_CACHE: unlike the other loaders it returns a non-null empty
     * string, so get on this cache never returns null and each miss is stored as an entry.
     */
    private String createNullString(String key) {
        return "";
    }

    /**
     * Loader for CHANNEL_ONLINE_KEY_CACHE: a miss returns null and stores nothing, which callers
     * treat as no device bound to that address.
     */
    private Set<String> createSetNullString(String key) {
        return null;
    }

    /**
     * Loader for ONLINE_MONITOR_INFO_CACHE: a miss returns null, which isDeviceOffline reads as
     * offline.
     */
    private OnlineDevice createAbstractDevice(String key) {
        return null;
    }


    /**
     * 系统参数初始化
     */
    @PostConstruct
    public void initSystemParam() {
        // Runs after injection because the sizes and times come from the @Value fields; the static
        // caches are also assigned here, so they stay null until this bean has been initialised.
        monitorStatusMap = Caffeine.newBuilder().maximumSize(caffeineSize)
                .expireAfterAccess(monitorStatusTime, TimeUnit.MINUTES).recordStats()
                .build(key -> createExpensiveGraph(key));
        // Only this cache has a removal listener. Each refreshForwardOnLinStatus put replaces the
        // timestamp and restarts the idle clock, and when the entry finally expires or is evicted,
        // the listener takes the device offline.
        FORWARD_ONLINE_CACHE = Caffeine.newBuilder().maximumSize(caffeineSize).expireAfterAccess(forwardOnLinTime, TimeUnit.MINUTES)
                .recordStats().removalListener((key, value, cause) -> removeMonitorStatus((String) key, (String) value, (RemovalCause) cause)).build(key -> createForwardOnLinMap(key));
        ONLINE_MONITOR_INFO_CACHE = Caffeine.newBuilder().maximumSize(caffeineSize)
                .expireAfterAccess(monitorStatusTime, TimeUnit.MINUTES).recordStats()
                .build(key -> createAbstractDevice(key));
        CHANNEL_ONLINE_KEY_CACHE = Caffeine.newBuilder().maximumSize(caffeineSize)
                .expireAfterAccess(monitorStatusTime, TimeUnit.MINUTES).recordStats()
                .build(key -> createSetNullString(key));
        DEVICE_ONLINE_KEY_CACHE = Caffeine.newBuilder().maximumSize(caffeineSize)
                .expireAfterAccess(monitorStatusTime, TimeUnit.MINUTES).recordStats()
                .build(key -> createNullString(key));
    }

    /**
     * Decides whether a newly active channel is accepted. A channel flagged by checkLinkIp, or any
     * channel while the receive level is 2, is closed and false is returned; otherwise the channel
     * is registered under the protocol title and true is returned.
     */
    public boolean channelActive(String protocolTitle, Channel channel) {
        if (registerManager.checkLinkIp(channel)) {
            log.error("IP黑名单:{},自动屏蔽，关闭连接通道", channel.remoteAddress().toString());
            channel.close();
            return false;
        }
        if (CommonVariable.ALLOW_RECEIVE_LEVEL == 2) {
            log.debug("{}-服务器-系统禁止数据接入{}", protocolTitle, channel.remoteAddress().toString());
            channel.close();
            return false;
        }
        registerManager.accessChannel(channel, protocolTitle);
        return true;
    }

    /**
     * 根据车辆识别号获取对应车辆当前的状态信息
     *
     * @param key 车辆识别号
     * @return 状态信息（vehicleStatus, lastTime）
     */
    public JSONObject getMonitorStatus(String key) {
        return monitorStatusMap.get(key);
    }

    /**
     * 根据状态缓存判断监控对象状态
     *
     * @param monitorId 监控对象ID
     * @return 无状态缓存时为 true
     */
    public boolean getOnlineStatus(String monitorId) {
        // Status entries for a monitor use the key monitorId-vehiclestatus, e.g. monitor 42 gives
        // 42-vehiclestatus; removeDeviceStatus invalidates the same key.
        String statusKey = String.format("%s-%s", monitorId, "vehiclestatus");
        return Objects.isNull(monitorStatusMap.get(statusKey));
    }

    /**
     * Overwrites any earlier status under the key with a fresh object holding the status and the
     * current timestamp, which also restarts that entry's idle expiry.
     */
    public void putMonitorStatusMap(String key, Integer vehicleStatus) {
        JSONObject json = new JSONObject();
        json.put("vehicleStatus", vehicleStatus);
        json.put("lastTime", DateTimeUtil.getNowTimestamp());
        monitorStatusMap.put(key, json);
    }

    public void removeAllMonitorStatusMap() {
        this.monitorStatusMap.invalidateAll();
    }

    /**
     * Refreshes the cached details of a device that is already online; nothing is created for a
     * device that is offline.
     */
    public void updateDevice(String identification, MonitorInfo monitorInfo) {
        String onlinekey = String.format(ONLINE_KEY, identification, monitorInfo.getDeviceType());
        if (isDeviceOffline(onlinekey)) {
            return;
        }
        OnlineDevice device = getOnlineDeviecByIdentAndType(identification, monitorInfo.getDeviceType());
        if (device == null) {
            return;
        }
        device.setDeviceType(monitorInfo.getDeviceType());
        device.setMonitorType(monitorInfo.getMonitorType());
        device.setMonitorId(monitorInfo.getMonitorId());
        // The plate colour is overwritten only when the monitor supplies one, and it is parsed as
        // an integer.
        if (StringUtils.isNotEmpty(monitorInfo.getPlateColor())) {
            device.setPlateColor(Integer.parseInt(monitorInfo.getPlateColor()));
        }
        device.setMonitorName(monitorInfo.getMonitorName());
        device.setSimcardNumber(monitorInfo.getSimcardNumber());
        device.setDeviceNumber(monitorInfo.getDeviceNumber());
        device.setDeviceId(monitorInfo.getDeviceId());
        // Putting the changed object back keeps it under the same online key and restarts its idle
        // expiry.
        ONLINE_MONITOR_INFO_CACHE.put(onlinekey, device);
        // 重新绑定设备和监控对象映射关系
        DEVICE_ONLINE_KEY_CACHE.put(device.getDeviceId(), onlinekey);

    }
    /**
     * Resolves a device id through its online key. For an unknown id, the cached empty key matches
     * no device, because online keys always contain an underscore, so null comes back in that case
     * too.
     */
    public AbstractDevice getDeviceById(String deviceId) {
        String device = DEVICE_ONLINE_KEY_CACHE.get(deviceId);
        if (device == null) {
            return null;
        }
        return getOnlineDeviecByOnlieKey(device);
    }
    /**
     * 删除监控对象状态缓存
     *
     * @param key 车辆识别号
     */
    public void removeDeviceData(String key) {
        monitorStatusMap.invalidate(key);

    }

    /**
     * @param abstractDevice
     * @return true 上线成功
     */
    public boolean addOnline(OnlineDevice abstractDevice) {
        // Multi-terminal mode is on here: the channel is refused if it already carries a different
        // identification.
        return putMonitorOnLineCache(abstractDevice, Boolean.TRUE);
    }

    /**
     * Shared path of addOnline and refreshOnlineDevice. The existing entry is looked up by the
     * normalised identification, so a 12-digit YuTong number and its 11-digit form find the same
     * device.
     */
    private boolean putMonitorOnLineCache(OnlineDevice abstractDevice, boolean multiTerminal) {
        String identification = abstractDevice.getIdentification();
        AbstractDevice tempDevice = getOnlineDeviecByIdentAndType(getMobileByYuTong(abstractDevice.getDeviceType(), identification), abstractDevice.getDeviceType());
        if (Objects.nonNull(tempDevice)) {
            // Replacing an online device needs both the old and the new channel; if either one is
            // missing, the new registration is refused and the old entry is left untouched.
            if (Objects.isNull(tempDevice.getChannel()) || Objects.isNull(abstractDevice.getChannel())) {
                return Boolean.FALSE;
            }
            String oldRemoteAddress = tempDevice.getRemoteAddress();
            String newRemoteAddress = abstractDevice.getRemoteAddress();
            // A different remote address means the device has reconnected: the old address's key
            // set is dropped, and the old channel is closed unless it is the very same channel
            // object. With equal addresses, both are kept as they are.
            if (!Objects.equals(oldRemoteAddress, newRemoteAddress)) {
                // 移除旧IP缓存信息
                invalidChannelOnline(oldRemoteAddress);
                if (tempDevice.getChannel() != abstractDevice.getChannel()) {
                    tempDevice.getChannel().close();
                }
                log.info("[{}] 存在旧连接链路，关闭旧链路:Old Address:{}", identification, oldRemoteAddress);
            }
            // The raw identification is passed on; authMonitorOnLinMap applies the YuTong
            // normalisation itself when it builds the key.
            return authMonitorOnLinMap(abstractDevice, identification, multiTerminal);
        }
        // A first registration also needs a non-blank identification, which the replacement path
        // above does not check.
        if (Objects.isNull(abstractDevice.getChannel())) {
            return Boolean.FALSE;
        }
        if (StringUtils.isBlank(identification)) {
            return Boolean.FALSE;
        }
        return authMonitorOnLinMap(abstractDevice, identification, multiTerminal);
    }

    /**
     * 刷新设备信息
     *
     * @param abstractDevice
     * @return
     */
    public boolean refreshOnlineDevice(OnlineDevice abstractDevice) {
        return putMonitorOnLineCache(abstractDevice, Boolean.FALSE);
    }

    /**
     * Binds a device to its registered monitor, then writes the three linked caches in this order:
     * device id to online key, online key to device, and finally the address's key set.
     */
    public boolean authMonitorOnLinMap(OnlineDevice abstractDevice, String identification,
                                       boolean multiTerminal) {
        try {
            // Only one key found for this channel is compared, because getDeviceByChannel returns
            // at most one device.
            if (multiTerminal) {
                AbstractDevice tempDevice = getDeviceByChannel(abstractDevice.getChannel());
                // 如果IP上存在其他终端号
                if (Objects.nonNull(tempDevice) && !Objects.equals(tempDevice.getIdentification(), identification)) {
                    return Boolean.FALSE;
                }
            }
            // 绑定车辆识别号和在线通信对象信息
            String deviceType = abstractDevice.getDeviceType();
            // Without a registered monitor the device cannot go online, and the caches are left
            // unchanged.
            MonitorInfo monitorInfo = registerManager.getRegisteredMonitor(abstractDevice);
            if (Objects.isNull(monitorInfo)) {
                return Boolean.FALSE;
            }
            abstractDevice.setMonitorType(monitorInfo.getMonitorType());
            abstractDevice.setMonitorId(monitorInfo.getMonitorId());
            abstractDevice.setMonitorName(monitorInfo.getMonitorName());
            abstractDevice.setIdentification(identification);
            abstractDevice.setDeviceId(monitorInfo.getDeviceId());
            abstractDevice.setDeviceNumber(monitorInfo.getDeviceNumber());
            String nowRemoteAddress = abstractDevice.getRemoteAddress();
            // The set is taken from the cache and changed in place, so an existing set gains the
            // new key; a missing or empty set is replaced by a new set, which is then stored.
            Set<String> identificationSet = CHANNEL_ONLINE_KEY_CACHE.get(nowRemoteAddress);
            if (CollectionUtils.isEmpty(identificationSet)) {
                identificationSet = new HashSet<>();
            }
            // The online key uses the normalised identification, e.g. 912345678901 under the
            // YuTong protocol type becomes 12345678901_type, while the device object keeps the raw
            // value set above.
            String ident = getMobileByYuTong(deviceType, identification);
            String onlinekey = String.format(ONLINE_KEY, ident, deviceType);
            DEVICE_ONLINE_KEY_CACHE.put(abstractDevice.getDeviceId(), onlinekey);
            ONLINE_MONITOR_INFO_CACHE.put(onlinekey, abstractDevice);
            identificationSet.add(onlinekey);
            CHANNEL_ONLINE_KEY_CACHE.put(nowRemoteAddress, identificationSet);
        } catch (Exception e) {
            log.error("绑定通道与监控对象-错误信息:{}", e.getMessage(), e);
        }
        return true;
    }

    /**
     * 车辆识别号是否为渝通方式
     *
     * @param identification 设备上传的唯一标识
     * @param deviceType     协议编码
     * @return true 非渝通接入，false 渝通接入
     */
    public boolean checkMonitorYuTong(String identification, String deviceType) {
        // Compares the identification with its normalised form; they are equal when no prefix was
        // stripped, so 912345678901, normalised to 12345678901, gives false.
        String tempIdentification = getMobileByYuTong(deviceType, identification);
        return Objects.equals(identification, tempIdentification);
    }

    /**
     * 获取渝通方式存入缓存的唯一标识
     *
     * @param deviceType 协议编码
     * @param mobile     唯一标识
     * @return 唯一标识
     */
    public String getMobileByYuTong(String deviceType, String mobile) {
        // Strips the first character only when all four conditions hold: YuTong is enabled, the
        // value has exactly 12 characters, it starts with 9, and the type is HEI_BEI_2013. A
        // 12-character value under any other type, or an 11-character value, is returned
        // unchanged. mobile must not be null once YuTong is enabled.
        if (!isYuTongEnable() || mobile.length() != 12 || !mobile.startsWith("9") || !Objects.equals(deviceType, JttProtocolTypeEnum.HEI_BEI_2013.getType())) {
            return mobile;
        }
        return mobile.substring(1);
    }

    /**
     * 是否开启渝通对接功能
     *
     * @return true 为启用
     */
    public boolean isYuTongEnable() {
        return systemConfig.isYuTongEnable();
    }

    /**
     * 检查 保存通道与车辆识别号的映射集合是否存在通道对象
     *
     * @param channel 通道
     * @return
     */
    public boolean checkChanel(Channel channel) {
        // Checks the address through the map view, which does not call the loader;
        // channel.remoteAddress() must be non-null.
        return CHANNEL_ONLINE_KEY_CACHE.asMap().containsKey(channel.remoteAddress().toString());
    }

    /**
     * 根据通道获取设备信息集合
     * <p>
     * 无设备映射 | 监控对象集合为空
     * 有设备映射 | 不存在监控对象集合返回null
     * 有设备映射 | 存在有效监控对象集合，获取第一个有效监控对象 否则返回null
     * </p>
     *
     * @param channel 通道
     * @return 监控对象
     */
    public OnlineDevice getDeviceByChannel(Channel channel) {
        // A channel without a remote address has no entry in the address cache, so null is
        // returned early.
        if (Objects.isNull(channel) || Objects.isNull(channel.remoteAddress())) {
            return null;
        }
        String address = channel.remoteAddress().toString();
        Set<String> identifications = CHANNEL_ONLINE_KEY_CACHE.get(address);
        if (CollectionUtils.isEmpty(identifications)) {
            return null;
        }
        // Only the first key in the set's iteration order is examined. When an address holds
        // several keys, HashSet ordering decides which one comes first, and the other keys are not
        // tried if that one is offline.
        Iterator<String> iterator = identifications.iterator();
        if (iterator.hasNext()) {
            String onlineKey = iterator.next();
            if (isDeviceOffline(onlineKey)) {
                log.debug("设备唯一标识[{}]未找到监控对象{}在线信息", address, onlineKey);
                return null;
            }
            return getOnlineDeviecByOnlieKey(onlineKey);
        }
        return null;
    }


    /**
     * Counts online devices per deviceType_monitorType pair, then spreads the counts over three
     * nine-slot arrays. Monitor type 0 fills vInts, 1 fills pInts and 2 fills tInts, with device
     * types 0, 1, 2, 3, 5, 6, 8, 9 and 10 mapped to slots 0 to 8.
     */
    public JSONObject getDeviceCountByDeviceKey() {
        JSONObject hostObject = new JSONObject();
        for (Map.Entry<String, OnlineDevice> entry : ONLINE_MONITOR_INFO_CACHE.asMap().entrySet()) {
            AbstractDevice abstractDevice = entry.getValue();
            // For example, device type 5 with monitor type 1 gives key 5_1; three such devices
            // count 3 and land in pInts[4].
            String key = abstractDevice.getDeviceType() + "_" + abstractDevice.getMonitorType();
            if (hostObject.containsKey(key)) {
                hostObject.put(key, hostObject.getInteger(key) + 1);
                continue;
            }
            hostObject.put(key, 1);
        }
        Set<String> setKeys = hostObject.keySet();
        // Slots without a matching count stay null, and pairs that the switch does not list are
        // counted but never copied into the arrays.
        Integer[] vInts = new Integer[9];
        Integer[] pInts = new Integer[9];
        Integer[] tInts = new Integer[9];
        for (String k : setKeys) {
            switch (k) {
                case "0_0":
                    vInts[0] = hostObject.getInteger(k);
                    break;
                case "0_1":
                    pInts[0] = hostObject.getInteger(k);
                    break;
                case "0_2":
                    tInts[0] = hostObject.getInteger(k);
                    break;
                case "1_0":
                    vInts[1] = hostObject.getInteger(k);
                    break;
                case "1_1":
                    pInts[1] = hostObject.getInteger(k);
                    break;
                case "1_2":
                    tInts[1] = hostObject.getInteger(k);
                    break;
                case "2_0":
                    vInts[2] = hostObject.getInteger(k);
                    break;
                case "2_1":
                    pInts[2] = hostObject.getInteger(k);
                    break;
                case "2_2":
                    tInts[2] = hostObject.getInteger(k);
                    break;
                case "3_0":
                    vInts[3] = hostObject.getInteger(k);
                    break;
                case "3_1":
                    pInts[3] = hostObject.getInteger(k);
                    break;
                case "3_2":
                    tInts[3] = hostObject.getInteger(k);
                    break;
                case "5_0":
                    vInts[4] = hostObject.getInteger(k);
                    break;
                case "5_1":
                    pInts[4] = hostObject.getInteger(k);
                    break;
                case "5_2":
                    tInts[4] = hostObject.getInteger(k);
                    break;
                case "6_0":
                    vInts[5] = hostObject.getInteger(k);
                    break;
                case "6_1":
                    pInts[5] = hostObject.getInteger(k);
                    break;
                case "6_2":
                    tInts[5] = hostObject.getInteger(k);
                    break;
                case "8_0":
                    vInts[6] = hostObject.getInteger(k);
                    break;
                case "8_1":
                    pInts[6] = hostObject.getInteger(k);
                    break;
                case "8_2":
                    tInts[6] = hostObject.getInteger(k);
                    break;
                case "9_0":
                    vInts[7] = hostObject.getInteger(k);
                    break;
                case "9_1":
                    pInts[7] = hostObject.getInteger(k);
                    break;
                case "9_2":
                    tInts[7] = hostObject.getInteger(k);
                    break;
                case "10_0":
                    vInts[8] = hostObject.getInteger(k);
                    break;
                case "10_1":
                    pInts[8] = hostObject.getInteger(k);
                    break;
                case "10_2":
                    tInts[8] = hostObject.getInteger(k);
                    break;
            }
        }
        JSONObject reult = new JSONObject();
        reult.put("vInts", vInts);
        reult.put("pInts", pInts);
        reult.put("tInts", tInts);
        // runCount is the number of cached status entries, not the number of online devices.
        reult.put("runCount", monitorStatusMap.asMap().size());
        return reult;
    }

    /**
     * 根据通道移除在线对象
     *
     * @param protocolType
     * @param channel
     */
    public void removeByChannel(String protocolType, Channel channel) {
        // Both strings start as a placeholder, so the finally block always has something to log.
        String address = "空链接通道";
        String erorMsg = "空链接通道";
        try {
            if (Objects.isNull(channel) || Objects.isNull(channel.remoteAddress())) {
                return;
            }
            address = channel.remoteAddress().toString();
            Set<String> addressChannels = CHANNEL_ONLINE_KEY_CACHE.get(address);
            if (CollectionUtils.isEmpty(addressChannels)) {
                erorMsg = "链接通道无有效上线监控对象";
                return;
            }
            // Each key bound to the address goes offline through the single-device path, which
            // also drops its device id mapping and its status.
            addressChannels.forEach(this::invalidateOnlineDeviecByOnlneKey);
            erorMsg = StringUtils.join(addressChannels, ",");
        } catch (Exception ex) {
            log.error("根据通道[{}]删除在线设备异常:{}", address, ex.getMessage(), ex);
        } finally {
            // Runs on every exit path: it closes the channel and discards both the address's key
            // set and registerManager's record of the channel, even when no device was online.
            log.warn("{}:链接channel:{}断开，onlines:{}", protocolType, address, erorMsg);
            if (Objects.nonNull(channel)) {
                channel.close();
            }
            if (StringUtils.isNotBlank(address)) {
                invalidChannelOnline(address);
                registerManager.invalidateChannel(address);
            }
        }
    }

    /**
     * 清除通道缓存
     *
     * @param remoteAddress
     */
    public void invalidChannelOnline(String remoteAddress) {
        CHANNEL_ONLINE_KEY_CACHE.invalidate(remoteAddress);
    }

    /**
     * Removes one online key from an address's set in place, and drops the whole address entry
     * once the set is empty; an address with no cached set is left alone.
     */
    public void invalidChannelOnline(String remoteAddress, String identification) {
        Set<String> ids = CHANNEL_ONLINE_KEY_CACHE.get(remoteAddress);
        if (ids == null) {
            return;
        }
        ids.remove(identification);
        if (ids.isEmpty()) {
            CHANNEL_ONLINE_KEY_CACHE.invalidate(remoteAddress);
        }
    }

    /**
     * 根据 identification, deviceType 获取 在线监控对象
     *
     * @param identification
     * @param deviceType
     * @return
     */
    public OnlineDevice getOnlineDeviecByIdentAndType(String identification, String deviceType) {
        return getOnlineDeviecByOnlieKey(String.format(ONLINE_KEY, identification, deviceType));
    }

    /**
     * Offline means there is no online entry; as a side effect, the lookup restarts the idle
     * clocks of the device's linked entries.
     */
    public boolean isDeviceOffline(String onlineKey) {
        return getOnlineDeviecByOnlieKey(onlineKey) == null;
    }

    /**
     * 根据设备的唯一标识，设备类型获取设备在线信息
     *
     * @param onlieKey
     * @return
     */
    public OnlineDevice getOnlineDeviecByOnlieKey(String onlieKey) {
        // A hit also reads the device id entry and the address entry, so they do not expire before
        // the device entry; a miss changes none of them.
        OnlineDevice device = ONLINE_MONITOR_INFO_CACHE.get(onlieKey);
        if (Objects.nonNull(device)) {
            // 刷新过期时间
            DEVICE_ONLINE_KEY_CACHE.get(device.getDeviceId());
            CHANNEL_ONLINE_KEY_CACHE.get(device.getRemoteAddress());
        }
        return device;
    }

    /**
     * 根据 identification, deviceType 删除 监控对象缓存
     *
     * @param identification
     * @param deviceType
     */
    public void invalidateOnlineDeviecByIdentAndType(String identification, String deviceType) {
        invalidateOnlineDeviecByOnlneKey(String.format(ONLINE_KEY, identification, deviceType));
    }

    /**
     * 根据在线monitorKey ，删除在线设备
     *
     * @param onlneKey
     */
    public void invalidateOnlineDeviecByOnlneKey(String onlneKey) {
        // Devices flagged by isCheckYuTong keep their OBD info, device id mapping and status; only
        // their online entry is removed.
        AbstractDevice device = getOnlineDeviecByOnlieKey(onlneKey);
        if (Objects.nonNull(device) && !device.isCheckYuTong()) {
            registerManager.removeMonitorObdInfoCache(device.getIdentification());
            DEVICE_ONLINE_KEY_CACHE.invalidate(device.getDeviceId());
            removeDeviceStatus(device);
        }
        // Runs whether or not a device was found, so a stale key is always cleared; the address's
        // key set is not touched here.
        ONLINE_MONITOR_INFO_CACHE.invalidate(onlneKey);
    }

    /**
     * Any exception from the removal is logged and not rethrown.
     */
    public void removeCache(String identification, String deviceType) {
        try {
            invalidateOnlineDeviecByIdentAndType(identification, deviceType);
        } catch (Exception ex) {
            log.error("根据唯一标识[{}]删除在线设备异常:{}", identification, ex.getMessage(), ex);
        }
    }

    public void removeCache(OnlineDevice device) {
        try {
            invalidateOnlineDeviecByIdentAndType(device.getIdentification(), device.getDeviceType());
        } catch (Exception ex) {
            log.error("根据唯一标识[{}]删除在线设备异常:{}", device.getIdentification(), ex.getMessage(), ex);
        }
    }

    /**
     * 根据终端UUID，关闭终端号，清除缓存
     *
     * @param deviceId
     * @param isCloseChannel 是否关闭链接
     */
    public void removeByDeviceId(String deviceId, boolean isCloseChannel) {
        try {
            // An unknown id loads an empty string, so the blank check is what ends the call for
            // such ids.
            String onlinekey = DEVICE_ONLINE_KEY_CACHE.get(deviceId);
            if (StringUtils.isBlank(onlinekey)) {
                return;
            }
            // 删除缓存前取出在线设备，用于关闭链接
            AbstractDevice abstractDevice = getOnlineDeviecByOnlieKey(onlinekey);
            // The device was fetched before this call because invalidation removes it from the
            // cache, and its channel could no longer be reached afterwards.
            invalidateOnlineDeviecByOnlneKey(onlinekey);
            if (Objects.isNull(abstractDevice)) {
                return;
            }
            // With isCloseChannel, the whole address entry is discarded, including any other keys
            // bound to it, and the channel is closed.
            if (isCloseChannel && Objects.nonNull(abstractDevice.getChannel())) {
                invalidChannelOnline(abstractDevice.getRemoteAddress());
                abstractDevice.getChannel().close();
            }
        } catch (Exception ex) {
            log.error("根据终端UUID[{}]删除在线设备异常:{}", deviceId, ex.getMessage(), ex);
        }
    }

    /**
     * 删除监控对象状态信息
     *
     * @param abstractDevice
     */
    private void removeDeviceStatus(AbstractDevice abstractDevice) {
        // Devices without a monitor id are skipped, because the status key is built from it.
        if (Objects.isNull(abstractDevice) || StringUtils.isBlank(abstractDevice.getMonitorId())) {
            return;
        }
        String statusKey = String.format("%s-%s", abstractDevice.getMonitorId(), "vehiclestatus");
        if (abstractDevice.isCheckYuTong()) {
            return;
        }
        this.monitorStatusMap.invalidate(statusKey);
        // Clears the local status, then queues a Redis record with value 0 under the same status
        // key.
        RedisBeanQueue.putRedisBean(new RedisBean(statusKey, 0));
        // The monitor is looked up again by identification and type; the web notice with message
        // id 3337 is sent only when notices are enabled in SystemConfig and the monitor is still
        // registered.
        MonitorInfo monitorInfo = registerManager.getRegisteredMonitor(abstractDevice.getIdentification(), abstractDevice.getDeviceType());
        if (systemConfig.isNoticStatusEnable() && monitorInfo != null) {
            // 下线通知
            webClientManager.sendStatusMsgToWeb(msgUtil.getMsg(3337, monitorInfo), abstractDevice.getDeviceId());
        }

    }


    /**
     * Removal listener of FORWARD_ONLINE_CACHE. Explicit invalidation and replacement by a new
     * timestamp are ignored, so only expiry or size eviction takes the forwarded device offline;
     * its key is the same online key that the online device cache uses.
     */
    private void removeMonitorStatus(String key, String value, RemovalCause cause) {
        if (Objects.equals(cause.name(), RemovalCause.EXPLICIT.name())) {
            return;
        }
        if (Objects.equals(cause.name(), RemovalCause.REPLACED.name())) {
            return;
        }
        invalidateOnlineDeviecByOnlneKey(key);
        log.info("第三方接入:{}|{} 超过({})分钟未上传数据，自动下线({})", key, value, forwardOnLinTime, cause.name());
    }

    @Override
    public void cacheUselessClear() {

    }

    /**
     * Builds a minimal header with serial number 0 and the numeric protocol as text, then records
     * it; any exception is dropped without logging.
     */
    public void saveInstruct(int msgId, int deviceType, int isUp, AbstractDevice device, String original) {
        try {
            T808MsgHead t808MsgHead = new T808MsgHead();
            t808MsgHead.setMsgID(msgId);
            t808MsgHead.setMsgSN(0);
            t808MsgHead.setDeviceType(String.valueOf(deviceType));
            saveInstruct(t808MsgHead, device, original, isUp);
        } catch (Exception e) {
        }
    }

    public void saveEncodeInstruct(T808MsgHead head, AbstractDevice device, String original) {
        saveInstruct(head, device, original, 1);
    }

    public void saveDecodeInstruct(T808MsgHead head, AbstractDevice device, String original) {
        saveInstruct(head, device, original, 0);
    }

    /**
     * Turns a header and an optional device into a DeviceInstruct for the Kafka instruct queue.
     * Header values are written first and device values override them: with a device, the online
     * number becomes its identification and the protocol becomes its device type, or 0 when that
     * is blank.
     */
    public void saveInstruct(T808MsgHead head, AbstractDevice device, String original, int isUp) {
        try {
            DeviceInstruct instruct = new DeviceInstruct();
            instruct.setMsgId(head.getMsgID());
            instruct.setOnlineNum(head.getMobile());
            instruct.setMsgSn(head.getMsgSN());
            // A non-numeric header type throws NumberFormatException, and the catch below drops
            // the record with it.
            if (StringUtils.isNotBlank(head.getDeviceType())) {
                instruct.setProtocol(Integer.valueOf(head.getDeviceType()));
            }
            if (Objects.nonNull(device)) {
                instruct.setMonitorId(device.getMonitorId());
                instruct.setMonitorName(device.getMonitorName());
                instruct.setOnlineNum(device.getIdentification());
                instruct.setProtocol(StringUtils.isNotBlank(device.getDeviceType()) ? Integer.parseInt(device.getDeviceType()) : 0);
            }
            instruct.setIsUp(isUp);
            instruct.setInstruct(original);
            messageQueue.sendToInstruct(instruct);
        } catch (Exception e) {
        }
    }

    /**
     * Finds the device by online number and type, falling back to the device found on the channel,
     * then records a header with serial number 0; the raw onlineNum is used in the key, without
     * YuTong normalisation.
     */
    public void saveInstruct(int msgId, int isUp, String onlineNum, String deviceType, Channel channel, String original) {
        try {
            AbstractDevice device = getOnlineDeviecByIdentAndType(onlineNum, deviceType);
            if (Objects.isNull(device)) {
                device = getDeviceByChannel(channel);
            }
            T808MsgHead head = new T808MsgHead();
            head.setMsgSN(0);
            head.setMsgID(msgId);
            head.setMobile(onlineNum);
            head.setDeviceType(deviceType);
            saveInstruct(head, device, original, isUp);
        } catch (Exception e1) {

        }
    }

    /**
     * 第三方设备，根据唯一标识和协议类型刷新最后接收数据时间
     *
     * @param onlineNum
     * @param deviceType
     */
    public void refreshForwardOnLinStatus(String onlineNum, String deviceType) {
        // Each put replaces the previous timestamp and restarts the idle expiry;
        // removeMonitorStatus ignores the replacement.
        FORWARD_ONLINE_CACHE.put(String.format(ONLINE_KEY, onlineNum, deviceType), SystemTimeClock.getNowTime());
    }

    /**
     *  获取上线设备和数据流设备
     * @return
     */
    public Map<String,Integer> getOnlineCount(){
        // onlineCount is the size of the online device cache, and recvCount is the number of
        // forwarded devices that still have a receive entry.
        Map<String,Integer> count = new HashMap<>();
        count.put("onlineCount", ONLINE_MONITOR_INFO_CACHE.asMap().size());
        count.put("recvCount", FORWARD_ONLINE_CACHE.asMap().size());
        return count;
    }

    /**
     * cleanUp runs Caffeine's pending maintenance, which removes expired receive entries and so
     * fires removeMonitorStatus for them without waiting for other cache activity.
     */
    public void clearupForwardOnLinMap() {
        FORWARD_ONLINE_CACHE.cleanUp();
    }
}
