/*
 * Turns one CRC-checked frame body from KksTotalDecoder into a KksMsg: it checks the length field,
 * reads the message id, refuses non-login traffic on channels DeviceManager rejects, logs and
 * records the raw hex text, then picks a body decoder by id and reads the trailing serial. Several
 * body decoders need the device's version, so they run only once DeviceManager knows a device for
 * the channel.
 */
package com.zw.protocol.kks.coder.factory;

import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.kks.KksMsg;
import com.zw.handle.DeviceManager;
import com.zw.handle.web.WebSocketManager;
import com.zw.protocol.kks.coder.decode.DeGps;
import com.zw.protocol.kks.coder.decode.DeHeart;
import com.zw.protocol.kks.coder.decode.DeLbsMsg;
import com.zw.protocol.kks.coder.decode.DeLogin;
import com.zw.protocol.kks.coder.decode.DeMultipleEnclosureAlarm;
import com.zw.protocol.kks.coder.decode.DeSingleEnclosureAlarm;
import com.zw.protocol.kks.coder.decode.DeSingleEnclosureLbsAlarm;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import java.text.ParseException;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述: 康凯斯协议解码 <br>
 */
public class KksDecoder extends KksTotalDecoder {

	private Logger log = LoggerFactory.getLogger(KksDecoder.class);

	private DeviceManager deviceManager;
	private Integer protocolType;

	public KksDecoder(DeviceManager deviceManager, Integer protocolType, boolean checkValidity) {
		super(checkValidity);
		this.deviceManager = deviceManager;
		this.protocolType = protocolType;
	}

	@Override
	protected Object decode(ByteBuf in, ChannelHandlerContext ctx, Integer lenType, String txt) throws ParseException {
		String msgType = Objects.equals(protocolType, 6)?"康凯斯-有线":"康凯斯-EV25";
		log.info("[{}-{}] Decode:{} ", msgType, ctx.channel().remoteAddress(), txt);
		try {
		// validation consumes the length field, so the message id is the next byte read.
		if (!validation(in, lenType)) {
			log.debug("{}-[{}]消息长度不匹配，此条消息将被舍弃", msgType, ctx.channel().remoteAddress().toString());
			return null;
		}

		KksMsg msg = new KksMsg();
		Integer msgId = in.readByte() & 0xFF;
		OnlineDevice device = deviceManager.getDeviceByChannel(ctx.channel());
		// Id 0x01 goes to DeLogin and is the only id accepted before checkChanel passes; any other
		// id on a failing channel closes it.
		if (msgId != 1) {
			if (!deviceManager.checkChanel(ctx.channel())) {
				log.debug("{}-非法连接的非法消息，不予处理，并断开连接", msgType);
				ctx.channel().close();
				return null;
			}
		}
		if (device != null) {
			if (WebSocketManager.checkDevice(device.getDeviceNumber(), null, null)) {
				WebSocketManager.sendMsgToSocket(msgType + "-Decode:{}", txt, device.getDeviceNumber());
			}
		}
		// The third argument is 0 here and 1 in KksEncoder for outbound frames.
		deviceManager.saveInstruct(msgId, protocolType, 0, device, txt);
		msg.setProtocolType(protocolType);
		msg.setMsgId(msgId);
		Object result = null;
		switch (msgId) {
		case 0x01:
			result = new DeLogin().decode(in);
			break;
		case 0x12:
		case 0x22:
			if (Objects.nonNull(device)) {
				result = new DeGps().decode(in, device.getVersion());
			}
			break;
		case 0x13:
			result = new DeHeart().decode(in);
			break;
		case 0x19:
			result = new DeSingleEnclosureLbsAlarm().decode(in);
			break;
		case 0x26:
			if (Objects.nonNull(device)) {
				result = new DeSingleEnclosureAlarm().decode(in, device.getVersion());
			}
			break;
		case 0x27:
			if (Objects.nonNull(device)) {
				result = new DeMultipleEnclosureAlarm().decode(in, device.getVersion());
			}
			break;
		case 0x28:
			if (Objects.nonNull(device)) {
				result = new DeLbsMsg().decode(in, device.getVersion());
			}
			break;
		}
		msg.setBody(result);
		// The serial is read wherever the body decoder stopped, so each body decoder must consume
		// exactly its body.
		msg.setMsgSn(in.readShort() & 0xFFFF);
		return msg;
		} finally {
			// This buffer was created by KksTotalDecoder.checkValidity and is released here on
			// every path, including the early null returns.
			in.release();
		}
	}

	/**
	 * The length value also counts the 2 CRC bytes already stripped, so a bodyless frame of length
	 * 5 leaves 3 readable bytes: the id and a 2-byte serial.
	 */
	private boolean validation(ByteBuf in, Integer lenType) {
		// 校验消息总长度
		int len = 0;
		// 短消息长度(1个字节)
		if (lenType == 1) {
			len = (in.readByte() & 0xFF);
		} else {
			len = (in.readShort() & 0xFFFF);
		}
		// 是否跟总数相等
		return len == (in.readableBytes() + 2);
	}

}
