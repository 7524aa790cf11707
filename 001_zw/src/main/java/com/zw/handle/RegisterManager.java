/*
 * Keeps the in-memory registry that binds a device key "identification_deviceType" to its
 * monitored-object record, and decides whether a connecting device may go online. At startup,
 * updateRegisterTable builds every static cache and then bulk-loads bindings through VehicleDao. A
 * cache miss is filled from Redis, then from the database, and failing both the device is marked
 * unregistered; clickDevice and getRegisteredMonitor(AbstractDevice) also queue such devices to
 * UnknowDeviceQueue. In parallel, accessChannel and the link caches count distinct protocol titles
 * per remote IP and blacklist IPs that exceed the limit or whose tracked channels expire. All
 * state sits in static fields, so updateRegisterTable must have run before any other method
 * touches a cache.
 */
package com.zw.handle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;
import com.github.benmanes.caffeine.cache.RemovalCause;
import com.zw.common.component.AbstractManager;
import com.zw.common.component.CommonVariable;
import com.zw.common.domain.MonitorInfo;
import com.zw.common.domain.UnknowDeviceBean;
import com.zw.common.domain.device.AbstractDevice;
import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.device.UnregisteredDevice;
import com.zw.common.domain.t808.body.f3.StreamObd;
import com.zw.common.redis.RedisBeanQueue;
import com.zw.common.redis.RedisHelper;
import com.zw.common.redis.RedisKeyVariable;
import com.zw.common.redis.domain.RedisBean;
import com.zw.common.utils.DateTimeUtil;
import com.zw.common.utils.JttProtocolTypeEnumUtil;
import com.zw.common.utils.MsgUtil;
import com.zw.config.AbnormalIpConfig;
import com.zw.dao.VehicleDao;
import com.zw.domain.LinkChannelInfo;
import com.zw.handle.t808.T808ReceiveManager;
import com.zw.pcommon.PublicVariable;
import com.zw.queue.UnknowDeviceQueue;

import io.netty.channel.Channel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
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

@Component
public class RegisterManager extends AbstractManager {

	private Logger log = LoggerFactory.getLogger(RegisterManager.class);

	/**
	 * 缓存的大小
	 */
	@Value("${caffeine.size}")
	private Integer caffeineSize;
	/**
	 * Read as minutes; it sets the expire-after-access time of the bound-monitor, monitor-id and
	 * unregistered-device caches, while caffeineSize caps the entry count of every cache built in
	 * updateRegisterTable.
	 */
	@Value("${caffeine.registeredTime}")
	private Integer registeredTime;
	@Autowired
	AbnormalIpConfig abnormalIpConfig;
	/**
	 * 绑定的监控对象基本信息缓存
	 */
	public static LoadingCache<String, MonitorInfo> MONITOR_INFO_CACHE;
	/**
	 * Maps a monitorId to the key under which getRegisteredMonitor last found it; its loader
	 * yields "" for an unseen id, which updateMonitorAccessNetwork treats as absent.
	 */
	public static LoadingCache<String, String> MONITOR_ID_TO_ONLINE_KEY_CACHE;
	/**
	 * Plain maps with no size bound or expiry; an entry stays until replaced or removed through
	 * removeMonitorObdInfoCache.
	 */
	private static Map<String, List<StreamObd>> MONITOR_OBD_INFO_CACHE = new ConcurrentHashMap<>();
	private static Map<String, List<StreamObd>> MONITOR_REPAIR_OBD_INFO_CACHE = new ConcurrentHashMap<>();
	/**
	 * Values are JSON objects built by createOrganizationInfo, holding a boolean "flag" and, only
	 * when found, a "name".
	 */
	private static LoadingCache<String, JSONObject> ORGANIZATION_CACHE;
	public static Random random = new Random();
	// 保存注册监控对象名称与缓存键的对应关系，仅部标协议
	private static Map<String, String> registeredMonitorByName;
	/**
	 * 未注册设备临时存储
	 */
	private static LoadingCache<String, UnregisteredDevice> UNREGISTER_DEVICES_CACHE;

	@Autowired
	private RedisHelper redisHelper;
	/**
	 * Keyed by the channel's remote address string and expiring invalidIpTime seconds after the
	 * write; an entry that expires instead of being removed through invalidateChannel gets its IP
	 * blacklisted by removeLinkChannelInfo.
	 */
	private static LoadingCache<String, LinkChannelInfo> LINK_CHANNEL_LIST;
	/**
	 * Per host IP, a '#'-terminated list of protocol titles; each write restarts its 3-second
	 * life, so titles keep adding up while connections from that IP arrive less than 3 seconds
	 * apart.
	 */
	private static LoadingCache<String, String> LINK_CHANNEL_PORT_LIST;
	/**
	 * Set once at class load, in seconds; for the first 180 seconds after it,
	 * createregisteredDevices loads nothing.
	 */
	private static Long INIT_START_TIME = DateTimeUtil.getNowSecondTimestamp();
	/**
	 * Blocked IPs, each held for 10 minutes after being written; removeLinkIp logs when an entry
	 * expires.
	 */
	private static LoadingCache<String, String> LINK_BLACK_LIST;

