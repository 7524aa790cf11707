/*
 * Keeps a bounded, access-expiring Caffeine cache of subscriptions keyed by device number, and
 * uses it to decide whether a device's messages are pushed to web sockets. `initDeviceDataMap`
 * builds the cache after injection, and the static methods read that static field, so they need it
 * to have run first. `updateSubscriptionMsg` fills the cache, `checkDevice` tests a device against
 * it, and `sendMsgToSocket` formats timestamped text and hands it to `WebSocketQueue`.
 */
package com.zw.handle.web;

import com.alibaba.fastjson.JSON;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;
import com.zw.common.domain.SubscriptionMsg;
import com.zw.common.domain.WebSocketMsg;
import com.zw.common.domain.device.OnlineDevice;
import com.zw.queue.WebSocketQueue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/***
 * WebSocket消息推送管理器
 */
@Component
public class WebSocketManager {
	private Logger log = LoggerFactory.getLogger(WebSocketManager.class);
	@Value("${caffeine.size}")
	private Integer caffeineSize;

	/**
	 * 状态缓存时长，单位 分钟
	 */
	@Value("${caffeine.monitorStatusTime}")
	private Integer monitorStatusTime;

	/**
	 * 报警缓存时长，单位 分钟
	 */
	@Value("${caffeine.monitorAlarmTime}")
	private Integer monitorAlarmTime;

	// 订阅缓存
	private static LoadingCache<String, SubscriptionMsg> subscriptionMap;

	@PostConstruct
	public void initDeviceDataMap() {
		// The cache holds at most `caffeineSize` entries, each expiring after `monitorAlarmTime`
		// minutes without access. The loader returns null, so a miss yields null and stores
		// nothing.
		subscriptionMap = Caffeine.newBuilder().maximumSize(caffeineSize).expireAfterAccess(monitorAlarmTime,
				TimeUnit.MINUTES).recordStats().build(key -> createSubscriptionMap(key));
	}

	/**
	 * 订阅缓存未命中时的加载方法，不加载任何数据
	 * 
	 * @param key 设备号
	 * @return null
	 */
	private SubscriptionMsg createSubscriptionMap(String key) {
		
		return null;

	}

	/**
	 * 更新订阅，设备号不存在时才加入
	 * 
	 * @param msg 订阅消息
	 */
	public static void updateSubscriptionMsg(SubscriptionMsg msg) {
		// `get` goes through the loader, whose null means absent, so an existing subscription for
		// the same device number is never replaced.
		if (null == subscriptionMap.get(msg.getDeviceNumber())) {
			subscriptionMap.put(msg.getDeviceNumber(), msg);
		}

	}

	/**
	 * 检查设备是否已订阅
	 * 
	 * @param deviceNumber
	 * @param mobile
	 * @param plateNumber
	 * @return
	 */
	public static boolean checkDevice(String deviceNumber, String mobile, String plateNumber) {
		// A null or empty device number never counts as subscribed.
		if (StringUtils.isEmpty(deviceNumber)) {
			return Boolean.FALSE;
		}
		SubscriptionMsg msg = subscriptionMap.get(deviceNumber);
		if (Objects.isNull(msg)) {
			return Boolean.FALSE;
		}
		if (Objects.equals(msg.getMobile(), mobile)) {
			return Boolean.TRUE;
		}
		if (Objects.equals(msg.getDeviceNumber(), deviceNumber)) {
			return Boolean.TRUE;
		}
		if (Objects.equals(msg.getPlateNumber(), plateNumber)) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	public static void sendMsgToSocket(OnlineDevice device, String title, Object message) {
		// Computed before the null check, so a missing or blank device number is passed on as the
		// empty string.
		String deviceNumber = (Objects.nonNull(device) && StringUtils.isNotBlank(device.getDeviceNumber())) ? device.getDeviceNumber() : "";
		if (Objects.isNull(message) || Objects.isNull(device)) {
			return;
		}

		if (!checkDevice(device.getDeviceNumber(), device.getSimcardNumber(), device.getMonitorName())) {
			return;
		}
		sendMsgToSocket(title, message, deviceNumber);
	}

	public static void sendMsgToSocket(String title, Object message, String deviceNumber) {

		// A new formatter is created on each call. The result is time, "-", title, then the
		// message itself if it is a String, otherwise its JSON.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		String time = sdf.format(new Date());
		String socketMsg = time + "-" + title;
		if (message instanceof String)
			socketMsg += message;
		else
			socketMsg += JSON.toJSONString(message);

		WebSocketMsg webSocketMsg = new WebSocketMsg();
		webSocketMsg.setDeviceNumber(deviceNumber);
		webSocketMsg.setMsg(socketMsg);
		WebSocketQueue.sendMsg(webSocketMsg);
	}

}
