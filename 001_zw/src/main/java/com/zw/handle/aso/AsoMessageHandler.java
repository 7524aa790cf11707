/*
 * Handles T808 messages from type "9" devices on a Netty channel. For each message it finds the
 * channel's OnlineDevice or registers one, lets RegisterManager stop the message on a roll-call
 * check, then dispatches by message ID. For location reports (0x0200) with GPS status bit 1 at 0,
 * coordinates come from cell and WiFi data through GouldUtil. Those reports are then pushed to web
 * clients and acknowledged with a result that flags waiting commands in the Redis "aso" cache, and
 * any such commands are then written to the channel. Pass-through uplinks (0x0900) clear their
 * matching standby entry and go to all web clients; every other ID only gets a general
 * acknowledgement.
 */
package com.zw.handle.aso;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.MonitorInfo;
import com.zw.common.domain.aso.PenetrateUpAso;
import com.zw.common.domain.db.LbsInfo;
import com.zw.common.domain.db.WifiInfo;
import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.message.LocationInfo;
import com.zw.common.domain.message.LocationInfoUtil;
import com.zw.common.domain.message.LocationStromInfo;
import com.zw.common.domain.t808.T808Message;
import com.zw.common.domain.t808.T808MsgHead;
import com.zw.common.domain.t808.body.LbsMsg;
import com.zw.common.domain.t808.body.T808GpsInfo;
import com.zw.common.domain.t808.body.WiFiMsg;
import com.zw.common.utils.ConstantUtil;
import com.zw.common.utils.ConverUtil;
import com.zw.common.utils.MsgUtil;
import com.zw.component.RedisCacheUtil;
import com.zw.gould.GouldUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.web.WebClientManager;
import com.zw.protocol.util.T808MessageUtil;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AsoMessageHandler {
	private Logger log = LoggerFactory.getLogger(AsoMessageHandler.class);
	@Autowired
	private GouldUtil gouldUtil;
	@Autowired
	private T808MessageUtil t808MessageUtil;
	@Autowired
	private MsgUtil msgUtil;
	@Autowired
	private WebClientManager webClientManager;
	@Autowired
	private DeviceManager deviceManager;
	@Autowired
	private RegisterManager registerManager;
	@Autowired
	private RedisCacheUtil redisCacheUtil;
	/**
	 * Device type stamped on every device built by register().
	 */
	private static String deviceType = "9";
	/**
	 * Log prefix shared by printLog, clickDevice and the error logs in this class.
	 */
	private static String logTitle = "ZYM超待";

	public void handle(ChannelHandlerContext ctx, T808Message msg) throws Exception {
		registerManager.invalidateChannel(ctx.channel().remoteAddress().toString());
		T808MsgHead head = msg.getMsgHead();
		Integer msgId = head.getMsgID();
		String mobile = head.getMobile();
		// 查询缓存设备注册信息
		OnlineDevice device = deviceManager.getDeviceByChannel(ctx.channel());
		// No device bound to this channel yet: register() builds one, and a null result (no
		// monitor binding or addOnline refused) drops the message without any acknowledgement.
		if (Objects.isNull(device)) {
			device = register(head, ctx);
			if (Objects.isNull(device)) {
				return;
			}
		}
		t808MessageUtil.printLog(logTitle, msg, msgId, device);
		// 检测设备是否被点名了
		if (registerManager.clickDevice(logTitle, device, mobile, ctx.channel())) {
			return;
		}
		MonitorInfo monitorInfo = registerManager.getRegisteredMonitor(device);
		// Rebinds the device to the channel this message came in on before any handler replies
		// through it.
		device.setChannel(ctx.channel());
		// 消息任务分发器
		switch (msgId) {
		case 0x0200:
			position(msg, device, monitorInfo);
			// Order matters: the location is pushed first, then the ack carries 0xFF when commands
			// are cached, and only in that case are the cached commands written to the channel.
			boolean isCache = common(device, msg.getMsgHead());
			if(isCache) {
				getSendCacheMessage(ctx.channel(), mobile);
			} 
			
			break;
		case 0x0900:
			dealDeviceGeAck(msg, device, monitorInfo);
			break;
		default:
			// Every other message ID is acknowledged with result 0 and nothing else.
			t808MessageUtil.DeviceCommonAck(device, msg.getMsgHead(), 0);
			break;
		}
	}

	/**
	 * 终端透传消息处理
	 * @param msg
	 * @param device
	 * @param monitorInfo
	 */
	private void dealDeviceGeAck(T808Message msg, OnlineDevice device, MonitorInfo monitorInfo) {
		T808MsgHead head = msg.getMsgHead();
		String mobile = head.getMobile();
		try {
			PenetrateUpAso ack = (PenetrateUpAso) msg.getMsgBody();
			// Only type 0x01 bodies answer a cached command; any other type returns early, but the
			// finally block still forwards the message.
			if (Objects.isNull(ack.getType()) || ack.getType() != 0x01) {
				return;
			}
			// Drops the standby entry matched by the answered message ID and its serial number
			// from the "aso" cache of this mobile.
			redisCacheUtil.removeStandByMsgId("aso", mobile, ack.getAnswerIDACK(), ack.getAckMSN());
		} catch (Exception ex) {
			log.error("{};终端透传指令上传异常:{}", logTitle, ex.getMessage(), ex);
		} finally {
			// Runs on every path, including a type mismatch or an exception, so web clients always
			// receive the uplink.
			webClientManager.sendMsgToAll(msgUtil.getMsg(msg, monitorInfo));
		}

	}

	/**
	 * 反向定位
	 * @param msg
	 * @param device
	 * @param monitorInfo
	 * @throws Exception
	 */
	private void position(T808Message msg, OnlineDevice device, MonitorInfo monitorInfo) throws Exception {
		T808GpsInfo gpsInfo = (T808GpsInfo) msg.getMsgBody();
		// Reads bit 1 of the status word; only when it is 0 is the position resolved from cell and
		// WiFi data instead of the reported coordinates.
		int checkGps = ConverUtil.binaryLongWithOne(gpsInfo.getStatus(), 1);
		// Defaults to the GPS type; it is replaced only when the lookup answer contains a
		// latitude.
		gpsInfo.setLocationType(ConstantUtil.LOCATION_TYPE_GPS);
		if (checkGps == 0) {
			JSONObject body = lbsWifiToPosition(device, gpsInfo);
			if (Objects.nonNull(body)) {
				// An answer without latitude, or a null answer, leaves the device's own
				// coordinates and the GPS type in place.
				if (body.containsKey("latitude")) {
					gpsInfo.setLatitude(body.getDouble("latitude"));
					gpsInfo.setLongitude(body.getDouble("longitude"));
					gpsInfo.setLocationType(body.getInteger("locationType"));
				}
			} 
		}
		msg.setMsgBody(gpsInfo);
		handlePosition(msg, device, monitorInfo);
	}

	/**
	 * 发送至WEB端
	 * @param msg
	 * @param device
	 * @param monitorInfo
	 * @throws Exception
	 */
	private void handlePosition(T808Message msg, OnlineDevice device, MonitorInfo monitorInfo) throws Exception {
		// Builds a LocationInfo from the GPS body and monitor, converts it to the stream form and
		// sends it with a GPS head built from this message's serial number.
		T808GpsInfo gpsInfo = (T808GpsInfo) msg.getMsgBody();
		LocationInfo position = LocationInfoUtil.getASOLocation(gpsInfo, monitorInfo);
		LocationStromInfo locationStromInfo = LocationInfoUtil.LocationToStrom(position, gpsInfo);
		this.webClientManager.sendLocationToWeb(device, locationStromInfo, 
				this.msgUtil.getGpsMsgHead(msg.getMsgHead().getMsgSN().intValue()));
	}

	/**
	 * 调用反向定位接口
	 * @param device
	 * @param gpsInfo
	 * @return
	 */
	private JSONObject lbsWifiToPosition(OnlineDevice device, T808GpsInfo gpsInfo) {
		// Returns null when the body has neither cell nor WiFi entries. Otherwise it returns the
		// GouldUtil answer tagged with the location type it used.
		List<LbsInfo> lbsInfos = new ArrayList<LbsInfo>();
		List<WifiInfo> wifiInfos = new ArrayList<WifiInfo>();
		// Holds the strongest cell RSSI seen so far. Each entry whose RSSI is at least this value
		// overwrites gpsInfo's signal strength.
		int signal = 0;
		// Only the first LbsData entry is read; any further entries are ignored.
		if (gpsInfo.getLbsData() != null && !gpsInfo.getLbsData().isEmpty() && gpsInfo.getLbsData().get(0).getLbsMsg() != null) {
			List<LbsMsg> lbsMsgs = gpsInfo.getLbsData().get(0).getLbsMsg();
			LbsInfo info = new LbsInfo();
			info.setCountryCode(lbsMsgs.get(0).getMCC());
			info.setMnc(lbsMsgs.get(0).getMNC());
			info.setAreaCode(lbsMsgs.get(0).getLAC());
			info.setCellId(lbsMsgs.get(0).getCI());
			if (null != lbsMsgs.get(0).getRSSI()) {
				info.setSignalStrength(lbsMsgs.get(0).getRSSI());
			}
			if (signal <= info.getSignalStrength()) {
				signal = info.getSignalStrength();
				gpsInfo.setSignalStrength(info.getSignalStrength());
			}
			lbsInfos.add(info);
			// The loop starts at 1 to skip the first entry, which is already added, but a
			// single-entry list resets it to 0. For example, one cell entry yields two LbsInfo
			// items.
			int index = 1;
			if(lbsMsgs.size() == 1) {
				index=0;
			}
			for (int i = index; i < lbsMsgs.size(); i++) {
				LbsMsg lm = lbsMsgs.get(i);
				LbsInfo nearby = new LbsInfo();
				nearby.setCountryCode(lm.getMCC());
				nearby.setMnc(lm.getMNC());
				nearby.setAreaCode(lm.getLAC());
				nearby.setCellId(lm.getCI());
				if (null != lm.getRSSI()) {
					nearby.setSignalStrength(lm.getRSSI());
				}
				if (signal <= nearby.getSignalStrength()) {
					signal = nearby.getSignalStrength();
					gpsInfo.setSignalStrength(nearby.getSignalStrength());
				}
				lbsInfos.add(nearby);
			}
		}
		// Only the first WiFi data entry is read. Each access point's RSSI is compared with the
		// strongest cell value, not with earlier access points.
		if (gpsInfo.getWifisData() != null && !gpsInfo.getWifisData().isEmpty()
				&& null != gpsInfo.getWifisData().get(0).getWiFiMsg()) {
			List<WiFiMsg> wiFiMsgs = gpsInfo.getWifisData().get(0).getWiFiMsg();
			for (WiFiMsg wiFiMsg : wiFiMsgs) {
				WifiInfo wifiInfo = new WifiInfo();
				wifiInfo.setMac(wiFiMsg.getMac());
				wifiInfo.setRssi(wiFiMsg.getRssi());
				if (null != wiFiMsg.getRssi()) {
					if (signal <= wiFiMsg.getRssi()) {
						gpsInfo.setSignalStrength(wiFiMsg.getRssi());
					}
				}

				wifiInfos.add(wifiInfo);
			}
		}
		if (lbsInfos.isEmpty() && wifiInfos.isEmpty()) {
			return null;
		}
		JSONObject position = null;
		// With no WiFi entries only cells are sent and the type is LBS. Otherwise both lists go to
		// the combined lookup and the type is LBS plus WiFi.
		if (wifiInfos.size()==0) {
			position = gouldUtil.lbsToPosition(device.getDeviceNumber(), lbsInfos);
			position.put("locationType", ConstantUtil.LOCATION_TYPE_LBS);
		} else {
			position = gouldUtil.lbsWifiToPosition(device.getDeviceNumber(), lbsInfos, wifiInfos);
			position.put("locationType",ConstantUtil.LOCATION_TYPE_LBS_WIFI);
		}

		return position;
	}

	/** 
	 * 查询缓存消息
	 * @param channel
	 * @param mobile
	 */
	private void getSendCacheMessage(Channel channel, String mobile) {
		try {
			// Writes every cached message for this mobile in list order; a failure is logged and
			// not rethrown, so the location flow is unaffected.
			List<T808Message> list = this.redisCacheUtil.getT808MessageByMobile("aso", mobile);
			(list.stream()).forEach(message -> channel.writeAndFlush(message));
		} catch (Exception ex) {
			this.log.error("{}下发指令异常:{}", new Object[] { logTitle, ex.getMessage(), ex });
		} 
	}

	/**
	 * 通用指令回复
	 * @param device
	 * @param head
	 * @return 是否有缓存指令
	 */
	private boolean common(OnlineDevice device, T808MsgHead head) {
		boolean isCache = redisCacheUtil.checkStandbyMessage("aso", head.getMobile());
		// 0xff & 0XFF is 255, so the ack result is 0xFF when standby messages exist and 0
		// otherwise.
		int regRet = isCache?(0xff & 0XFF) : 0x00;
		t808MessageUtil.DeviceCommonAck(device, head, regRet);
		return isCache;
	}

	/**
	 * 缓存设备注册
	 * @param head
	 * @param ctx
	 * @return
	 */
	private OnlineDevice register(T808MsgHead head, ChannelHandlerContext ctx) {
		// The mobile number serves as both the SIM number and the identification of the new
		// device.
		String mobile = head.getMobile();
		OnlineDevice device = new OnlineDevice();
		device.setSimcardNumber(mobile);
		device.setChannel(ctx.channel());
		device.setIdentification(mobile);
		device.setDeviceType(deviceType);
		device.setAuth(Boolean.TRUE);
		device.setRemoteAddress(ctx.channel().remoteAddress().toString());

		// Clears any cached entry for this device before the monitor lookup and addOnline run.
		deviceManager.removeCache(device);
		MonitorInfo monitorInfo = registerManager.getRegisteredMonitor(device);
		// A device without a bound monitor, or one addOnline rejects, yields null, and handle
		// drops the message.
		if (Objects.isNull(monitorInfo)) {
			return null;
		}
		if (!deviceManager.addOnline(device)) {
			return null;
		}
		return device;
	}
}