	@Autowired
	private VehicleDao vehicleDao;
	@Autowired
	private UnknowDeviceQueue unknowDeviceQueue;
	@Autowired
	private DeviceManager deviceManager;
	@Value("${register.unregisteredMaxSize}")
	private int unregisteredMaxSize;

	/**
	 * False while initMonitorInfo runs, which makes saveUnregisteredDevice refuse every device
	 * during the bulk reload.
	 */
	private static boolean flagToUnregistered = true;

	/**
	 * bindCount is the number of live entries in the bound-monitor cache, and unBindCount the
	 * number in the unregistered-device cache.
	 */
	public JSONObject getRegisterCount() {
		JSONObject object = new JSONObject();
		object.put("bindCount", MONITOR_INFO_CACHE.asMap().size());
		object.put("unBindCount", getUnregisterCacheSize());
		return object;
	}
	public DeviceManager getDeviceManager() {
		return deviceManager;
	}
	public VehicleDao getVehicleDao() {return vehicleDao;}
	public UnknowDeviceQueue getUnknowDeviceQueue() {return unknowDeviceQueue;}

	/**
	 * Every construction replaces the static name map with a new empty one.
	 */
	private RegisterManager() {
		registeredMonitorByName = new ConcurrentHashMap<>();
	}

	@Override
	public void cacheUselessClear() {
		UNREGISTER_DEVICES_CACHE.cleanUp();
		this.initMonitorInfo();
	}

	/**
	 * Loader for MONITOR_INFO_CACHE. A key must split on "_" into exactly two parts, so
	 * "13800000000_1" is looked up while "a_b_1" yields null. It first checks the unregistered
	 * cache, then Redis, then the database. A database hit is written back to Redis; a miss
	 * records the key as unregistered with type 0. Because a Caffeine loader returning null stores
	 * nothing, every later get for a missing key runs this method again.
	 */
	private MonitorInfo createregisteredDevices(String key) {
		MonitorInfo monitorInfo = null;
		if (DateTimeUtil.getNowSecondTimestamp() - INIT_START_TIME < 180) {
			return monitorInfo;
		}
		String[] idents = key.split("_");
		if (idents.length != 2) {
			return monitorInfo;
		}
		String identification = idents[0];
		String deviceType = idents[1];
		try {
			if (isUnregisterd(identification, deviceType)) {
				return monitorInfo;
			}
			String redisKey = String.format(RedisKeyVariable.MONITOR_INFO_ONLINE, identification, deviceType);
			String info = redisHelper.get(redisKey, 5);
			if (StringUtils.isNotEmpty(info)) {
				monitorInfo = JSONObject.parseObject(info, MonitorInfo.class);
				return monitorInfo;
			}
			monitorInfo = getDbMonitorInfoByIdent(identification, deviceType);
			if (Objects.nonNull(monitorInfo)) {
				refreshMonitorInfo(identification, monitorInfo);
				return monitorInfo;
			} else {
				// 放入未注册设备列表
				UnregisteredDevice unregisteredDevice = new UnregisteredDevice();
				unregisteredDevice.setIdentification(identification);
				unregisteredDevice.setDeviceType(deviceType);
				unregisteredDevice.setType(0);
				this.putUnregisterDevicce(unregisteredDevice);
				return monitorInfo;
			}
		} finally {
			// Runs on every return path; putRegistherName ignores a null monitor, so only
			// successful loads reach the name map.
			putRegistherName(key, monitorInfo);
		}
	}

	/**
	 * Loader for the unregistered cache: it never creates a value, so get returns only entries
	 * stored through putUnregisterDevicce and never adds one.
	 */
	private UnregisteredDevice createUnregisteredDevices(String key) {

		return null;
	}

	@PostConstruct
	public synchronized void updateRegisterTable() {
		try {
			MONITOR_INFO_CACHE = Caffeine.newBuilder().maximumSize(caffeineSize)
					.expireAfterAccess(registeredTime, TimeUnit.MINUTES).recordStats()
					.build(key -> createregisteredDevices(key));
			MONITOR_ID_TO_ONLINE_KEY_CACHE = Caffeine.newBuilder().maximumSize(caffeineSize)
					.expireAfterAccess(registeredTime, TimeUnit.MINUTES).recordStats()
					.build(key -> createNullString(key));
			UNREGISTER_DEVICES_CACHE = Caffeine.newBuilder().maximumSize(caffeineSize)
					.expireAfterAccess(registeredTime, TimeUnit.MINUTES).recordStats()
					.build(key -> createUnregisteredDevices(key));
			// The removal listener is called for every removal cause, explicit ones included;
			// removeLinkChannelInfo acts only on EXPIRED.
			LINK_CHANNEL_LIST = Caffeine.newBuilder().maximumSize(caffeineSize)
					.expireAfterWrite(abnormalIpConfig.getInvalidIpTime(), TimeUnit.SECONDS).recordStats()
					.removalListener((String key, LinkChannelInfo value, RemovalCause cause) -> removeLinkChannelInfo(key, value, cause))
					.build(key -> (LinkChannelInfo) createNullObject(key));
			LINK_CHANNEL_PORT_LIST = Caffeine.newBuilder().maximumSize(caffeineSize).expireAfterWrite(3, TimeUnit.SECONDS)
					.recordStats().build(key -> createNullString(key));
			LINK_BLACK_LIST = Caffeine.newBuilder().maximumSize(caffeineSize).expireAfterWrite(10, TimeUnit.MINUTES)
					.recordStats().removalListener((String key, String value, RemovalCause cause) -> removeLinkIp(key, cause))
					.build(key -> createNullString(key));
			ORGANIZATION_CACHE = Caffeine.newBuilder().maximumSize(caffeineSize).expireAfterAccess(10, TimeUnit.MINUTES)
					.recordStats()
					.build(key -> createOrganizationInfo(key));
			initMonitorInfo();
		} catch (Exception ex) {
			log.error("初始化绑定监控对象信息异常:{}", ex.getMessage(), ex);
		}
	}

