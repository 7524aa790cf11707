/*
 * Dispatches messages pushed down by connected web platforms to the component that acts on them,
 * choosing by the message ID in the descriptor. `handle` first invalidates the register entry for
 * the sending channel's address and logs the message. It then re-serialises the untyped payload
 * with fastjson into whatever type the chosen branch expects. Each branch does one or more of
 * three things: updates local state (third-platform maps, 809 parameters and subscriptions,
 * register and device caches, web subscriptions, blacklist), forwards the message to the 809
 * service through the Feign client or to Kafka, or writes a message to the target device's channel
 * through the private helpers. IDs not listed are ignored.
 */
package com.zw.handle.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.AccessPlatform;
import com.zw.common.domain.bd.BdMessage;
import com.zw.common.domain.db.ThirdPlatForm;
import com.zw.common.domain.device.AbstractDevice;
import com.zw.common.domain.device.BindInfo;
import com.zw.common.domain.message.Message;
import com.zw.common.domain.message.MsgDesc;
import com.zw.common.domain.t808.DeviceUnbound;
import com.zw.common.domain.t808.T808Message;
import com.zw.common.domain.t808.T809Plat;
import com.zw.common.domain.t808.ThirdPlatFormSubscribe;
import com.zw.common.domain.t808.body.version13.SetLine13;
import com.zw.common.domain.t809.T809Message;
import com.zw.common.domain.t809.T809PlatformParam;
import com.zw.common.domain.t809.T809ThirdPlatFormSubscribe;
import com.zw.common.domain.t809.body.MainVehicleInfo;
import com.zw.common.kafka.queue.KafkaProducerQueue;
import com.zw.common.paasenum.MessageSendTypeEnum;
import com.zw.common.utils.MsgUtil;
import com.zw.common.utils.T809ConstantUtil;
import com.zw.component.BlacklistManager;
import com.zw.component.RedisCacheUtil;
import com.zw.fegin.FeginClient;
import com.zw.handle.DeviceManager;
import com.zw.handle.RegisterManager;
import com.zw.handle.t808.T808ForwardedClientManager;
import com.zw.handle.t808.T808ReceiveManager;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.t808.coder.encode.body.version19.EnSetLine19;
import com.zw.protocol.t809.T809Manager;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.util.ReferenceCountUtil;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WebServerHandler {

    private static final Logger logger = LoggerFactory.getLogger(WebServerHandler.class);

	@Autowired
	private MsgUtil msgUtil;

	@Autowired
	private RedisCacheUtil redisCacheUtil;

	@Autowired
	private RegisterManager registerManager;

	@Autowired
	private DeviceManager deviceManager;

	@Autowired
	private WebClientManager webClientManager;

	@Autowired
	private FeginClient feginClient;

	@Autowired
	private KafkaProducerQueue kafkaMessageQueue;

	@Autowired
	private T809Manager t809Manager;

	@Autowired
	private T808ForwardedClientManager t808ForwardedClientManager;

	@Autowired
	private BlacklistManager blacklistManager;

	/**
	 * Runs once for each inbound web message. Because `getData` is an untyped object, most
	 * branches round-trip it through `JSON.toJSONString` and `parseObject` to get their concrete
	 * type. Any parse or cast failure propagates out of this method as an exception.
	 */
	public void handle(ChannelHandlerContext ctx, Message message) throws Exception {
		String remoteAddress = ctx.channel().remoteAddress().toString();
		// This runs before the switch, so the register manager's entry for this address is
		// invalidated for every message ID, unknown ones included.
		registerManager.invalidateChannel(remoteAddress);

		String clientId = WebClientManager.getClientIdByAddress(remoteAddress);
		logger.info("{}({})平台下发消息:{}", remoteAddress, clientId, JSON.toJSONString(message));

		MsgDesc desc = message.getDesc();
		Integer msgId = desc.getMsgID();

		// The payload is serialised once here, but only the unbind branch reads this string; the
		// other branches re-serialise `getData` themselves.
		String messageData = JSON.toJSONString(message.getData());

		// Switching on an `Integer` unboxes it, so a descriptor with no message ID throws
		// NullPointerException.
		switch (msgId) {
			case 182:
				BdMessage bdMessage = JSON.parseObject(JSON.toJSONString(message.getData()), BdMessage.class);
				sendBdDevice(message.getDesc().getDeviceId(), bdMessage);
				break;
			case 1794:
				message.getDesc().setSendType(MessageSendTypeEnum.TO_ACTIVE_SAFETY.value);
				kafkaMessageQueue.sendToStorageMsg(message);
				break;
			case 3075:
				// The local 809 manager is started before the message is forwarded, so the local
				// state has already changed even if the Feign call then fails.
				t809Manager.startT809Server(desc.getT809PlatId());
				feginClient.sendMessageTo809(message);
				break;
			case 3076:
				ThirdPlatForm thirdPlatForm = JSON.parseObject(JSON.toJSONString(message.getData()),
						ThirdPlatForm.class);
				t808ForwardedClientManager.addThridPlatMap(thirdPlatForm);
				break;
			case 3077:
				ThirdPlatFormSubscribe addThirdPlatFormSubscribe = JSON.parseObject(JSON.toJSONString(message.getData()),
						ThirdPlatFormSubscribe.class);
				transmitDeviceAdd(addThirdPlatFormSubscribe);
				break;
			case 3079:
				// Registers this channel in the web client manager under the payload's string
				// form.
				webClientManager.putChannel(message.getData().toString(), ctx.channel());
				break;
			case 3080:
				addSubscribe(message, ctx);
				break;
			case 3083:
				T809Message t809Message = JSON.parseObject(JSON.toJSONString(message.getData()), T809Message.class);
				// The 809 body sits inside the `msgBody` of a `T809Message` wrapper, so it is
				// parsed in two steps. The parameters are stored locally first, and then the
				// original message is forwarded unchanged.
				T809PlatformParam t809PlatformParam = JSON.parseObject(JSON.toJSONString(t809Message.getMsgBody()), T809PlatformParam.class);
				t809Manager.putT809PlatformParam(t809PlatformParam);

				feginClient.sendMessageTo809(message);
				break;
			case 3084:
				t809Message = JSON.parseObject(JSON.toJSONString(message.getData()), T809Message.class);
				T809ThirdPlatFormSubscribe t809ThirdPlatFormSubscribe = JSON.parseObject(JSON.toJSONString(t809Message.getMsgBody()), T809ThirdPlatFormSubscribe.class);
				t809Manager.subscribe(t809ThirdPlatFormSubscribe);
				break;
			case 3085:
				// Both this branch and the removal branch reload the blacklist through `init`;
				// neither reads the payload.
				addToBlacklist();
				break;
			case 3327:
				BindInfo boundBind = JSON.parseObject(JSON.toJSONString(message.getData()), BindInfo.class);
				deviceBinding(boundBind);
				break;
			case 3331:
				t809Manager.endT809Server(desc.getT809PlatId());
				feginClient.sendMessageTo809(message);
				break;
			case 3332:
				t808ForwardedClientManager.removeThridPlatMap(message.getData().toString());
				break;
			case 3333:
				ThirdPlatFormSubscribe removeThirdPlatFormSubscribe = JSON.parseObject(JSON.toJSONString(message.getData()),
						ThirdPlatFormSubscribe.class);
				transmitDeviceDel(removeThirdPlatFormSubscribe);
				break;
			case 3336:
				removeSubscribe(message, ctx);

				break;
			case 3337:
				deviceManager.removeByDeviceId(message.getData().toString(), true);
				break;
			case 3339:
				t809Manager.removeT809PlatformParam(desc.getT809PlatId());

				feginClient.sendMessageTo809(message);
				break;
			case 3340:
				t809Message = JSON.parseObject(JSON.toJSONString(message.getData()), T809Message.class);
				t809ThirdPlatFormSubscribe = JSON.parseObject(JSON.toJSONString(t809Message.getMsgBody()), T809ThirdPlatFormSubscribe.class);
				t809Manager.removeSubscribe(t809ThirdPlatFormSubscribe);
				break;
			case 3341:
				removeFromBlacklist();

				break;
			case 3583:
				DeviceUnbound deviceUnbound = JSON.parseObject(messageData, DeviceUnbound.class);
				registerManager.removeRegisteredDevice(deviceUnbound.getIdentification(), deviceUnbound.getDeviceType());
				break;
			case 3841:
				// The data is cast straight to `Integer`, so a payload of any other type throws
				// ClassCastException. After the filter changes, every web client receives the
				// platform's refreshed 809 status.
				t809Manager.setInvalidFilter(desc.getT809PlatId(), (Integer) message.getData());

				webClientManager.sendMsgToAll(msgUtil.getT809StatusMsg(desc.getT809PlatId()));
				break;
			case 4094:
				registerManager.clearUnregisteredDevice();
				break;
			case 4095:
				registerManager.initMonitorInfo();
				break;
			case 4097:
				t809Manager.startT809Main(desc.getT809PlatId());
				feginClient.sendMessageTo809(message);
				break;
			case 4099:
				t809Manager.close809Main(desc.getT809PlatId());
				feginClient.sendMessageTo809(message);
				break;
			case 4104:
			case 4864:
			case 5120:
			case 5376:
			case 5888:
			case 6144:
			case 6146:
			case 7168:
			case 81920:
				// Every ID in this group is forwarded to the 809 service, and the platform's
				// current status is then broadcast to all web clients.
				feginClient.sendMessageTo809(message);
				webClientManager.sendMsgToAll(msgUtil.getT809StatusMsg(desc.getT809PlatId()));
				break;
			case 4608:
			case 5632:
				kafkaMessageQueue.sendToT809Msg(message);
				break;
			case 8362:
				// 同步添加对端平台信息
				AccessPlatform accessPlatform = JSON.parseObject(JSON.toJSONString(message.getData()),
						AccessPlatform.class);

				// Only a platform with status 1 is added; any other status leaves the peer list
				// untouched here.
				if (accessPlatform.getStatus() == 1) {
					// 对端平台启用时，添加对端平台信息
					T808ReceiveManager.addPeerPlatform(accessPlatform.getIp(), accessPlatform.getId());
				}
				
				break;
				
			case 8379:
				// 同步删除对端平台
				accessPlatform = JSON.parseObject(JSON.toJSONString(message.getData()), AccessPlatform.class);
				// Removal is keyed by IP alone, whatever the status field holds.
				T808ReceiveManager.removePeerPlatform(accessPlatform.getIp());

				break;

			// 下发终端消息，宇通启用时同时下发给"9"开头的终端
			case 33027:
			case 33028:
			case 33029:
			case 33030:
			case 33031:
			case 33032:
			case 33281:
			case 33282:
			case 33283:
			case 33284:
			case 33288:
			case 33536:
			case 33537:
			case 33538:
			case 33539:
			case 33540:
			case 33792:
			case 33793:
			case 34048:
			case 34304:
			case 34305:
			case 34306:
			case 34307:
			case 34308:
			case 34309:
			case 34311:
			case 34312:
			case 34560:
			case 34561:
			case 34562:
			case 34817:
			case 34818:
			case 34819:
			case 34820:
			case 34821:
			case 35072:
			case 35073:
			case 36368:
			case 36369:
			case 36370:
			case 36384:
			case 36385:
			case 36386:
			case 36867:
			case 37121:
			case 37122:
			case 37125:
			case 37377:
			case 37378:
			case 37381:
			case 37382:
			case 37383:
			case 37384:
			case 37391:
			case 37400:
			case 37473:
			case 37474:
			case 37633:
			case 37634:
			case 37635:
			case 37636:
			case 37637:
			case 37638:
			case 38146:
			case 38148:
			case 38150:
			case 38151:
			case 38152:
			case 38662:
			case 38688:
				// All these IDs take the same path: the payload is parsed as a `T808Message` and
				// written to the descriptor's device, and also to the '9'-prefixed twin when that
				// mode is on (see `sendDevice`).
				T808Message t808Message = JSON.parseObject(JSON.toJSONString(message.getData()), T808Message.class);
				sendDevice(message.getDesc().getDeviceId(), t808Message);
				break;
			case 34310:
				t808Message = JSON.parseObject(JSON.toJSONString(message.getData()), T808Message.class);
				// Looks up the 809 platforms linked to the head's mobile, passing protocol-type
				// argument 0. An empty list skips the 809 forwarding, and the message then only
				// goes to the device.
				List<T809Plat> t809PlatList = t809Manager.t809CheckProtocolType(t808Message.getMsgHead().getMobile(), 0);
				if (t809PlatList.size() > 0) {
					AbstractDevice abstractDevice = deviceManager.getDeviceById(message.getDesc().getDeviceId());
					if (abstractDevice == null) {
						// When the descriptor's device is not cached, this returns without sending
						// to the device at all; the empty-list path, by contrast, still reaches
						// `sendDevice`.
						return;
					}
					MainVehicleInfo info = new MainVehicleInfo();
					info.setVehicleNo(abstractDevice.getMonitorName());
					info.setVehicleColor(abstractDevice.getPlateColor());
					info.setDataType(4622);
					
					// The body is read as a `SetLine13` and re-encoded with the 2019 line encoder.
					// Its readable bytes are then copied into the JSON `data` field, and their
					// count is recorded as the data length.
					T808EnCodeBody t808EnCodeBody = new EnSetLine19(JSON.parseObject(JSON.toJSONString(t808Message.getMsgBody()), SetLine13.class));
					ByteBuf byteBuf = t808EnCodeBody.getBuf();
					byte[] bytes = new byte[byteBuf.readableBytes()];
	                byteBuf.readBytes(bytes);
					
					JSONObject line = new JSONObject();
					line.put("data", bytes);
					info.setData(line);
					info.setDataLength(bytes.length);
					
					// 向2019协议的809平台转发
					for (T809Plat t809Plat : t809PlatList) {
						if (T809ConstantUtil.get2019ProtocolType(t809Plat.getType())) {
							t809Message = msgUtil.getT809Message(4608, info);
							message.setData(t809Message);
							message.getDesc().setMsgID(4608);
							message.getDesc().setT809PlatId(t809Plat.getPlatId());
							kafkaMessageQueue.sendToT809Msg(message);
						}
					}
					
					bytes =null;
					
					// The encoder's buffer is released once its bytes have been copied out.
					ReferenceCountUtil.release(byteBuf);
				}
				
				// The device still receives the `t808Message` parsed before the loop, because the
				// loop rewrote only `message`.
				sendDevice(message.getDesc().getDeviceId(), t808Message);
				
				break;

			case 52479:
				List<BindInfo> bindInfoList = JSON.parseArray(JSON.toJSONString(message.getData()), BindInfo.class);
				// For each binding, both the old and the new identification/type pairs are passed
				// to `invaliedUnregistered`. An empty array does nothing.
				for (BindInfo bindInfo : bindInfoList) {
					registerManager.invaliedUnregistered(bindInfo.getOldIdentification(), bindInfo.getOldDeviceType());
					registerManager.invaliedUnregistered(bindInfo.getIdentification(), bindInfo.getDeviceType());
				}
				break;
			// aso协议数据
			case 11047434:
			case 11047448:
			case 11047449:
			case 11047450:
				t808Message = JSON.parseObject(JSON.toJSONString(message.getData()), T808Message.class);
				// These messages are not sent to a device here. They are handed to the Redis cache
				// under the tag "aso", and the next group under "f3".
				redisCacheUtil.addStandbyMessage(t808Message, "aso");

				break;
			// f3协议
			case 15958275:
			case 15958530:
				t808Message = JSON.parseObject(JSON.toJSONString(message.getData()), T808Message.class);
				redisCacheUtil.addStandbyMessage(t808Message, "f3");

				break;
			default:
				break;
		}
	}
	
	/**
	 * Applies a rebinding. If the identification or the device type changed, the registrations
	 * under both the old and the new keys are dropped first; `Objects.equals` treats two nulls as
	 * unchanged. Then, in this order, the unregistered entry is invalidated, the cached device is
	 * updated and the new registration is stored.
	 */
	private void deviceBinding(BindInfo bindInfo) {
		if (!Objects.equals(bindInfo.getOldIdentification(),  bindInfo.getIdentification())
				|| !Objects.equals(bindInfo.getOldDeviceType(),  bindInfo.getDeviceType())) {
			registerManager.removeRegisteredDevice(bindInfo.getOldIdentification(), bindInfo.getOldDeviceType());
			registerManager.removeRegisteredDevice(bindInfo.getIdentification(), bindInfo.getDeviceType());
		}
		
		registerManager.invaliedUnregistered(bindInfo.getIdentification(), bindInfo.getDeviceType());
		deviceManager.updateDevice(bindInfo.getIdentification(), bindInfo.getMonitorInfo());
		registerManager.putRegisteredDevice(bindInfo.getIdentification(), bindInfo.getMonitorInfo());
		
	}

	private void transmitDeviceAdd(ThirdPlatFormSubscribe thirdPlatFormSubscribe) {
		// Adds the listed identifications to the platform's forwarding subscription;
		// `transmitDeviceDel` reverses this through `canSubscribe`.
		t808ForwardedClientManager.subscribe(thirdPlatFormSubscribe.getPlatId(), thirdPlatFormSubscribe.getIdentifications());
	}
	
	private void transmitDeviceDel(ThirdPlatFormSubscribe thirdPlatFormSubscribe) {
		t808ForwardedClientManager.canSubscribe(thirdPlatFormSubscribe.getPlatId(), thirdPlatFormSubscribe.getIdentifications());
	}
	
	/**
	 * Writes only if a device is cached under this ID and has a channel; otherwise the message is
	 * dropped silently. When `isYuTongEnable` is on, it also looks up an online device whose
	 * identification is "9" plus the head mobile (mobile 123 gives 9123) with the same device
	 * type. That device receives a clone with the mobile rewritten, so the caller's message keeps
	 * its original head.
	 */
	private void sendDevice(String deviceId, T808Message t808Message) {
		AbstractDevice abstractDevice = deviceManager.getDeviceById(deviceId);
		if (Objects.nonNull(abstractDevice) && Objects.nonNull(abstractDevice.getChannel())) {
			abstractDevice.writeAndFlush(t808Message);
		}
		
		if (!deviceManager.isYuTongEnable()) {
			return;
		}
		
		String tempMobile = "9" + t808Message.getMsgHead().getMobile();
		abstractDevice = deviceManager.getOnlineDeviecByIdentAndType(tempMobile, t808Message.getMsgHead().getDeviceType());
		if (Objects.nonNull(abstractDevice) && Objects.nonNull(abstractDevice.getChannel())) {
			T808Message tempYuTong = t808Message.clone();
			tempYuTong.getMsgHead().setMobile(tempMobile);
			abstractDevice.writeAndFlush(tempYuTong);
		}
	}

	/**
	 * Applies the same cached-and-has-channel check as `sendDevice`, but sends no '9'-prefixed
	 * copy.
	 */
	private void sendBdDevice(String deviceId, BdMessage t808Message) {
		AbstractDevice abstractDevice = deviceManager.getDeviceById(deviceId);
		if (abstractDevice == null)
			return;
		if (abstractDevice.getChannel() == null)
			return;
		abstractDevice.writeAndFlush(t808Message);
	}

	private void addSubscribe(Message msg, ChannelHandlerContext ctx) {
		// The data must be a `JSONArray` of String keys; a non-array payload or a non-string
		// element throws ClassCastException.
		JSONArray info = (JSONArray) msg.getData();
		String remoteAddress = ctx.channel().remoteAddress().toString();
		for (Object key : info) {
			// Each key is subscribed against this channel's remote address, the same string
			// `handle` uses for it.
			webClientManager.addSubscription((String) key, remoteAddress);
		}
	}

	private void removeSubscribe(Message msg, ChannelHandlerContext ctx) {
		JSONArray info = (JSONArray) msg.getData();
		String remoteAddress = ctx.channel().remoteAddress().toString();
		for (Object key : info) {
			// Each key is unsubscribed for this channel's address, mirroring `addSubscribe`; a key
			// that is not subscribed is passed on as is.
			webClientManager.removeSubscription((String) key, remoteAddress);
		}
	}

	private void addToBlacklist() {
		blacklistManager.init();
	}

	private void removeFromBlacklist() {
		blacklistManager.init();
	}

}
