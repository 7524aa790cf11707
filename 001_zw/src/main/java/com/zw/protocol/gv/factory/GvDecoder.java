/*
 * Netty inbound decoder that turns the comma-separated text messages sent by GV-protocol tracking
 * devices into JSON objects for the rest of the pipeline. decode copies each read into a reusable
 * buffer, lets GpsGvDeviceUtil check it and expose its text, splits that text into messages at
 * every '+', and passes each message to onDecode. onDecode parses the fields, picks a per-message
 * decoder class by the header in the first field, and stamps the result with a numeric msgID. Each
 * decoded object is added to the output list, optionally mirrored to a WebSocket, and saved
 * through DeviceManager together with the raw message text. The fields hold per-read state, and
 * Netty's ByteToMessageDecoder cannot be shared between pipelines, so one instance serves one
 * channel.
 */
package com.zw.protocol.gv.factory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.component.CommonVariable;
import com.zw.common.domain.gv.body.GpsGvDeviceUtil;
import com.zw.common.utils.ConverUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.web.WebSocketManager;
import com.zw.protocol.gv.coder.decoder.AbnormalConsumptionAlarmResp;
import com.zw.protocol.gv.coder.decoder.BootEventResp;
import com.zw.protocol.gv.coder.decoder.CanBusDeviceConfigurationResp;
import com.zw.protocol.gv.coder.decoder.CommonAck;
import com.zw.protocol.gv.coder.decoder.ContinuousModeReportingResp;
import com.zw.protocol.gv.coder.decoder.DasicDataInformationResp;
import com.zw.protocol.gv.coder.decoder.EnterIdleEventFiresResp;
import com.zw.protocol.gv.coder.decoder.EquipmentMovementStateChangeResp;
import com.zw.protocol.gv.coder.decoder.ExternalGpsAntennaStateChangeResp;
import com.zw.protocol.gv.coder.decoder.ExternalPowerSupplyConnectionResp;
import com.zw.protocol.gv.coder.decoder.ExternalPowerSupplyMonitorResp;
import com.zw.protocol.gv.coder.decoder.FixedReportEirResp;
import com.zw.protocol.gv.coder.decoder.FixedReportInformationResp;
import com.zw.protocol.gv.coder.decoder.FlameOutEventResp;
import com.zw.protocol.gv.coder.decoder.FuelDataResp;
import com.zw.protocol.gv.coder.decoder.GeoFenceInformationAck;
import com.zw.protocol.gv.coder.decoder.GlobalConfigurationResp;
import com.zw.protocol.gv.coder.decoder.GpsCreateEventResp;
import com.zw.protocol.gv.coder.decoder.GpsSignalStateResp;
import com.zw.protocol.gv.coder.decoder.GsmCommunityInformationResp;
import com.zw.protocol.gv.coder.decoder.HeartbeatInformationAck;
import com.zw.protocol.gv.coder.decoder.IdAuthenticationResp;
import com.zw.protocol.gv.coder.decoder.IgnitionEventResp;
import com.zw.protocol.gv.coder.decoder.InternalBackupBatteryToStopChargResp;
import com.zw.protocol.gv.coder.decoder.IoPortBindAck;
import com.zw.protocol.gv.coder.decoder.LbsCommunityInformationResp;
import com.zw.protocol.gv.coder.decoder.LightPerceptionEventResp;
import com.zw.protocol.gv.coder.decoder.LowInternalBackupBatteryElectricAlarmResp;
import com.zw.protocol.gv.coder.decoder.OutIdleEventFiresResp;
import com.zw.protocol.gv.coder.decoder.PhotoDataResp;
import com.zw.protocol.gv.coder.decoder.PhotoLocationResp;
import com.zw.protocol.gv.coder.decoder.PolygonGeoFenceAck;
import com.zw.protocol.gv.coder.decoder.RealTimeOperationAck;
import com.zw.protocol.gv.coder.decoder.RealTimeQueryAifResp;
import com.zw.protocol.gv.coder.decoder.RealTimeQueryAlsResp;
import com.zw.protocol.gv.coder.decoder.RealTimeQueryBatResp;
import com.zw.protocol.gv.coder.decoder.RealTimeQueryCidResp;
import com.zw.protocol.gv.coder.decoder.RealTimeQueryCsqResp;
import com.zw.protocol.gv.coder.decoder.RealTimeQueryCvnResp;
import com.zw.protocol.gv.coder.decoder.RealTimeQueryExpResp;
import com.zw.protocol.gv.coder.decoder.RealTimeQueryGl520Resp;
import com.zw.protocol.gv.coder.decoder.RealTimeQueryGpsResp;
import com.zw.protocol.gv.coder.decoder.RealTimeQueryGsvResp;
import com.zw.protocol.gv.coder.decoder.RealTimeQueryIosResp;
import com.zw.protocol.gv.coder.decoder.RealTimeQueryTmzResp;
import com.zw.protocol.gv.coder.decoder.RealTimeQueryUvnResp;
import com.zw.protocol.gv.coder.decoder.RealTimeQueryVerResp;
import com.zw.protocol.gv.coder.decoder.RealtimeQueryResp;
import com.zw.protocol.gv.coder.decoder.ReportTheLocationInformationResp;
import com.zw.protocol.gv.coder.decoder.RoamingStatusReportResp;
import com.zw.protocol.gv.coder.decoder.ShortDataTransferResp;
import com.zw.protocol.gv.coder.decoder.TemperatureAlarmAck;
import com.zw.protocol.gv.coder.decoder.TemperatureAlarmResp;
import com.zw.protocol.gv.coder.decoder.TowAlarmConfigurationResp;
import com.zw.protocol.gv.coder.decoder.UartDataTransferResp;
import com.zw.protocol.gv.coder.decoder.UfsfotaUpgradeResp;
import com.zw.protocol.gv.coder.decoder.VirtualFlameoutResp;
import com.zw.protocol.gv.coder.decoder.VirtualIgnitionFlameoutResp;
import com.zw.protocol.gv.coder.decoder.VirtualIgnitionResp;
import com.zw.protocol.gv.coder.decoder.VoiceToMonitorTriggerResp;
import com.zw.protocol.gv.coder.decoder.WaveformChangePortResp;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * description 移为设备端解码器
 */