	/**
	 * Reads the "name" field of the organization hash in Redis (index 10). A missing list, an
	 * empty list, a null value or the literal text "null" gives flag false and no name, so
	 * getOrgNameByOrgUuid returns null for it.
	 */
	private JSONObject createOrganizationInfo(String orgUuid) {
		Set<String> fields = new HashSet<>();
		fields.add("name");
		List<String> values = redisHelper.getHashField(String.format(RedisKeyVariable.ORGANIZATION_INFO_UUID, orgUuid), fields, 10);
		JSONObject org = new JSONObject();
		org.put("flag", Boolean.TRUE);
		if (Objects.isNull(values) || values.isEmpty() || Objects.isNull(values.get(0)) || Objects.equals("null", values.get(0))) {
			org.put("flag", Boolean.FALSE);
		} else {
			org.put("name", values.get(0));
		}
		return org;
	}

	private Object createNullObject(String key) {
		return null;
	}

	/**
	 * Loader for the string caches; for example, LINK_CHANNEL_PORT_LIST.get on a new IP stores and
	 * returns "", which accessChannel then extends.
	 */
	private String createNullString(String key){
		return "";
	}

	/**
	 * 加载车辆、人员、物品的绑定关系到缓存
	 */
	public void initMonitorInfo() {
		flagToUnregistered = false;
		ORGANIZATION_CACHE.invalidateAll();
		registeredMonitorByName.clear();
		List<MonitorInfo> vlist = vehicleDao.getDeviceRegisterInfo(null, 0);
		List<MonitorInfo> plist = vehicleDao.findByPeopleInfo(null, 0);
		List<MonitorInfo> tlist = vehicleDao.getThingRegisterInfo(null, 0);
		List<MonitorInfo> list = new ArrayList<>();
		// 车辆
		list.addAll(vlist);
		// 人员
		list.addAll(plist);
		// 物品
		list.addAll(tlist);
		for (MonitorInfo monitor : list) {
			if (StringUtils.isEmpty(monitor.getDeviceType())) {
				continue;
			}
			String identification = monitor.getSimcardNumber();
			// Picks the key identification by protocol type, the same split
			// getDbMonitorInfoByIdent uses: types 2, 3, 5, 6, 7 and 22 use the device number, 8
			// uses the fake IP and all others the SIM card number; for example, type "1" with SIM
			// "13800000000" gives key "13800000000_1".
			switch (monitor.getDeviceType()) {
			case "2":
			case "3":
			case "7":
			case "6":
			case "5":
			case "22":
				identification = monitor.getDeviceNumber();
				break;
			case "8":
				identification = monitor.getFakeIp();
				break;
			default:
				break;
			}
			// The organization cache was just invalidated, so each group name is read fresh from
			// Redis on first use.
			monitor.setGroupName(getOrgNameByOrgUuid(monitor.getGroupId()));
			// Records whose chosen identification is empty are skipped and never reach the cache.
			if (StringUtils.isNotEmpty(identification)) {
				putRegisteredDevice(identification, monitor);
			}
		}
		flagToUnregistered = true;
	}


	/**
	 * 通过orgUuid获取组织名称
	 */
	private String getOrgNameByOrgUuid(String orgUuid) {
		if (Objects.isNull(orgUuid) || StringUtils.isEmpty(orgUuid)) {
			return null;
		}
		JSONObject organization = ORGANIZATION_CACHE.get(orgUuid);
		if (Objects.nonNull(organization) && organization.containsKey("name")) {
			return organization.getString("name");
		}
		return null;
	}

	/**
	 * 通过终端标识查询数据库中的绑定信息
	 */
	public MonitorInfo getDbMonitorInfoByIdent(String identification, String deviceType) {
		int queryType = 2;
		switch (deviceType) {
		case "2":
		case "3":
		case "7":
		case "6":
		case "5":
		case "22":
			queryType = 1;
			break;
		case "8":
			queryType = 3;
			break;
		default:
			break;
		}
		MonitorInfo monitorInfo = this.getMonitorInfo(identification, queryType);
		if (Objects.nonNull(monitorInfo) && Objects.equals(monitorInfo.getDeviceType(), deviceType)) {
			return monitorInfo;
		}
		return null;
	}

