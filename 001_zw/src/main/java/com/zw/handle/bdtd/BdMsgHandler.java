/*
 * Handles BdMessage frames on a Netty channel for type "5" devices, identified by the topic string
 * in the message head. Message 0x00B0 is echoed back at once. For other messages the channel's
 * device is looked up, or built from the topic; when that new device has no monitor binding the
 * channel is closed. After the roll-call check the message ID picks a path. Live positions
 * (0x00B3), alarm positions (0x00B4) and reissued batches (0x00B5) are pushed to web clients when
 * the CRC flag is 0 and echoed to the device. 0x00B7 is only echoed, 0xB06 becomes an
 * acknowledgement to the web, and other IDs get no action.
 */
package com.zw.handle.bdtd;

import com.zw.common.domain.MonitorInfo;
import com.zw.common.domain.bd.BdMessage;
import com.zw.common.domain.bd.body.BdGpsInfo;
import com.zw.common.domain.bd.body.ReissueInfo;
import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.message.LocationInfo;
import com.zw.common.domain.message.LocationInfoUtil;
import com.zw.common.domain.message.LocationStromInfo;
import com.zw.common.domain.message.Message;
import com.zw.common.utils.GpsDataTranslate;
import com.zw.common.utils.MsgUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.web.WebClientManager;

