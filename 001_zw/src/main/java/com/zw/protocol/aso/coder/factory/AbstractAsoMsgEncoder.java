/*
 * Encodes outbound messages for a channel. Raw byte arrays are copied through unchanged. A
 * T808Message has its body converted by a subclass chosen by message id and stamped with the
 * protocol version, then written with a header. Bodies of 1012 bytes or more are split into
 * numbered packages, each with its own header. Every frame is logged as hex, mirrored to the web
 * socket when the device is watched, and saved as a sent instruction before it reaches the output
 * buffer.
 */
package com.zw.protocol.aso.coder.factory;

import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.t808.T808Message;
import com.zw.common.domain.t808.T808MsgHead;
import com.zw.common.protocol.t808.encode.T808Encoder;
import com.zw.common.utils.ConverUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.web.WebSocketManager;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;
import io.netty.util.ReferenceCountUtil;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractAsoMsgEncoder extends MessageToByteEncoder<Object> {

	protected String protocolVersion;
	protected DeviceManager deviceManager;

	public AbstractAsoMsgEncoder(String protocolVersion, DeviceManager deviceManager) {
		super();
		this.protocolVersion = protocolVersion;
		this.deviceManager = deviceManager;
	}

	private Logger log = LoggerFactory.getLogger(AbstractAsoMsgEncoder.class);

	@Override
	protected void encode(ChannelHandlerContext context, Object object, ByteBuf buf) {
		if (object instanceof byte[]) {
			buf.writeBytes((byte[]) object);
		} else {
			T808Message message = (T808Message) object;
			int msgId = message.getMsgHead().getMsgID();
			T808EnCodeBody enCodeBody = convertBodyById(message.getMsgBody(), msgId);
			if (enCodeBody != null) {
				// protocolVersion must hold a decimal integer; any other text makes
				// Integer.valueOf throw.
				enCodeBody.setProtocolVersion(Integer.valueOf(protocolVersion));
			}
			// 写入一个消息
			writeOutMsg(enCodeBody, message.getMsgHead(), buf, context.channel());
		}
	}

	private void writeOutMsg(T808EnCodeBody enCodeBody, T808MsgHead msgHead, ByteBuf buf, Channel channel) {
		OnlineDevice device = deviceManager.getDeviceByChannel(channel);
		// Used only when no device is bound to the channel, so packages are then numbered 0, 1, 2
		// by index.
		int msgSn = 0;
		boolean socketFlag = device != null && WebSocketManager.checkDevice(device.getDeviceNumber(),
				device.getSimcardNumber(), device.getMonitorName());
		// A null body, meaning the subclass had no converter, still sends a header-only message.
		if (enCodeBody == null) {
			ByteBuf msgBuf = T808Encoder.getMsgBuf(T808Encoder.getHeadBuf(msgHead), null);
			writeToDevice(buf, msgBuf, socketFlag, msgHead, device);
			return;
		}
		ByteBuf body = enCodeBody.getBuf();
		try {
			// 不用分段
			if (body.readableBytes() < 1012) {
				msgHead.setBodySize(body.readableBytes());
				ByteBuf msgBuf = T808Encoder.getMsgBuf(T808Encoder.getHeadBuf(msgHead), body);
				writeToDevice(buf, msgBuf, socketFlag, msgHead, device);
			} else {
				// 分段
				int sum = body.readableBytes() / 1012 + (body.readableBytes() % 1012 == 0 ? 0 : 1);
				byte[] bytes = null;
				for (int i = 0; i < sum; i++) {
					// Every package except the last is full-size; the last takes whatever remains
					// readable.
					if (i != sum - 1) {
						// 前边是分包
						bytes = new byte[1012];
					} else {
						// 最后一个包
						bytes = new byte[body.readableBytes()];
					}
					body.readBytes(bytes);
					if (device == null) {
						msgHead.setMsgSN(msgSn + i);
					} else {
						// With a device, each package asks the device for its serial number rather
						// than counting locally.
						msgHead.setMsgSN(device.getMsgSn());
					}
					msgHead.setBodySize(bytes.length);
					// Package numbers start at 1, while the loop index starts at 0.
					msgHead.setPackageNO(i + 1);
					msgHead.setPackageSum(sum);

					ByteBuf enBody = Unpooled.buffer(bytes.length);
					enBody.writeBytes(bytes);
					ByteBuf msgBuf = T808Encoder.getMsgBuf(T808Encoder.getHeadBuf(msgHead), enBody);
					writeToDevice(buf, msgBuf, socketFlag, msgHead, device);
				}
				if (Objects.nonNull(bytes)) {
					ReferenceCountUtil.release(bytes);
				}
			}

		} finally {
			// The body is released only if it still holds a reference, so a body already released
			// elsewhere is not released twice.
			if (body != null) {
				if (body.refCnt() > 0)
					ReferenceCountUtil.release(body);
			}
		}

	}

	private void writeToDevice(ByteBuf buf, ByteBuf msgBuf, boolean socketFlag, T808MsgHead msgHead,
			OnlineDevice device) {
		// The hex text is taken before msgBuf is copied out and released, because the buffer must
		// not be read after release.
		String originalStr = ConverUtil.getHexBuf(msgBuf);
		log.info("ZYM超待-Encode:{} ", originalStr);
		// 发送到前台
		if (socketFlag)
			WebSocketManager.sendMsgToSocket("ASO-Encode: ", originalStr, device.getDeviceNumber());
		// 保存下发指令
		deviceManager.saveEncodeInstruct(msgHead, device, originalStr);
		// Copies the finished frame into the encoder's output, after which the temporary frame
		// buffer is freed.
		buf.writeBytes(msgBuf);
		ReferenceCountUtil.release(msgBuf);
	}

	/**
	 * 根据消息Id 把消息体对象转为编码消息体;
	 * 
	 * @param msgBody
	 *            消息体对象
	 * @param msgId
	 *            消息Id;
	 */
	protected abstract T808EnCodeBody convertBodyById(Object msgBody, Integer msgId);

}