	/**
	 * 通过识别标识查询监控对象信息
	 */
	private MonitorInfo getMonitorInfo(String identification, Integer deviceType) {
		List<MonitorInfo> list = vehicleDao.getDeviceRegisterInfo(identification, deviceType);
		if (Objects.isNull(list) || list.isEmpty()) {
			list = vehicleDao.findByPeopleInfo(identification, deviceType);
		}
		if (Objects.isNull(list) || list.isEmpty()) {
			list = vehicleDao.getThingRegisterInfo(identification, deviceType);
		}
		if (Objects.nonNull(list) && !list.isEmpty()) {
			MonitorInfo monitorInfo = list.get(0);
			monitorInfo.setGroupName(getOrgNameByOrgUuid(monitorInfo.getGroupId()));
			return monitorInfo;
		}
		return null;
	}

	/**
	 * 将绑定关系在缓存中维护
	 */
	public void putRegisteredDevice(String identification, MonitorInfo monitorInfo) {
		// Writes the name map, the local cache and Redis under one shared key, so later lookups in
		// all three agree.
		String cacheKey = String.format("%s_%s", identification, monitorInfo.getDeviceType());
		putRegistherName(cacheKey, monitorInfo);
		MONITOR_INFO_CACHE.put(cacheKey, monitorInfo);
		refreshMonitorInfo(identification, monitorInfo);
	}


	private void putRegistherName(String cacheKey, MonitorInfo monitorInfo) {
		if (Objects.isNull(monitorInfo) || StringUtils.isBlank(cacheKey)) {
			return;
		}
		// Only monitorType 0 records with a non-blank name and a non-null plate color, and only
		// JT808 protocol types, enter the name map.
		if (monitorInfo.getMonitorType() != 0 || StringUtils.isBlank(monitorInfo.getMonitorName())
				|| Objects.isNull(monitorInfo.getPlateColor())) {
			return;
		}

		if (JttProtocolTypeEnumUtil.isJT808ProtocolType(monitorInfo.getDeviceType())) {
			registeredMonitorByName.put(monitorInfo.getMonitorName(), cacheKey);
		}
	}

	/**
	 * 将监控对象信息写入redis，并移除旧的监控对象缓存
	 */
	private void refreshMonitorInfo(String identification, MonitorInfo monitorInfo) {
		String redisKey = String.format(RedisKeyVariable.MONITOR_INFO_ONLINE, identification,
				monitorInfo.getDeviceType());
		RedisBean addInfo = new RedisBean(redisKey, JSON.toJSONString(monitorInfo), 5, 86400);
		RedisBeanQueue.putRedisBean(addInfo);
		this.removeOldMonitorInfo(identification, monitorInfo.getDeviceType());
	}

	/**
	 * 移除旧的监控对象缓存
	 */
	private void removeOldMonitorInfo(String identification, String deviceType) {
		// This key is the bare identification_deviceType, distinct from the formatted
		// MONITOR_INFO_ONLINE key written just before.
		RedisBean delInfo = new RedisBean(identification + "_" + deviceType, 5);
		RedisBeanQueue.putRedisBean(delInfo);
	}

	/**
	 * 标识是否为车联网车辆
	 */
	public void updateMonitorAccessNetwork(String monitorId) {
		// Works only after getRegisteredMonitor has stored this monitorId's key; an unknown id
		// loads "" and the method returns. The updated record is re-put, so Redis gets the new
		// flag as well.
		String onlineKey = MONITOR_ID_TO_ONLINE_KEY_CACHE.get(monitorId);
		if (Objects.isNull(onlineKey) || StringUtils.isEmpty(onlineKey)) {
			return;
		}
		String[] strings = onlineKey.split("_");
		MonitorInfo monitorInfo = getRegisteredMonitor(strings[0], strings[1]);
		if (Objects.isNull(monitorInfo)) {
			return;
		}
		monitorInfo.setAccessNetwork(1);
		this.putRegisteredDevice(strings[0], monitorInfo);

	}

	/**
	 * 移除监控对象绑定缓存
	 */
	public void removeRegisteredDevice(String identification, String deviceType) {
		// get may run the loader, reaching Redis or the database for a key that isn't cached,
		// before the entry is finally invalidated. The device, its status data and its name
		// mapping are removed only when a record was found.
		String cacheKey = String.format("%s_%s", identification, deviceType);
		MonitorInfo monitorInfo = MONITOR_INFO_CACHE.get(cacheKey);
		if (Objects.nonNull(monitorInfo)) {
			registeredMonitorByName.remove(monitorInfo.getMonitorName());
			deviceManager.removeByDeviceId(monitorInfo.getDeviceId(), true);
			deviceManager.removeDeviceData(String.format("%s-vehiclestatus", monitorInfo.getMonitorId()));
		}
		redisHelper.del(String.format(RedisKeyVariable.MONITOR_INFO_ONLINE, identification, deviceType), 5);
		MONITOR_INFO_CACHE.invalidate(cacheKey);
	}

/////////////////////////////////////////////////////////////////由此下为注册信息缓存相关方法/////////////////////////////////////////

