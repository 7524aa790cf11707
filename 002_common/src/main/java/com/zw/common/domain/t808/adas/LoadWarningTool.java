/*
 * Encodes a LoadWarning into an 18-byte big-endian Netty buffer and decodes one back by reading
 * the same fields in the same order.
 */
package com.zw.common.domain.t808.adas;

import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnum;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class LoadWarningTool {

	public static ByteBuf setParamBuf(LoadWarning param, JttProtocolTypeEnum jtt) {
		
		// 18 bytes = 2+2 (quality, torque) + 4+4 (can1, can2) + 1+1 (direction, cycle) + 2+2
		// (smoothing, acceleration).
		ByteBuf buf = Unpooled.buffer(18);
		
		buf.writeShort(param.getQuality());
		buf.writeShort(param.getTorque());
		buf.writeInt(param.getCan1());
		buf.writeInt(param.getCan2());
		
		buf.writeByte(param.getDirection());
		buf.writeByte(param.getCycle());
		buf.writeShort(param.getSmoothing());
		buf.writeShort(param.getAccelerationValue());
		
		return buf;
	}

	/**
	 * Field order mirrors setParamBuf, so a change on one side must be made on the other.
	 */
	public static LoadWarning getParam(ByteBuf bb, JttProtocolTypeEnum jt) {
		LoadWarning lw = new LoadWarning();
		lw.setQuality(CoderUtil.getShort(bb));
		lw.setTorque(CoderUtil.getShort(bb));
		lw.setCan1(CoderUtil.getInt(bb).intValue());
		lw.setCan2(CoderUtil.getInt(bb).intValue());
		
		lw.setDirection(CoderUtil.getByte(bb));
		lw.setCycle(CoderUtil.getByte(bb));
		lw.setSmoothing(CoderUtil.getShort(bb));
		lw.setAccelerationValue(CoderUtil.getShort(bb));
		return lw;
	}

}
