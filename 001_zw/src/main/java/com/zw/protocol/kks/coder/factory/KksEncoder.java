/*
 * Encodes an outgoing KksMsg into a full KKS frame: 0x7878 header, one length byte, message id,
 * serial, CRC-16 and a 0x0D 0x0A terminator. The frame is built in a scratch buffer, checksummed,
 * copied to an array, sent to the web socket feed when the device is watched, logged, recorded
 * through DeviceManager, then written out. Objects other than KksMsg produce no bytes.
 */
package com.zw.protocol.kks.coder.factory;

import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.kks.KksMsg;
import com.zw.common.utils.ConverUtil;
import com.zw.common.utils.CrcUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.web.WebSocketManager;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述: 康凯斯协议编码 <br>
 */
public class KksEncoder extends MessageToByteEncoder<Object> {
	private Logger log = LoggerFactory.getLogger(KksEncoder.class);
	
	private DeviceManager deviceManager;
	private Integer protocolType;
	
	public KksEncoder(DeviceManager deviceManager, Integer protocolType) {
		this.deviceManager = deviceManager;
		this.protocolType = protocolType;
	}

	@Override
	protected void encode(ChannelHandlerContext context, Object object, ByteBuf buf) throws Exception {
		KksMsg msg = null;
		if(object instanceof KksMsg) {
			msg = (KksMsg)object;
		}
		if(Objects.isNull(msg)) {
			return;
		}
		ByteBuf interim = Unpooled.buffer(10);
		String msgType = Objects.equals(msg.getProtocolType(), 6)?"康凯斯-有线":"康凯斯-EV25";

		// lenType is fixed at 1 and bytes at null, so the frame takes the short header and length
		// 5 (id, 2-byte serial, 2-byte CRC); id 0x01 with serial 1 gives 78 78 05 01 00 01, the
		// CRC, 0D 0A: ten bytes.
		int lenType = 1;
		byte[] bytes = null;
		//添加协议头
		if(lenType == 1) {
			interim.writeShort(0x7878);
		}else {
			interim.writeShort(0x7979);
		}
		//长度 + 消息类型ID + 内容 + 流水号
		if(Objects.isNull(bytes)) {
			if(lenType == 1) {
				interim.writeByte(5); //长度
			}else {
				interim.writeShort(5); //长度
			}
			interim.writeByte(msg.getMsgId()); //消息类型Id
			interim.writeShort(msg.getMsgSn());
		}else {
			if(lenType == 1) {
				interim.writeByte(bytes.length + 5); //长度
			}else {
				interim.writeShort(bytes.length + 5); //长度
			}
			interim.writeByte(msg.getMsgId()); //消息类型Id
			interim.writeBytes(bytes);
			interim.writeShort(msg.getMsgSn());
		}
		//计算CRC
		interim.readShort(); //除去头
		byte[] checkBytes = new byte[interim.readableBytes()];
		interim.readBytes(checkBytes);
		int crc16 = CrcUtil.getCrc16(checkBytes);
		//写入CRC
		interim.writeShort(crc16);
		//写入结束
		interim.writeByte(0x0D);
		interim.writeByte(0x0A);
		// The CRC pass consumed the bytes, so rewinding to 0 lets the whole frame, header
		// included, be copied out.
		interim.readerIndex(0);
		//写入全部消息
		byte[] out = new byte[interim.readableBytes()];
		interim.readBytes(out);
		String txt = ConverUtil.getHexBytes(out);
		
		/** -----------------deviceManager处理 -----------------**/
		OnlineDevice device = deviceManager.getDeviceByChannel(context.channel());

		if(Objects.nonNull(device)) {
			if(WebSocketManager.checkDevice(device.getDeviceNumber(), null, null)) {
				WebSocketManager.sendMsgToSocket(msgType + "-Encode: ", txt, device.getDeviceNumber());
			}
		}
		log.info("[{}-{}]Encode:{}", msgType, context.channel().remoteAddress().toString(), txt);
		// The record uses the protocol type this encoder was built with, while msgType above uses
		// the message's own.
		deviceManager.saveInstruct(msg.getMsgId(), protocolType, 1, device, txt);
		
		buf.writeBytes(out);
		interim.release();
	}
}