	public MonitorInfo getRegisteredMonitor(String identification, String deviceType) {
		// When getMobileByYuTong maps the identification to another value, the lookup switches to
		// that value under type "1". On a hit, the monitorId is recorded against the key used so
		// updateMonitorAccessNetwork can find it again.
		String tempIdentification = deviceManager.getMobileByYuTong(deviceType, identification);
		String key = identification + "_" + deviceType;
		if(!Objects.equals(tempIdentification, identification)){
			key = tempIdentification + "_1";
		}
		MonitorInfo monitorInfo = MONITOR_INFO_CACHE.get(key);
		if (Objects.nonNull(monitorInfo)) {
			MONITOR_ID_TO_ONLINE_KEY_CACHE.put(monitorInfo.getMonitorId(), key);
		}
		return monitorInfo;
	}

	public MonitorInfo getRegisteredMonitor(String identification, int deviceType) {
		return getRegisteredMonitor(identification, String.valueOf(deviceType));
	}

	/**
	 * On a miss it logs and calls saveUnregisteredDevice, which may queue the device for
	 * registration.
	 */
	public MonitorInfo getRegisteredMonitor(AbstractDevice device) {
		String identification = device.getIdentification();
		String deviceType = device.getDeviceType();
		MonitorInfo monitorInfo = this.getRegisteredMonitor(identification, deviceType);
		if (Objects.isNull(monitorInfo)) {
			log.warn("{}:未找到平台绑定关系,channel:{}", device.getIdentification(), device.getRemoteAddress());
			// 保存未匹配到绑定关系的终端
			if (this.saveUnregisteredDevice(device)) {
				log.info("上线标识:{},上线协议:{}；未找到平台绑定关系，极速录入处理!", identification, deviceType);
			}
		}
		return monitorInfo;
	}

	/**
	 * plateColor must be non-null, because the switch in getMonitorNameByColor unboxes it. It
	 * tries the colored name first and falls back to the plain name; for example, ("A12345", 2)
	 * looks up "A12345-黄" and then "A12345". A record is returned only when its plate color text
	 * equals plateColor.toString(); a missing record returns null.
	 */
	public MonitorInfo getMonitorByMonitorNameAndColor(String monitorName, Integer plateColor) {

		String identificationKey = registeredMonitorByName.get(getMonitorNameByColor(monitorName, plateColor));
		if (StringUtils.isEmpty(identificationKey)) {
			identificationKey = registeredMonitorByName.get(monitorName);
		}
		if (StringUtils.isEmpty(identificationKey)) {
			return null;
		}
		String[] idents = identificationKey.split("_");
		MonitorInfo monitorInfo = this.getRegisteredMonitor(idents[0], idents[1]);
		if (monitorInfo == null
				|| (monitorInfo != null && Objects.equals(monitorInfo.getPlateColor(), plateColor.toString()))) {
			return monitorInfo;
		}
		return null;
	}

	/**
	 * Codes other than 1, 2, 3, 4, 93 and 94 leave the name unchanged.
	 */
	private String getMonitorNameByColor(String monitorName, Integer plateColor) {
		switch (plateColor) {
		case 1:
			monitorName += "-蓝";
			break;
		case 2:
			monitorName += "-黄";
			break;
		case 3:
			monitorName += "-黑";
			break;
		case 4:
			monitorName += "-白";
			break;
		case 93:
			monitorName += "-渐变绿";
			break;
		case 94:
			monitorName += "-黄绿";
			break;
		}
		return monitorName;
	}