import io.netty.channel.ChannelHandlerContext;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BdMsgHandler {
	
	private Logger log = LoggerFactory.getLogger(BdMsgHandler.class);
	@Autowired
	private MsgUtil msgUtil;
	@Autowired
	private WebClientManager webClientManager;
	@Autowired
	private DeviceManager deviceManager;
	@Autowired
	private RegisterManager registerManager;
	
	/**
	 * Device type stamped on devices created from a topic.
	 */
	private String deviceType = "5";

	public void handle(ChannelHandlerContext ctx, BdMessage bdMessage) throws Exception {
		registerManager.invalidateChannel(ctx.channel().remoteAddress().toString());
		//消息类型
        Integer msgID = bdMessage.getMsgHead().getMsgID();
        
        //传统回复走这里
        if(msgID == 0x00B0){
             // Echoed before any device lookup, so this ID needs no registered device.
             ctx.writeAndFlush(bdMessage);
             return;
        }
        MonitorInfo monitorInfo = null;
        OnlineDevice device = deviceManager.getDeviceByChannel(ctx.channel());
        // A device is built only when the channel has none and the head carries a non-blank topic,
        // which becomes both the identification and the device number.
        if (Objects.isNull(device) && StringUtils.isNotBlank(bdMessage.getMsgHead().getTopic())) {
        		String imei = bdMessage.getMsgHead().getTopic();
    			device = new OnlineDevice();
    			device.setDeviceType(deviceType);
    			device.setIdentification(imei);				
    			device.setChannel(ctx.channel());
    			device.setDeviceNumber(imei);
    			device.setAuth(Boolean.TRUE);
    			device.setRemoteAddress(ctx.channel().remoteAddress().toString());
    			monitorInfo = registerManager.getRegisteredMonitor(device);
    			// With no monitor binding the channel is closed and nothing is echoed.
    			if(Objects.isNull(monitorInfo)) {
    				//未找到平台与设备绑定关系
    				log.warn("{}:未找到平台绑定关系,上线标识:{}", "北斗天地", imei);
    				ctx.channel().close();
    				return;
    			}
    			if (!deviceManager.addOnline(device)) {
    				device = null;
    			}
        }
        // A true result from the roll-call check ends handling with no echo.
        if (registerManager.clickDevice("北斗天地", device, ctx.channel())) {
			return;
		}
        // The monitor is fetched again here because the earlier lookup runs only when a new device
        // is built.
        monitorInfo = registerManager.getRegisteredMonitor(device);
        
		switch (msgID) {
			case 0x00B3:
				BdGpsInfo gpsInfo = (BdGpsInfo) bdMessage.getMsgBody();
				int crcFlag = gpsInfo.getFlag();
				// CRC flag 0 pushes the position; the frame is echoed either way.
				if(crcFlag == 0x0)
					this.position(bdMessage, device, monitorInfo);				
				ctx.writeAndFlush(bdMessage);
				break;
			case 0x00B4: // 报警最新信息上传
				BdGpsInfo sosInfo = (BdGpsInfo) bdMessage.getMsgBody();
				DateFormat formatter1 = new SimpleDateFormat("yyMMddHHmmss");
				crcFlag = sosInfo.getFlag();
				// A non-zero flag echoes the frame without pushing the alarm.
				if (crcFlag != 0x0) {
					ctx.writeAndFlush(bdMessage);
					break;
				}
				DateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				DateFormat sd1 = new SimpleDateFormat("yyMMddHHmmss");
				// The device time arrives as yyyy-MM-dd HH:mm:ss and is rewritten in the compact
				// yyMMddHHmmss form that the location builder receives.
				Date date = sd.parse(sosInfo.getVtime());
				String vtime = sd1.format(date);
				sosInfo.setVtime(vtime);
				LocationInfo locationInfo= LocationInfoUtil.getBDLocation(sosInfo, monitorInfo);
				// Marks the location with alarm set "32" before it is sent with the extra false
				// flag.
				locationInfo.setAllPushAlarmSet("32"); 
				LocationStromInfo locationStromInfo = LocationInfoUtil.LocationToStrom(locationInfo);
				webClientManager.sendLocationToWeb(device, locationStromInfo, msgUtil.getGpsMsgHead(), false);
				ctx.writeAndFlush(bdMessage);
				break;
				
	
				
			case 0x00B5: // 北斗补报
				ReissueInfo reissueInfo = (ReissueInfo) bdMessage.getMsgBody();
				crcFlag = reissueInfo.getCrcFlag();
				supplements(device, reissueInfo, monitorInfo);
				ctx.writeAndFlush(bdMessage);
				break;
			case 0x00B7:{
				ctx.writeAndFlush(bdMessage);
			};break;
			case 0xB06:{
				// Builds the acknowledgement from the monitor info and sends it keyed by that
				// monitor's device ID.
				Message ackMessage = (Message) msgUtil.getMsg(0xB06, monitorInfo);
				webClientManager.sendAckMsgToWeb(monitorInfo.getDeviceId(), 0xB06, ackMessage);
				break;
			}	
		}
	}
	
	
	
	private void supplements(OnlineDevice device, ReissueInfo reissueInfo, MonitorInfo monitorInfo) throws Exception{
		String[] reissueLocations = reissueInfo.getReissueLocation();
		int crcFlag = reissueInfo.getCrcFlag();
		for (int i = 0; i < reissueLocations.length; i++) {
			// Strips the first character and the last five of each entry, then splits on commas
			// with limit -1 so empty fields keep their positions. Field 0 is the user code, 2 the
			// time, 3 to 6 voltage, signal, location type and satellites, 8 and 10 the
			// coordinates, and 11 to 13 altitude, bearing and speed.
			String location = reissueLocations[i].toString().substring(1,
					reissueLocations[i].toString().length() - 5);
			String[] strs = location.split(",", -1);
			BdGpsInfo nTHeartbeatGps = new BdGpsInfo();
			nTHeartbeatGps.setUserCode(strs[0]);
			nTHeartbeatGps.setProtocolType("T5");
			// Location type "1" sends the time through formatTimeEight; other types keep the raw
			// field.
			if ("1".equals(strs[5])) {
				nTHeartbeatGps.setVtime(this.formatTimeEight(strs[2]));
			} else {
				nTHeartbeatGps.setVtime(strs[2]);
			}
			nTHeartbeatGps.setBatteryVoltage(strs[3]);
			nTHeartbeatGps.setSignalStrength(strs[4]);
			nTHeartbeatGps.setLocationType(strs[5]);
			nTHeartbeatGps.setSatellitesNumber(strs[6]);
			nTHeartbeatGps.setLatitudeHemisphere(strs[7]);
			// Field 10 is passed first and field 8 second; index 0 of the result becomes the
			// latitude and index 1 the longitude.
			double[] bdLatlng = GpsDataTranslate.transform(Double.parseDouble(strs[10]), Double.parseDouble(strs[8]));
			nTHeartbeatGps.setLatitude(String.valueOf(bdLatlng[0]));
			nTHeartbeatGps.setLongitude(String.valueOf(bdLatlng[1]));
			// The hemisphere finally stored is field 9, replacing the field 7 value set above.
			nTHeartbeatGps.setLatitudeHemisphere(strs[9]);
			nTHeartbeatGps.setAltitude(strs[11]);
			nTHeartbeatGps.setBearing(strs[12]);
			nTHeartbeatGps.setSpeed(strs[13]);
			// The batch CRC flag gates every entry; pushed entries are marked as reissued.
			if(crcFlag == 0x0) {
				//推送定位信息
				LocationInfo locationInfo = LocationInfoUtil.getBDLocation(nTHeartbeatGps, monitorInfo);
				LocationStromInfo locationStromInfo = LocationInfoUtil.LocationToStrom(locationInfo, locationInfo.getOriginalLongitude(), locationInfo.getOriginalLatitude());
				locationStromInfo.setReissue(1); // 补发
				webClientManager.sendLocationToWeb(device, locationStromInfo, msgUtil.getGpsMsgHead(),false);
			}
			
		}
	}

	/**
	 * Input longer than 14 characters is parsed as yyyy-MM-dd HH:mm:ss, otherwise as yyMMddHHmmss,
	 * in the JVM's default zone. The zone and DST offsets are then added back and the result is
	 * formatted in GMT+8. The clock time is thus read as UTC and shown 8 hours later, so 12:00:00
	 * becomes 20:00:00 whatever the JVM zone.
	 */
	public String formatTimeEight(String time) {
		SimpleDateFormat sd1 = new SimpleDateFormat("yyMMddHHmmss");

		try {
			Calendar d = Calendar.getInstance();
			SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			if (time.length() > 14) {
				d.setTime(sd.parse(time));
			} else {
				d.setTime(sd1.parse(time));
			}

			Calendar rightTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
			rightTime.setTimeInMillis(d.getTimeInMillis() + d.get(Calendar.ZONE_OFFSET) + d.get(Calendar.DST_OFFSET));
			sd1.setTimeZone(rightTime.getTimeZone());
			return sd1.format(rightTime.getTime());
		} catch (Exception ex) {
			log.debug("北斗天地-转换时间异常:" + time + ";异常消息:" + ex.getMessage(), ex);
			return sd1.format(new Date());
		}
	}
	
	/**
	 * Rewrites the device time to yyMMddHHmmss, sets the upload time to now, and sends the
	 * location through the three-argument sendLocationToWeb.
	 */
	private void position(BdMessage msg, OnlineDevice device, MonitorInfo monitorInfo) throws Exception {
		BdGpsInfo info = (BdGpsInfo)msg.getMsgBody();
		DateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat sd1 = new SimpleDateFormat("yyMMddHHmmss");
        Date date = sd.parse(info.getVtime());
        String vtime = sd1.format(date);
        info.setVtime(vtime);
        date = new Date();
        info.setUploadtime(sd1.format(date));
        LocationInfo locationInfo = LocationInfoUtil.getBDLocation(info, monitorInfo);
        LocationStromInfo locationStromInfo = LocationInfoUtil.LocationToStrom(locationInfo, locationInfo.getOriginalLongitude(), locationInfo.getOriginalLatitude());
        webClientManager.sendLocationToWeb(device, locationStromInfo, msgUtil.getGpsMsgHead());
	}
}
