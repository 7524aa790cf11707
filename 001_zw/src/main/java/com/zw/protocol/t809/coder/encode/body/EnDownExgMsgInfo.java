/*
 * Encodes a vehicle exchange body as a 2-byte data type, a 4-byte length and a sub-body whose
 * layout depends on the data type. The sub-body is built in a scratch buffer first so that its
 * size is known before the length field is written. It is then copied into the returned buffer,
 * and the scratch buffer is released.
 */
package com.zw.protocol.t809.coder.encode.body;

import com.alibaba.fastjson.JSON;
import com.zw.common.domain.t809.T809Message;
import com.zw.common.domain.t809.body.BranchConnectionAck;
import com.zw.common.domain.t809.body.BranchVehicleInfo;
import com.zw.common.utils.CoderUtil;
import com.zw.protocol.t809.coder.encode.T809EnCodeMsg;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.List;

/**
 * 编码车辆交换信息
 */
public class EnDownExgMsgInfo extends T809EnCodeMsg {
	
	private BranchVehicleInfo vehicleInfo;
	
	public EnDownExgMsgInfo(T809Message message) {
		super(message.getMsgHead());
		vehicleInfo = JSON.parseObject(JSON.toJSONString(message.getMsgBody()), BranchVehicleInfo.class);
	}
	
	@Override
	public ByteBuf toBody() {
		ByteBuf body = Unpooled.buffer();
		return getBufferBy19(body);
	}

	private ByteBuf getBufferBy19(ByteBuf body) {
		ByteBuf buf = Unpooled.buffer();
		byte[] gnssData = null;
		// Types not listed leave the sub-body empty, so the whole body is just type and zero
		// length, 6 bytes.
		switch (vehicleInfo.getDataType()) {
			case 37377: // 0x9201
			case 37383:
			case 37384:
			case 37385: {// 应答
				// Ack sub-body: source type (2), source serial (4) and result (1), making the
				// whole body 13 bytes.
				buf.writeShort(vehicleInfo.getSourceDataType());
				buf.writeInt(vehicleInfo.getSourceMsgSn());
				BranchConnectionAck branchCommonAck = JSON.parseObject(JSON.toJSONString(vehicleInfo.getData()), BranchConnectionAck.class);
				buf.writeByte(branchCommonAck.getResult());
			}
				break;
			case 37378: // 0x9202
				// Vehicle number, colour and the data type are repeated inside the sub-body, ahead
				// of the inner length and data.
				buf.writeBytes(CoderUtil.GBKVehicleNoToBytes(vehicleInfo.getVehicleNo()));
				buf.writeByte(vehicleInfo.getVehicleColor());
				buf.writeShort(vehicleInfo.getDataType());
				// 数据长度
				gnssData = JSON.parseObject(JSON.toJSONString(vehicleInfo.getData()), byte[].class);
				buf.writeInt(gnssData.length);
				// 数据
				buf.writeBytes(gnssData);
				break;
			case 37379: // 0x9203
				@SuppressWarnings("unchecked")
				List<byte[]> gnsses = JSON.parseArray(JSON.toJSONString(vehicleInfo.getData()), byte[].class);
				int dataLength = gnsses.stream().mapToInt(gnss -> gnss.length).sum();
				
				buf.writeBytes(CoderUtil.GBKVehicleNoToBytes(vehicleInfo.getVehicleNo()));
				buf.writeByte(vehicleInfo.getVehicleColor());
				buf.writeShort(vehicleInfo.getDataType());
				// The length counts the count byte plus every entry, so two 36-byte entries give
				// 73 with a count of 2. Only the low 8 bits of the list size are written.
				buf.writeInt(dataLength + 1); // 数据长度，不包含自己
				// 列表长度
				buf.writeByte(gnsses.size());
				gnsses.forEach(gnss -> {
					buf.writeBytes(gnss);
				});
				break;
			case 37380: // 0x9204
				buf.writeBytes(CoderUtil.GBKVehicleNoToBytes(vehicleInfo.getVehicleNo()));
				buf.writeByte(vehicleInfo.getVehicleColor());
				buf.writeShort(vehicleInfo.getDataType());
				// 数据长度
				gnssData = CoderUtil.GBKStringToBytes((String)vehicleInfo.getData());
				buf.writeInt(gnssData.length);
				// 数据
				buf.writeBytes(gnssData);
				break;
			case 37381:
			case 37382:
			case 37386: {
				buf.writeBytes(CoderUtil.GBKVehicleNoToBytes(vehicleInfo.getVehicleNo()));
				buf.writeByte(vehicleInfo.getVehicleColor());
				buf.writeShort(vehicleInfo.getDataType());
				buf.writeInt(1); // 后面的数据长度
				// Data must be an Integer; its low 8 bits are the single byte announced by the
				// length of 1.
				buf.writeByte((Integer)vehicleInfo.getData());
			}
				break;
			case 37387:
			case 37388: {
				buf.writeBytes(CoderUtil.GBKVehicleNoToBytes(vehicleInfo.getVehicleNo()));
				buf.writeByte(vehicleInfo.getVehicleColor());
				buf.writeShort(vehicleInfo.getDataType());
				buf.writeInt(0); // 后面的数据长度
			}
				break;
		}
		body.writeShort(vehicleInfo.getDataType());
		// writerIndex equals the sub-body size because nothing has been read from buf yet.
		body.writeInt(buf.writerIndex());
		body.writeBytes(buf);
		buf.release();
		return body;
	}
}