	/**
	 * True when there is no record or a type 0 record; type 0 is set by the cache loader and type
	 * 1 once the device has been queued, so queuing happens once per cache entry.
	 */
	public boolean isPutUnRegister(AbstractDevice device) {
		UnregisteredDevice unregisteredDevice = this.getUnregistered(device.getIdentification(), device.getDeviceType());
		if (Objects.isNull(unregisteredDevice)) {
			return Boolean.TRUE;
		}
		if (Objects.equals(unregisteredDevice.getType(), 0)) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	/**
	 * Guards run in order: reload in progress, null device, isCheckYuTong, and an identification
	 * that is blank or outside 3 to 30 characters. A device that passes is queued as "insert" and
	 * marked type 1. Repeat calls then return false until the entry expires, registeredTime
	 * minutes after the last access, or is invalidated. An exception is logged and reported as
	 * true.
	 */
	public boolean saveUnregisteredDevice(AbstractDevice abstractDevice) {
		try {
			if (!flagToUnregistered) {
				return Boolean.FALSE;
			}
			if (Objects.isNull(abstractDevice)) {
				return Boolean.FALSE;
			}
			if (abstractDevice.isCheckYuTong()) {
				return Boolean.FALSE;
			}
			String ident = abstractDevice.getIdentification();
			String deviceType = abstractDevice.getDeviceType();
			if (StringUtils.isBlank(ident) || ident.length() < 3 || ident.length() > 30) {
				log.error("非法注册且唯一标识异常:{}", ident);
				return Boolean.FALSE;
			}
			// 类型为0时添加，已添加过(类型1)则不再重复添加到未注册列表
			if (!isPutUnRegister(abstractDevice)) {
				return Boolean.FALSE;
			}
			UnknowDeviceBean ub = new UnknowDeviceBean();
			ub.setAbstractDevice(abstractDevice);
			ub.setDeviceType(deviceType);
			ub.setIdentification(ident);
			ub.setType("insert");
			unknowDeviceQueue.putUnknowDevice(ub);
			UnregisteredDevice unRegister = new UnregisteredDevice();
			unRegister.setDeviceType(deviceType);
			unRegister.setType(1);
			unRegister.setIdentification(ident);
			putUnregisterDevicce(unRegister);
			return Boolean.TRUE;
		} catch (Exception ex) {
			log.error("检测未注册的车辆信息:{}", ex.getMessage(), ex);
			return Boolean.TRUE;
		}

	}

	/**
	 * Tracks connections by IP and disconnects an IP that offers more than three distinct protocol
	 * titles. For example, cached "A#B#C#" plus a new title "D" gives "A#B#C#D#", and split("#")
	 * yields 4, which is over the limit. The IP is then blacklisted and every tracked channel
	 * whose address contains it is closed. A title already in the list leaves the count unchanged.
	 */
	public void accessChannel(Channel channel, String protocolTitle) {
		try {
			String hostIp = MsgUtil.getIpByChannel(channel);
			// 入网黑名单限制
			if (abnormalIpConfig.checkAccessIp(hostIp)) {
				return;
			}
			// 对端平台连接不做统计
			if (T808ReceiveManager.checkPeerPlatform(channel)) {
				return;
			}
			LinkChannelInfo linkChannelInfo = new LinkChannelInfo();
			linkChannelInfo.setChannel(channel);
			linkChannelInfo.setProtocolTitle(protocolTitle);
			linkChannelInfo.setLinkTime(DateTimeUtil.getNowTimestamp());
			String linkInfos = LINK_CHANNEL_PORT_LIST.get(hostIp);
			if (!linkInfos.contains(protocolTitle)) {
				linkInfos += protocolTitle + "#";
			}
			int linkCount = linkInfos.split("#").length;
			if (linkCount > 3) {
				channel.close();
				if (!LINK_BLACK_LIST.asMap().containsKey(hostIp)) {
					LINK_BLACK_LIST.put(hostIp, hostIp);
					log.warn("异常连接IP:{},指定时间内连接：{}；不同通道类型({})，暂停该IP接入系统", hostIp, linkCount, linkInfos);
				}
				// 尝试清理通道
				LINK_CHANNEL_LIST.asMap().keySet().stream().forEach(subKey -> {
					if (subKey.contains(hostIp)) {
						LinkChannelInfo info = LINK_CHANNEL_LIST.get(subKey);
						if (info != null && info.getChannel() != null) {
							info.getChannel().close();
						}
						LINK_CHANNEL_LIST.invalidate(subKey);
						log.warn("疑是异常连接IP:{}，关联有关异常连接通道:{}", hostIp, subKey);
					}
				});
				return;
			}
			LINK_CHANNEL_LIST.put(channel.remoteAddress().toString(), linkChannelInfo);
			LINK_CHANNEL_PORT_LIST.put(hostIp, linkInfos);
		} finally {
			// Runs even after the early returns; refresh("") reloads the entry under the empty
			// key, which the removal listeners skip.
			if (abnormalIpConfig.isEnable()) {
				LINK_CHANNEL_PORT_LIST.refresh("");
				LINK_CHANNEL_LIST.refresh("");
				LINK_BLACK_LIST.refresh("");
			}
		}

	}

	/**
	 * Explicit removal reaches removeLinkChannelInfo with a non-EXPIRED cause, so it does not
	 * blacklist the IP.
	 */
	public void invalidateChannel(String remoteAddress) {
		LINK_CHANNEL_LIST.invalidate(remoteAddress);
	}

	/**
	 * 连接通道因为异常连接删除处理
	 *
	 * @param remoteAddress
	 * @param value
	 * @param cause
	 */
	private void removeLinkChannelInfo(String remoteAddress, LinkChannelInfo value, RemovalCause cause) {
		if (Objects.equals(cause.name(), "EXPIRED") && !Objects.equals("", remoteAddress)) {
			if (value != null && value.getChannel() != null) {
				value.getChannel().close();
			}
			String ip = MsgUtil.getIpByChannel(remoteAddress);
			if (!LINK_BLACK_LIST.asMap().containsKey(ip)) {
				LINK_BLACK_LIST.put(ip, ip);
				log.warn("疑是异常连接IP:{}，暂停该IP接入系统（{}）", ip, remoteAddress);
			}
			if (LINK_CHANNEL_LIST.asMap().isEmpty()) {
				return;
			}

			LINK_CHANNEL_LIST.asMap().keySet().stream().forEach(subKey -> {
				if (subKey.contains(ip)) {
					LinkChannelInfo info = LINK_CHANNEL_LIST.get(subKey);
					if (info != null && info.getChannel() != null) {
						info.getChannel().close();
					}
					LINK_CHANNEL_LIST.invalidate(subKey);
					log.warn("疑是异常连接IP:{}，关联有关异常连接通道:({}){}", ip, info == null ? null : info.getProtocolTitle(), subKey);
				}
			});
		}
	}

	/**
	 * 判断连接IP是否拒绝接入(黑名单内为true)
	 *
	 * @param channel
	 * @return true 拒绝接入，关闭连接
	 */
	public boolean checkLinkIp(Channel channel) {
		String linkIp = MsgUtil.getIpByChannel(channel);
		// 刷新黑名单缓存
		LINK_BLACK_LIST.refresh("");
		// 复用IP直接放过
		if (abnormalIpConfig.checkResuseIp(linkIp)) {
			return true;
		}
		if (abnormalIpConfig.checkAccessIp(linkIp)) {
			return LINK_BLACK_LIST.asMap().containsKey(MsgUtil.getIpByChannel(channel));
		} else {
			return true;
		}
	}

	/**
	 * 黑名单IP删除日志
	 *
	 * @param key
	 * @param cause
	 */
	private void removeLinkIp(String key, RemovalCause cause) {
		if (Objects.equals(cause.name(), "EXPIRED") && !Objects.equals("", key)) {
			log.warn("异常连接IP解封:{}", key);
		}
	}

	private void putUnregisterDevicce(UnregisteredDevice device) {
		String key = String.format("%s_%s", device.getIdentification(), device.getDeviceType());
		UNREGISTER_DEVICES_CACHE.put(key, device);
	}

	private int getUnregisterCacheSize() {
		return UNREGISTER_DEVICES_CACHE.asMap().size();
	}

	/**
	 * 判断是否为未注册设备
	 *
	 * @param identification
	 * @param deviceType
	 * @return
	 */
	public boolean isUnregisterd(String identification, String deviceType) {
		return Objects.nonNull(getUnregistered(identification, deviceType));
	}

	public UnregisteredDevice getUnregistered(String identification, String deviceType) {
		String key = String.format("%s_%s", identification, deviceType);
		return UNREGISTER_DEVICES_CACHE.get(key);
	}

	/**
	 * Reuses the unknown-device queue with a different type tag; failures are logged and
	 * swallowed.
	 */
	public void updateChassisNumber(UnknowDeviceBean ub) {
		try {
			ub.setType("updateMonitorInfoChassisNumber");
			unknowDeviceQueue.putUnknowDevice(ub);
		} catch (Exception ex) {
			log.error("修改车辆车架号:{}", ex.getMessage(), ex);
		}
	}

	/**
	 * Blank arguments are ignored, so a malformed key is never built.
	 */
	public void invaliedUnregistered(String identification, String deviceType) {
		if (StringUtils.isBlank(identification) || StringUtils.isBlank(deviceType)) {
			return;
		}
		String key = String.format("%s_%s", identification, deviceType);
		UNREGISTER_DEVICES_CACHE.invalidate(key);
	}

	/**
	 * 添加监控对象实时obd缓存信息
	 *
	 * @param identification 惟一标识
	 * @param streamObds     实时obd信息
	 */
	public void addMonitorObdInfoCache(String identification, List<StreamObd> streamObds) {
		MONITOR_OBD_INFO_CACHE.put(identification, streamObds);
	}

	public void removeMonitorObdInfoCache(String identification) {
		MONITOR_OBD_INFO_CACHE.remove(identification);
		MONITOR_REPAIR_OBD_INFO_CACHE.remove(identification);
	}

	/**
	 * 根据惟一标识获取监控对象实时obd信息
	 *
	 * @param identification 惟一标识
	 * @return 实时obd信息
	 */
	public List<StreamObd> getMonitorObdInfoByIdent(String identification) {
		// The default empty list is created fresh on each call and is not stored.
		return MONITOR_OBD_INFO_CACHE.getOrDefault(identification, new ArrayList<>());
	}

	public List<StreamObd> addMonitorRepairObdCache(String identification, List<StreamObd> streamObds) {
		// Returns the list previously stored for this identification, or null if there was none,
		// as Map.put does.
		return MONITOR_REPAIR_OBD_INFO_CACHE.put(identification, streamObds);
	}

	public List<StreamObd> getMonitorRepairObdByIdent(String identification) {
		return MONITOR_REPAIR_OBD_INFO_CACHE.getOrDefault(identification, new ArrayList<>());
	}

	/**
	 * 清理未绑定车辆列表
	 */
	public void clearUnregisteredDevice() {
		UNREGISTER_DEVICES_CACHE.invalidateAll();
	}


	/**
	 * 校验设备是否可以上线
	 * @param protocolType
	 * @param device
	 * @param channel
	 * @return
	 */
	public boolean clickDevice(String protocolType, OnlineDevice device, Channel channel) {
		return clickDevice(protocolType, device, channel, "", Boolean.TRUE, Boolean.TRUE);
	}

	public boolean clickDevice(String protocolType, OnlineDevice device, String identification, Channel channel) {
		return clickDevice(protocolType, device, channel, identification, Boolean.TRUE, Boolean.TRUE);
	}

	public boolean clickDevice(String protocolType, OnlineDevice device, String identification, Channel channel, String remoteAddress) {
		return clickDevice(protocolType, device, channel, identification, Boolean.TRUE, Boolean.TRUE, remoteAddress);
	}

	public boolean clickDevice(String protocolType, OnlineDevice device, Channel channel, String identification, Boolean isCloseChannel, boolean isClearChannel) {
		return clickDevice(protocolType, device, channel, identification, isCloseChannel, isClearChannel, channel.remoteAddress().toString());
	}

	/**
	 * 判断点选设备是否可以上线，若为重复连接，则清理原连接
	 * @param protocolType 协议名称
	 * @param device 未经验证设备
	 * @param channel 通道类
	 * @param identification 原始标识，可能为空
	 * @param isCloseChannel 是否需要关闭当前重复通道
	 * @param isClearChannel 是否需要清理重复通道
	 * @param remoteAddress 当前remoteAddress地址
	 * @return 是否需要关闭
	 */
	public boolean clickDevice(String protocolType, OnlineDevice device, Channel channel, String identification, Boolean isCloseChannel, boolean isClearChannel, String remoteAddress) {
		if (Objects.isNull(device)) {
			if (StringUtils.isNotBlank(identification)) {
				log.warn("{}:设备未完成注册或鉴权,channel:{},online:{},系统自动关闭", protocolType, remoteAddress, identification);
			} else {
				log.warn("{}:设备未完成注册或鉴权,channel:{},系统自动关闭", protocolType, remoteAddress);
			}
			if (isCloseChannel) {
				channel.close();
			}
			return Boolean.TRUE;
		}
		if (!device.isAuth()) {
			log.warn("{}:设备未完成鉴权,channel:{},online:{},系统自动关闭", protocolType, remoteAddress, device.getIdentification());
			if (isCloseChannel) {
				channel.close();
			}
			return Boolean.TRUE;
		}
		if (CommonVariable.ALLOW_RECEIVE_LEVEL == 2) {
			log.warn("{}:系统超限，拒绝所有监控对象上线,channel:{},online:{},系统自动关闭", protocolType, remoteAddress, device.getIdentification());
			if (isCloseChannel) {
				channel.close();
			}
			return Boolean.TRUE;
		}
		if (!PublicVariable.checkAllowReceive(device)) {
			log.warn("{}:系统超限，仅允许订阅的监控对象上线,channel:{},online:{},系统自动关闭", protocolType, remoteAddress, device.getIdentification());
			if (isCloseChannel) {
				channel.close();
			}
			return Boolean.TRUE;
		}
		MonitorInfo monitorInfo = getRegisteredMonitor(device);
		if (Objects.isNull(monitorInfo)) {
			log.warn("{}:未找到平台绑定关系,channel:{},online:{},系统自动关闭", protocolType, remoteAddress, device.getIdentification());
			if (isCloseChannel) {
				channel.close();
			}
			return Boolean.TRUE;
		}
		// 校验重复连接，重复时按isCloseChannel决定关闭当前连接或替换为当前连接
		if (checkChannelRepeat(protocolType, device, isClearChannel, remoteAddress)) {
			if (isCloseChannel) {
				channel.close();
				return Boolean.TRUE;
			} else {
				device.setChannel(channel);
				device.setRemoteAddress(remoteAddress);
				return Boolean.FALSE;
			}
		}
		device.setChannel(channel);
		device.setRemoteAddress(remoteAddress);
		return Boolean.FALSE;
	}

	/**
	 * 连接通道是否重复，若重复则清理老通道
	 * @param protocolType 协议名称
	 * @param device 在线设备
	 * @param isClearChannel 是否尝试清理通道
	 * @param newAddress 新地址
	 */
	public Boolean checkChannelRepeat(String protocolType, AbstractDevice device, boolean isClearChannel, String newAddress) {
		if (Objects.isNull(device) || Objects.isNull(device.getChannel())) {
			return Boolean.FALSE;
		}
		String oldAddress = device.getRemoteAddress();
		if (Objects.equals(newAddress, oldAddress)) {
			return Boolean.FALSE;
		} else {
			String identification = device.getIdentification();
			if (device.is808Peer()) {
				log.warn("{}:链接通道变更,online:{}, 新channel:{}, 老channel:{}", protocolType, identification, newAddress, oldAddress);
				deviceManager.invalidChannelOnline(oldAddress, identification);
			} else {
				log.warn("{}:链接通道变更,online:{}，保留channel:{},关闭channel:{}", protocolType, identification, newAddress, oldAddress);
				if (isClearChannel) {
					deviceManager.invalidChannelOnline(oldAddress);
				}
				device.getChannel().close();
			}
			return Boolean.TRUE;
		}
	}
}