public class GvDecoder extends ByteToMessageDecoder {
	private static final Logger logger = LoggerFactory.getLogger(GvDecoder.class);
	/**
	 * Holds the header field of the message being decoded, after the "+BUFF:" rewrite; onDecode
	 * overwrites it on every call and reads it only within that call.
	 */
	private String head;

	/**
	 * Staging buffer reused across reads: decode clears it and copies the whole incoming read into
	 * it, so its capacity grows to fit the largest read seen and does not shrink on clear.
	 */
	private ByteBuf buffer = Unpooled.buffer();

	/**
	 * Parser helper whose results, the field array stb and the message text msgContent, are read
	 * right after its calls, so decode and onDecode depend on the state it keeps from the most
	 * recent isString or parse call.
	 */
	GpsGvDeviceUtil gpsGvDeviceUtil = new GpsGvDeviceUtil();

	/**
	 * Receives every decoded message for saving, together with its msgID, device number, channel
	 * and raw text.
	 */
	private DeviceManager deviceManager;

	/**
	 * The manager is not checked for null, so a null manager fails only when the first message is
	 * saved, inside decode's generic catch.
	 */
	public GvDecoder(DeviceManager deviceManager){
		this.deviceManager = deviceManager;
	}

	/**
	 * Handles one read: all readable bytes are consumed, converted to text by the helper, and
	 * every '+'-prefixed message in that text is decoded and emitted. Each read is treated as
	 * complete text; nothing is held back to be joined with the next read.
	 */
	@Override
	protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
		// A receive level of 2 closes the connection; the level is a shared static read on every
		// call, so changing it affects open connections on their next read.
		if(CommonVariable.ALLOW_RECEIVE_LEVEL == 2){
			logger.debug("系统禁止数据接入");
			ctx.close();
		}
		// Declared outside the try so the catch blocks can log txt, the hex form of the read; txt
		// stays null if the failure comes before the hex conversion.
		ByteBuf byteBuf = null;
		String txt = null;
		try {
			// With fewer than three bytes written nothing is consumed, so ByteToMessageDecoder
			// keeps those bytes in its cumulation and calls decode again when more arrive.
			if (Objects.isNull(in) || (in.writerIndex() < 3)) return;
			// writeBytes(in) reads every readable byte of in and advances its reader index, so
			// Netty treats the read as consumed even if a later step returns early or throws.
			this.buffer.clear();
			this.buffer.writeBytes(in);
			// txt serves only for logging and for the empty-marker check below.
			txt = ConverUtil.getHexBuf(this.buffer);
			String remoteAddress = ctx.channel().remoteAddress().toString();
			// Logged at info level for every read, before any check on its content.
			logger.info("[{}]移为Decode:{}", remoteAddress, txt);

			// Stops when the helper rejects the buffer or the hex text equals the fixed marker
			// string; the read is then dropped, since its bytes are already consumed.
			if (!gpsGvDeviceUtil.isString(this.buffer, remoteAddress) || "消息数据为空".equals(txt))
				return;

			JSONObject message;
			// Each device message starts with '+', so splitting on '+' separates messages that
			// arrived in the same read; for example "+ACK:GTBSI,a+RESP:GTFRI,b" yields "",
			// "ACK:GTBSI,a" and "RESP:GTFRI,b". The text split here is msgContent as left by
			// isString.
			String[] stringList = gpsGvDeviceUtil.msgContent.split("\\+");
			for (String original : stringList) {
				// The empty piece before the first '+', or between two adjacent '+', is skipped.
				if (!StringUtils.isEmpty(original)) {
					// Restores the '+' that split removed, so the header matches the "+ACK:",
					// "+RESP:" and "+BUFF:" cases in onDecode.
					original = "+" + original;
					// A fresh buffer per message, so each decoder class reads only its own
					// message.
					byteBuf = Unpooled.buffer();
					// The text is turned back into bytes as UTF-8 for the decoder classes, which
					// read the message from this buffer.
					byteBuf.writeBytes(original.getBytes(Charset.forName("UTF-8")));
					// onDecode returns null when the header has no case.
					message = onDecode(byteBuf);
					// Only non-null results are emitted, mirrored and saved; unknown headers are
					// just logged inside onDecode.
					if (!Objects.isNull(message)) {
						out.add(message);

						// Every decoded object is expected to hold a "parm" object with
						// "uniqueID"; that ID selects the WebSocket listeners and is the device
						// number passed to saveInstruct along with msgID and the raw text. A
						// missing "parm" throws NullPointerException, which the generic catch
						// logs; any later messages in the same read are then skipped, while
						// earlier ones are already in out.
						String deviceNumber = message.getJSONObject("parm").getString("uniqueID");
						// Mirrors the raw message text to the WebSocket only when checkDevice
						// accepts this device number.
						if (WebSocketManager.checkDevice(deviceNumber, null, null))
							WebSocketManager.sendMsgToSocket("GV-Decode: ", original, deviceNumber);

						//处理结果的保存
						deviceManager.saveInstruct(message.getIntValue("msgID"), 0, deviceNumber, "2", ctx.channel(), original);
					}
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			// Index errors are logged with their message only, without a stack trace; like any
			// exception here they end the loop, so the rest of the read is lost.
			logger.error("移为解码异常：{}，error:{}",txt,e.getMessage());
		} catch (Exception e) {
			// Any other exception is logged with the hex text and its full stack trace.
			logger.error("移为解码问题:{}",txt,e);
		}
	}

	/**
	 * 存放相应对应的协议id，调用拼接请求参数包
	 */
	public JSONObject onDecode(ByteBuf in) {
		// Decodes one '+'-prefixed message: the helper parses the bytes into fields, the first
		// field picks the case, and the chosen decoder class reads the same buffer and builds the
		// JSON to which msgID is added. Most acknowledgements share CommonAck and differ only by
		// msgID; for example "+ACK:GTFRI" yields CommonAck's JSON plus msgID 0x1010, stored as the
		// int 4112, which decode reads back with getIntValue.
		JSONObject reqJson = null;
		// parse fills gpsGvDeviceUtil.stb, and stb[0] is read right after, so this call must come
		// first.
		gpsGvDeviceUtil.parse(in);
		// head keeps the first parsed field, for example "+RESP:GTFRI" for a fixed report.
		head = gpsGvDeviceUtil.stb[0];

		// Buffered reports are renamed from "+BUFF:" to "+RESP:" so they reach the same cases as
		// live reports; "+BUFF:GTFRI" is decoded as "+RESP:GTFRI" with msgID 0x1043.
		if (head.startsWith("+BUFF:")) head = head.replace("+BUFF:", "+RESP:");

		// The first two characters select AT pass-through; a header shorter than two characters
		// throws StringIndexOutOfBoundsException, which decode's catch logs.
		String atHead = head.substring(0, 2);
		//AT透传
		if ("AT".equals(atHead)) {
			// Reads whatever is still readable in the buffer and returns JSON built from its hex
			// text, with no msgID added.
			byte[] bytes = new byte[in.readableBytes()];
			in.readBytes(bytes);
			return toStr(bytes);
		}
		// Only the exact header string selects a case; the comment groups for replies and reports
		// have no effect on matching. Each matched case ends with a JSON object carrying a msgID.
		switch (head) {
			// ------------    上行   ---------------
			case "+ACK:GTBSI": //基础应答
				// getCommonACK decodes with CommonAck and adds the given msgID; the many cases
				// that call it differ only in that number.
				reqJson = getCommonACK(in, 0x1001);
				break;
			case "+ACK:GTSRI": //移为注册应答应答
				reqJson = getCommonACK(in, 0x1002);
				break;
			case "+ACK:GTQSS"://启动信息上报应答
				reqJson = getCommonACK(in, 0x1003);
				break;
			case "+ACK:GTCFG"://配置指令应答
				reqJson = getCommonACK(in, 0x1004);
				break;
			case "+ACK:GTOUT"://sos报警应答
				reqJson = getCommonACK(in, 0x1005);
				break;
			case "+ACK:GTDIS":// 断油电启动应答
				reqJson = getCommonACK(in, 0x1006);
				break;
			case "+ACK:GTIOB"://捆绑电子围栏应答
				// Acknowledgements with extra content get their own decoder class, then msgID is
				// added in the same way as in getCommonACK.
				IoPortBindAck ioPortBindACK = new IoPortBindAck();
				ioPortBindACK.onDecode(in);
				reqJson = ioPortBindACK.toJson();
				reqJson.put("msgID", 0x1007);
				break;
			case "+ACK:GTEPS":// 外部电源监控打开关闭应答
				reqJson = getCommonACK(in, 0x1008);
				break;
			case "+ACK:GTMAI":// 心跳打开关闭应答
				reqJson = getCommonACK(in, 0x1009);
				break;
			case "+ACK:GTFRI": //固定时间定位设置应答
				reqJson = getCommonACK(in, 0x1010);
				break;
			case "+ACK:GTGEO": //地理围栏应答
				GeoFenceInformationAck geoFenceInformationACK = new GeoFenceInformationAck();
				geoFenceInformationACK.onDecode(in);
				reqJson = geoFenceInformationACK.toJson();
				reqJson.put("msgID", 0x1011);
				break;
			case "+ACK:GTTOW": //拖车报警配置
				reqJson = getCommonACK(in, 0x1012);
				break;
			case "+ACK:GTSPD": //超速报警应答
				reqJson = getCommonACK(in, 0x1013);
				break;
			case "+ACK:GTSOS": //SOS 报警设置应答
				reqJson = getCommonACK(in, 0x1014);
				break;
			case "+ACK:GTMON": //V V Mon 音频监听应答
				reqJson = getCommonACK(in, 0x1015);
				break;
			case "+ACK:GTIDL": //区域怠速开关设置应答
				reqJson = getCommonACK(in, 0x1016);
				break;
			case "+ACK:GTHBM": //急加速、急刹车等设置应答
				// HeartbeatInformationAck also decodes the "+ACK:GTHMC" and "+ACK:GTHBD" replies;
				// only msgID 0x1017, 0x1025 or 0x1078 tells the three apart.
				HeartbeatInformationAck harshBehaviorMonitorACK = new HeartbeatInformationAck();
				harshBehaviorMonitorACK.onDecode(in);
				reqJson = harshBehaviorMonitorACK.toJson();
				reqJson.put("msgID", 0x1017);
				break;
			case "+ACK:GTTMA": //温湿度报警应答
				reqJson = getCommonACK(in, 0x1018);
				break;
			case "+ACK:GTOWH": //设备操作文件应答
				reqJson = getCommonACK(in, 0x1019);
				break;
			case "+ACK:GTDOG": //技术-看门狗设置应答
				reqJson = getCommonACK(in, 0x1020);
				break;
			case "+ACK:GTPIN": // DI/DO设置开关
				reqJson = getCommonACK(in, 0x1021);
				break;
			case "+ACK:GTURT": // 实时上报参数设置
				reqJson = getCommonACK(in, 0x1023);
				break;
			case "+ACK:GTDAT": // 设置串口参数
				reqJson = getCommonACK(in, 0x1024);
				break;
			case "+ACK:GTHMC": //小时表开关
				HeartbeatInformationAck hourMeterCounterACK = new HeartbeatInformationAck();
				hourMeterCounterACK.onDecode(in);
				reqJson = hourMeterCounterACK.toJson();
				reqJson.put("msgID", 0x1025);
				break;
			case "+ACK:GTJDC": //设置设备电池校准系数应答
				reqJson = getCommonACK(in, 0x1026);
				break;
			case "+ACK:GTWLT": ///设置无线升级许可命令应
				reqJson = getCommonACK(in, 0x1027);
				break;
			case "+ACK:GTFFC"://张贴虚拟地理栅栏应答
				reqJson = getCommonACK(in, 0x1028);
				break;
			case "+ACK:GTJBS"://喝洒检测及报警设置应答
				reqJson = getCommonACK(in, 0x1029);
				break;
			case "+ACK:GTSSR": //脉冲宽度信号监听开关及跌落报警值设置应答
				reqJson = getCommonACK(in, 0x1031);
				break;
			case "+ACK:GTCRP": //设置碰撞报警回复
				reqJson = getCommonACK(in, 0x1032);
				break;
			case "+ACK:GTRTO": // 设置实时监听或者实时追踪模式
				RealTimeOperationAck realTimeOperationACK = new RealTimeOperationAck();
				realTimeOperationACK.onDecode(in);
				reqJson = realTimeOperationACK.toJson();
				reqJson.put("msgID", 0x1022);
				break;

			// Case position in a string switch has no effect, so this device report can sit among
			// the acknowledgements.
			case "+RESP:GTPDP": // GPS产生事件
				GpsCreateEventResp createEventRESP = new GpsCreateEventResp();
				createEventRESP.onDecode(in);
				reqJson = createEventRESP.toJson();
				reqJson.put("msgID", 0x1058);
				break;
			case "+ACK:GTHBD": // 上传心跳包间应答
				HeartbeatInformationAck heartbeatInformationACK = new HeartbeatInformationAck();
				heartbeatInformationACK.onDecode(in);
				reqJson = heartbeatInformationACK.toJson();
				reqJson.put("msgID", 0x1078);
				break;
			case "+ACK:GTHRM": //查询设备历史GPS数据
				reqJson = getCommonACK(in, 0x1079);
				break;
			case "+ACK:GTCAD": // CAN 位置的数据
			// "+ACK:GTCAD" falls through to this case, so both headers yield msgID 0x1085.
			case "+ACK:GTACD": // 上传车辆ACC数据
				reqJson = getCommonACK(in, 0x1085);
				break;
			case "+ACK:GTEFS": // 设置自定义油量
				reqJson = getCommonACK(in, 0x1086);
				break;
			case "+ACK:GTIDA": //司机 ID 认证
				reqJson = getCommonACK(in, 0x1087);
				break;
			case "+ACK:GTPDS": // PDOP上传间隔设置
				reqJson = getCommonACK(in, 0x1088);
				break;
			case "+ACK:GTBZA": //手动刹车报警开关设置
				reqJson = getCommonACK(in, 0x1089);
				break;
			case "+ACK:GTSPA": // 超速报警累计速度
				reqJson = getCommonACK(in, 0x1090);
				break;
			case "+ACK:GTMUT": // 静音模式
				reqJson = getCommonACK(in, 0x1091);
				break;
			case "+ACK:GTTMP": // 温度阈值设置
				TemperatureAlarmAck temperatureAlarmACK = new TemperatureAlarmAck();
				temperatureAlarmACK.onDecode(in);
				reqJson = temperatureAlarmACK.toJson();
				reqJson.put("msgID", 0x1092);
				break;
			case "+ACK:GTFSC": // 加热模式设置
				reqJson = getCommonACK(in, 0x1094);
				break;
			case "+ACK:GTPEO": //多边形围栏应答
				PolygonGeoFenceAck polygonGeoFenceACK = new PolygonGeoFenceAck();
				polygonGeoFenceACK.onDecode(in);
				reqJson = polygonGeoFenceACK.toJson();
				reqJson.put("msgID", 0x1095);
				break;
			case "+ACK:GTRMD": // 漫游上传间隔设置
				reqJson = getCommonACK(in, 0x1096);
				break;
			case "+ACK:GTCMS": // 开启或关闭照片功能
				reqJson = getCommonACK(in, 0x1097);
				break;
			case "+ACK:GTTAP": // 位置反馈
				reqJson = getCommonACK(in, 0x1098);
				break;
			case "+ACK:GTCAN": // 开关CAN发送
				reqJson = getCommonACK(in, 0x1099);
				break;
			case "+ACK:GTUFS": // 设置远程升级
				reqJson = getCommonACK(in, 0x1100);
				break;
			case "+ACK:GTCMD": // 设置地图服务器地址
				reqJson = getCommonACK(in, 0x1101);
				break;
			case "+ACK:GTUDF": // 串口feed数据上传
				reqJson = getCommonACK(in, 0x1102);
				break;
			case "+ACK:GTUDT": //串口透传
				reqJson = getCommonACK(in, 0x1015);
				break;
			case "+ACK:GTFTP":
				reqJson = getCommonACK(in, 0x1122);
				break;

			// ------------    下行   ---------------
			case "+RESP:GTTOW": //拖车报警配置
				// getTowAlarmConfigurationRESP serves ten report headers here; they share
				// TowAlarmConfigurationResp and differ only by msgID, 0x1033 through 0x1042.
				reqJson = getTowAlarmConfigurationRESP(in, 0x1033);
				break;
			case "+RESP:GTDIS": // 断油电
				reqJson = getTowAlarmConfigurationRESP(in, 0x1034);
				break;
			case "+RESP:GTIOB":
				reqJson = getTowAlarmConfigurationRESP(in, 0x1035);
				break;
			case "+RESP:GTGEO": // 设置地理围栏
				reqJson = getTowAlarmConfigurationRESP(in, 0x1036);
				break;
			case "+RESP:GTSPD": //超速报警应答
				reqJson = getTowAlarmConfigurationRESP(in, 0x1037);
				break;
			case "+RESP:GTSOS": // SOS报警设置
				reqJson = getTowAlarmConfigurationRESP(in, 0x1038);
				break;
            case "+RESP:GTRTL":
                reqJson = getTowAlarmConfigurationRESP(in, 0x1039);
                break;
			case "+RESP:GTDOG": //技术-看门狗设置
				reqJson = getTowAlarmConfigurationRESP(in, 0x1040);
				break;
			case "+RESP:GTIGL": // LED灯设置
				reqJson = getTowAlarmConfigurationRESP(in, 0x1041);
				break;
			case "+RESP:GTHBM": //急加速、急刹车等设置
				reqJson = getTowAlarmConfigurationRESP(in, 0x1042);
				break;

			case "+BUFF:GTFRI":
			// Periodic fixed reports; buffered copies arrive here too because their "+BUFF:"
			// prefix was rewritten before the switch.
			case "+RESP:GTFRI":
				FixedReportInformationResp fixedReportInformationRESP = new FixedReportInformationResp();
				fixedReportInformationRESP.onDecode(in);
				reqJson = fixedReportInformationRESP.toJson();
				reqJson.put("msgID", 0x1043);
				break;
			case "+RESP:GTEPS": // 外部电源开关
				// EPS and AIS reports share ExternalPowerSupplyMonitorResp through the helper, as
				// msgID 0x1044 and 0x1045.
				reqJson = getExternalPowerSupplyMonitorRESP(in, 0x1044);
				break;
			case "+RESP:GTAIS": // ACC检测设置
				reqJson = getExternalPowerSupplyMonitorRESP(in, 0x1045);
				break;
			case "+RESP:GTLSP": // 停车时长设置
				// Uses EnterIdleEventFiresResp through the helper, the same class as GTSTR, GTSTP
				// and GTIDN.
				reqJson = getEnterIdleEventFiresRESP(in, 0x1104);
				break;
			case "+RESP:GTLBC": // 查询版本号
				GlobalConfigurationResp globalConfigurationRESP = new GlobalConfigurationResp();
				globalConfigurationRESP.onDecode(in);
				reqJson = globalConfigurationRESP.toJson();
				reqJson.put("msgID", 0x1046);
				break;
			case "+RESP:GTGPS": // 实时查询GPS信息
				// Real-time query replies each have their own decoder class, with msgID from
				// 0x1048 to 0x1055 in this run; GTALL takes 0x1049 between them.
				RealTimeQueryGpsResp realTimeQueryGPSRESP = new RealTimeQueryGpsResp();
				realTimeQueryGPSRESP.onDecode(in);
				reqJson = realTimeQueryGPSRESP.toJson();
				reqJson.put("msgID", 0x1048);
				break;
			case "+RESP:GTCID": //实时查询CID信息
				RealTimeQueryCidResp realTimeQueryCIDRESP = new RealTimeQueryCidResp();
				realTimeQueryCIDRESP.onDecode(in);
				reqJson = realTimeQueryCIDRESP.toJson();
				reqJson.put("msgID", 0x1050);
				break;
			case "+RESP:GTCSQ": //CSQ查询
				RealTimeQueryCsqResp realTimeQueryCSQRESP = new RealTimeQueryCsqResp();
				realTimeQueryCSQRESP.onDecode(in);
				reqJson = realTimeQueryCSQRESP.toJson();
				reqJson.put("msgID", 0x1051);
				break;
			case "+RESP:GTVER": // 版本号查询
				RealTimeQueryVerResp realTimeQueryVERRESP = new RealTimeQueryVerResp();
				realTimeQueryVERRESP.onDecode(in);
				reqJson = realTimeQueryVERRESP.toJson();
				reqJson.put("msgID", 0x1052);
				break;
			case "+RESP:GTBAT": //电池电压-实时查询
				RealTimeQueryBatResp realTimeQueryBATRESP = new RealTimeQueryBatResp();
				realTimeQueryBATRESP.onDecode(in);
				reqJson = realTimeQueryBATRESP.toJson();
				reqJson.put("msgID", 0x1053);
				break;
			case "+RESP:GTIOS": // DI/DO-实时查询
				RealTimeQueryIosResp realTimeQueryIOSRESP = new RealTimeQueryIosResp();
				realTimeQueryIOSRESP.onDecode(in);
				reqJson = realTimeQueryIOSRESP.toJson();
				reqJson.put("msgID", 0x1054);
				break;
			case "+RESP:GTTMZ": // 时区-实时查询
				RealTimeQueryTmzResp realTimeQueryTMZRESP = new RealTimeQueryTmzResp();
				realTimeQueryTMZRESP.onDecode(in);
				reqJson = realTimeQueryTMZRESP.toJson();
				reqJson.put("msgID", 0x1055);
				break;
			case "+RESP:GTPNA": //开机事件
				// Power-on and power-off reports are decoded by the same BootEventResp; only msgID
				// 0x1056 or 0x1057 tells them apart.
				BootEventResp bootEventRESP = new BootEventResp();
				bootEventRESP.onDecode(in);
				reqJson = bootEventRESP.toJson();
				reqJson.put("msgID", 0x1056);
				break;
			case "+RESP:GTPFA": //关机事件解析
				BootEventResp shutdownEventRESP = new BootEventResp();
				shutdownEventRESP.onDecode(in);
				reqJson = shutdownEventRESP.toJson();
				reqJson.put("msgID", 0x1057);
				break;
			case "+RESP:GTMPN": // 断开连接重新连接
				// getExternalPowerSupplyConnectionRESP decodes GTMPN, GTMPF, GTBTC and GTJDR,
				// giving msgID 0x1059, 0x1060, 0x1061 and 0x1062.
				reqJson = getExternalPowerSupplyConnectionRESP(in, 0x1059);
				break;
			case "+RESP:GTMPF": //外部电源断开事件
				reqJson = getExternalPowerSupplyConnectionRESP(in, 0x1060);
				break;
			case "+RESP:GTBTC": // 充电开始
				reqJson = getExternalPowerSupplyConnectionRESP(in, 0x1061);
				break;
			case "+RESP:GTSTC": // 电池停止充电报告
				InternalBackupBatteryToStopChargResp stopChargRESP = new InternalBackupBatteryToStopChargResp();
				stopChargRESP.onDecode(in);
				reqJson = stopChargRESP.toJson();
				reqJson.put("msgID", 0x1063);
				break;
			case "+RESP:GTBPL": //低电压报告
				LowInternalBackupBatteryElectricAlarmResp electricAlarmRESP = new LowInternalBackupBatteryElectricAlarmResp();
				electricAlarmRESP.onDecode(in);
				reqJson = electricAlarmRESP.toJson();
				reqJson.put("msgID", 0x1064);
				break;
			case "+RESP:GTSTT": // 设备移动状态变化
				EquipmentMovementStateChangeResp stateChangeRESP = new EquipmentMovementStateChangeResp();
				stateChangeRESP.onDecode(in);
				reqJson = stateChangeRESP.toJson();
				reqJson.put("msgID", 0x1065);
				break;
			case "+RESP:GTANT": //外部 GPS 天线状态变化通知
				ExternalGpsAntennaStateChangeResp externalGPSAntennaStateChangeRESP = new ExternalGpsAntennaStateChangeResp();
				externalGPSAntennaStateChangeRESP.onDecode(in);
				reqJson = externalGPSAntennaStateChangeRESP.toJson();
				reqJson.put("msgID", 0x1066);
				break;
			case "+RESP:GTMON": //语音监控触发报告
				VoiceToMonitorTriggerResp voiceToMonitorTriggerRESP = new VoiceToMonitorTriggerResp();
				voiceToMonitorTriggerRESP.onDecode(in);
				reqJson = voiceToMonitorTriggerRESP.toJson();
				reqJson.put("msgID", 0x1067);
				break;
			case "+RESP:GTIGN": //点火事件
				IgnitionEventResp ignitionEventRESP = new IgnitionEventResp();
				ignitionEventRESP.onDecode(in);
				reqJson = ignitionEventRESP.toJson();
				reqJson.put("msgID", 0x1068);
				break;
			case "+RESP:GTVGN": //虚拟点火事件
				VirtualIgnitionResp virtualIgnitionRESP = new VirtualIgnitionResp();
				virtualIgnitionRESP.onDecode(in);
				reqJson = virtualIgnitionRESP.toJson();
				reqJson.put("msgID", 0x1107);
				break;
			case "+RESP:GTIGF": //熄火事件
				FlameOutEventResp flameOutEventRESP = new FlameOutEventResp();
				flameOutEventRESP.onDecode(in);
				reqJson = flameOutEventRESP.toJson();
				reqJson.put("msgID", 0x1069);
				break;
			case "+RESP:GTIDN": //进入怠速事件
				EnterIdleEventFiresResp enterIdleEventFiresRESP = new EnterIdleEventFiresResp();
				enterIdleEventFiresRESP.onDecode(in);
				reqJson = enterIdleEventFiresRESP.toJson();
				reqJson.put("msgID", 0x1070);
				break;
			case "+RESP:GTIDF": // 怠速事件退出
				OutIdleEventFiresResp outIdleEventFiresRESP = new OutIdleEventFiresResp();
				outIdleEventFiresRESP.onDecode(in);
				reqJson = outIdleEventFiresRESP.toJson();
				reqJson.put("msgID", 0x1071);
				break;
			case "+RESP:GTGSM": // GSM小区上报
				GsmCommunityInformationResp gsmCommunityInformationRESP = new GsmCommunityInformationResp();
				gsmCommunityInformationRESP.onDecode(in);
				reqJson = gsmCommunityInformationRESP.toJson();
				reqJson.put("msgID", 0x1072);
				break;
			case "+RESP:GTLBS": // LBS 小区信息上报
				LbsCommunityInformationResp lbsCommunityInformationRESP = new LbsCommunityInformationResp();
				lbsCommunityInformationRESP.onDecode(in);
				reqJson = lbsCommunityInformationRESP.toJson();
				reqJson.put("msgID", 0x1105);
				break;
			case "+RESP:GTGSS": // GPS信号状态
				GpsSignalStateResp gpsSignalStateRESP = new GpsSignalStateResp();
				gpsSignalStateRESP.onDecode(in);
				reqJson = gpsSignalStateRESP.toJson();
				reqJson.put("msgID", 0x1073);
				break;
			case "+RESP:GTSTR": // 移动事件报告
				// STR and STP reports reuse EnterIdleEventFiresResp through the helper, as 0x1074
				// and 0x1075, while GTIDN builds the same class directly as 0x1070.
				reqJson = getEnterIdleEventFiresRESP(in, 0x1074);
				break;
			case "+RESP:GTSTP": // 静止事件报告
				reqJson = getEnterIdleEventFiresRESP(in, 0x1075);
				break;
			case "+RESP:GTDAT": // 短数据传输信息
				ShortDataTransferResp shortDataTransferRESP = new ShortDataTransferResp();
				shortDataTransferRESP.onDecode(in);
				reqJson = shortDataTransferRESP.toJson();
				reqJson.put("msgID", 0x1076);
				break;
			case "+RESP:GTALL":
				RealtimeQueryResp realtimeQueryRESP = new RealtimeQueryResp();
				realtimeQueryRESP.onDecode(in);
				reqJson = realtimeQueryRESP.toJson();
				reqJson.put("msgID", 0x1049);
				break;
			case "+RESP:GTJDR":
				reqJson = getExternalPowerSupplyConnectionRESP(in, 0x1062);
				break;
			case "+RESP:GTINF":
				DasicDataInformationResp dasicDataInformationRESP = new DasicDataInformationResp();
				dasicDataInformationRESP.onDecode(in);
				reqJson = dasicDataInformationRESP.toJson();
				reqJson.put("msgID", 0x1047);
				break;
			case "+RESP:GTDIF"://GL520 的实时查询
				RealTimeQueryGl520Resp queryGL520RESP = new RealTimeQueryGl520Resp();
				queryGL520RESP.onDecode(in);
				reqJson = queryGL520RESP.toJson();
				reqJson.put("msgID", 0x1126);
				break;
			case "+RESP:GTERI": //设置周期性报告EIR 的首选选项回复
				FixedReportEirResp fixedReportEIRRESP = new FixedReportEirResp();
				fixedReportEIRRESP.onDecode(in);
				reqJson = fixedReportEIRRESP.toJson();
				reqJson.put("msgID", 0x1103);
				break;
			case "+RESP:GTIDA"://终端-远程 ID 认证
				IdAuthenticationResp idAuthenticationRESP = new IdAuthenticationResp();
				idAuthenticationRESP.onDecode(in);
				reqJson = idAuthenticationRESP.toJson();
				reqJson.put("msgID", 0x1104);
				break;
			case "+RESP:GTTMP": // 温度数据上传
				TemperatureAlarmResp temperatureAlarmRESP = new TemperatureAlarmResp();
				temperatureAlarmRESP.onDecode(in);
				reqJson = temperatureAlarmRESP.toJson();
				reqJson.put("msgID", 0x1077);
				break;
			case "+RESP:GTUDT": // 串口透传设置回复
				UartDataTransferResp uartDataTransferRESP = new UartDataTransferResp();
				uartDataTransferRESP.onDecode(in);
				reqJson = uartDataTransferRESP.toJson();
				reqJson.put("msgID", 0x1106);
				break;
			case "+RESP:GTPHL": // 上传归档图片信息
				PhotoLocationResp photoLocationRESP = new PhotoLocationResp();
				photoLocationRESP.onDecode(in);
				reqJson = photoLocationRESP.toJson();
				reqJson.put("msgID", 0x1127);
				break;
			case "+RESP:GTPHD": //指令下发照片数据得不到报文上报
				PhotoDataResp photoDataRESP = new PhotoDataResp();
				photoDataRESP.onDecode(in);
				reqJson = photoDataRESP.toJson();
				reqJson.put("msgID", 0x1108);
				break;
			case "+RESP:GTFSD": // 上传油量数据
				FuelDataResp fuelDataRESP = new FuelDataResp();
				fuelDataRESP.onDecode(in);
				reqJson = fuelDataRESP.toJson();
				reqJson.put("msgID", 0x1109);
				break;
			case "+RESP:GTCAN": // CAN总线设备配置
				CanBusDeviceConfigurationResp canbusDeviceConfigurationRESP = new CanBusDeviceConfigurationResp();
				canbusDeviceConfigurationRESP.onDecode(in);
				reqJson = canbusDeviceConfigurationRESP.toJson();
				reqJson.put("msgID", 0x1110);
				break;
			case "+RESP:GTUFS": // 获取无线升级信息
				UfsfotaUpgradeResp ufsfotaUpgradeRESP = new UfsfotaUpgradeResp();
				ufsfotaUpgradeRESP.onDecode(in);
				reqJson = ufsfotaUpgradeRESP.toJson();
				reqJson.put("msgID", 0x1111);
				break;
			case "+RESP:GTFLA": // 异常燃油消耗报警
				AbnormalConsumptionAlarmResp abnormalConsumptionAlarmRESP = new AbnormalConsumptionAlarmResp();
				abnormalConsumptionAlarmRESP.onDecode(in);
				reqJson = abnormalConsumptionAlarmRESP.toJson();
				reqJson.put("msgID", 0x1112);
				break;
			case "+RESP:GTDOS": // 波形模式切换成DIO端口
				WaveformChangePortResp waveformChangePortRESP = new WaveformChangePortResp();
				waveformChangePortRESP.onDecode(in);
				reqJson = waveformChangePortRESP.toJson();
				reqJson.put("msgID", 0x1113);
				break;
			case "+RESP:GTRMD": // 漫游状况上传
				RoamingStatusReportResp roamingStatusReportRESP = new RoamingStatusReportResp();
				roamingStatusReportRESP.onDecode(in);
				reqJson = roamingStatusReportRESP.toJson();
				reqJson.put("msgID", 0x1115);
				break;
			case "+RESP:GTFTP": // 上传位置信息
				ReportTheLocationInformationResp reportTheLocationInformationRESP = new ReportTheLocationInformationResp();
				reportTheLocationInformationRESP.onDecode(in);
				reqJson = reportTheLocationInformationRESP.toJson();
				reqJson.put("msgID", 0x1114);
				break;
			case "+RESP:GTEXP": // 实时查询 EXP
				RealTimeQueryExpResp realTimeQueryEXPRESP = new RealTimeQueryExpResp();
				realTimeQueryEXPRESP.onDecode(in);
				reqJson = realTimeQueryEXPRESP.toJson();
				reqJson.put("msgID", 0x1116);
				break;
			case "+RESP:GTCVN": // CVN实时查询
				RealTimeQueryCvnResp realTimeQueryCVNRESP = new RealTimeQueryCvnResp();
				realTimeQueryCVNRESP.onDecode(in);
				reqJson = realTimeQueryCVNRESP.toJson();
				reqJson.put("msgID", 0x1117);
				break;
			case "+RESP:GTUVN": //UVN实时查询
				RealTimeQueryUvnResp realTimeQueryUVNRESP = new RealTimeQueryUvnResp();
				realTimeQueryUVNRESP.onDecode(in);
				reqJson = realTimeQueryUVNRESP.toJson();
				reqJson.put("msgID", 0x1118);
				break;
			case "+RESP:GTAIF": // 转接端口AIF直开实时查询
				RealTimeQueryAifResp realTimeQueryAIFRESP = new RealTimeQueryAifResp();
				realTimeQueryAIFRESP.onDecode(in);
				reqJson = realTimeQueryAIFRESP.toJson();
				reqJson.put("msgID", 0x1120);
				break;
			case "+RESP:GTALS": // PWM实时查询
				RealTimeQueryAlsResp realTimeQueryALSRESP = new RealTimeQueryAlsResp();
				realTimeQueryALSRESP.onDecode(in);
				reqJson = realTimeQueryALSRESP.toJson();
				reqJson.put("msgID", 0x1121);
				break;
			case "+RESP:GTGSV": // 卫星视图上报
				RealTimeQueryGsvResp realTimeQueryGSVRESP = new RealTimeQueryGsvResp();
				realTimeQueryGSVRESP.onDecode(in);
				reqJson = realTimeQueryGSVRESP.toJson();
				reqJson.put("msgID", 0x1119);
				break;
			case "+RESP:GTVGF": // 虚拟熄火事件
				VirtualFlameoutResp flameoutRESP = new VirtualFlameoutResp();
				flameoutRESP.onDecode(in);
				reqJson = flameoutRESP.toJson();
				reqJson.put("msgID", 0x1122);
				break;
			case "+RESP:GTCTN": //连续模式上传数据
				ContinuousModeReportingResp continuousModeReportingRESP = new ContinuousModeReportingResp();
				continuousModeReportingRESP.onDecode(in);
				reqJson = continuousModeReportingRESP.toJson();
				reqJson.put("msgID", 0x1123);
				break;
			case "+RESP:GTLSA": //光感报警间隔
				LightPerceptionEventResp LightPerceptionEventRESP = new LightPerceptionEventResp();
				LightPerceptionEventRESP.onDecode(in);
				reqJson = LightPerceptionEventRESP.toJson();
				reqJson.put("msgID", 0x1124);
				break;
			case "+RESP:GTVGL": //虚拟熄火事件
				VirtualIgnitionFlameoutResp virtualIgnitionFlameoutRESP = new VirtualIgnitionFlameoutResp();
				virtualIgnitionFlameoutRESP.onDecode(in);
				reqJson = virtualIgnitionFlameoutRESP.toJson();
				reqJson.put("msgID", 0x1125);
				break;
			// Unknown headers are logged and reqJson stays null, so decode neither emits nor saves
			// the message.
			default:
				logger.error("移为-该协议不存在或暂未解析:{}", head);
				break;
		}
		return  reqJson;
	}

	/**
	 * Builds a new ExternalPowerSupplyConnectionResp per call, so no decoder state carries over
	 * between messages, lets it read the message, and puts msgId into its JSON under "msgID",
	 * replacing any value toJson set there.
	 */
	private JSONObject getExternalPowerSupplyConnectionRESP(ByteBuf in, int msgId) {
		ExternalPowerSupplyConnectionResp supplyConnectionRESP = new ExternalPowerSupplyConnectionResp();
		supplyConnectionRESP.onDecode(in);
		JSONObject reqJson = supplyConnectionRESP.toJson();
		reqJson.put("msgID", msgId);
		return reqJson;
	}

	/**
	 * Same steps with EnterIdleEventFiresResp; callers pass the msgID that tells the report types
	 * apart.
	 */
	private JSONObject getEnterIdleEventFiresRESP(ByteBuf in, int msgId) {
		EnterIdleEventFiresResp  eventFiresRESP = new EnterIdleEventFiresResp();
		eventFiresRESP.onDecode(in);
		JSONObject reqJson = eventFiresRESP.toJson();
		reqJson.put("msgID", msgId);
		return reqJson;
	}

	/**
	 * Same steps with ExternalPowerSupplyMonitorResp, for the EPS and AIS reports.
	 */
	private JSONObject getExternalPowerSupplyMonitorRESP(ByteBuf in, int msgId) {
		ExternalPowerSupplyMonitorResp  monitorRESP = new ExternalPowerSupplyMonitorResp();
		monitorRESP.onDecode(in);
		JSONObject reqJson = monitorRESP.toJson();
		reqJson.put("msgID", msgId);
		return reqJson;
	}

	/**
	 * Same steps with TowAlarmConfigurationResp, for the ten configuration reports.
	 */
	private JSONObject getTowAlarmConfigurationRESP(ByteBuf in, int msgId) {
		TowAlarmConfigurationResp configurationRESP = new TowAlarmConfigurationResp();
		configurationRESP.onDecode(in);
		JSONObject reqJson = configurationRESP.toJson();
		reqJson.put("msgID", msgId);
		return reqJson;
	}

	/**
	 * Same steps with CommonAck, the decoder used by most "+ACK:" headers.
	 */
	private JSONObject getCommonACK(ByteBuf in, int msgId) {
		CommonAck bearerSettingInformationACK  = new CommonAck();
		bearerSettingInformationACK.onDecode(in);
		JSONObject reqJson = bearerSettingInformationACK.toJson();
		reqJson.put("msgID", msgId);
		return reqJson;
	}

	/**
	 * Turns the bytes into space-separated two-digit lowercase hex and parses that text with
	 * fastjson; only the AT pass-through calls it.
	 */
	private JSONObject toStr(byte[] bytes) {
		StringBuffer str = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xff turns the signed byte into 0..255, so byte -1 becomes 255 and
			// prints as "ff" rather than "ffffffff".
			int m = bytes[i] & 0xff;
			String sub = Integer.toHexString(m);
			// Values below 16 give one hex digit and get a leading zero, so bytes 0x41 and 0x0A
			// produce "41 0a ".
			if (sub.length() < 2) {
				str.append(0).append(sub).append(" ");
			} else {
				str.append(sub).append(" ");
			}
		}
		// The whole hex text, trailing space included, goes to JSON.parseObject.
		return JSON.parseObject(str.toString());
	}
}
