/*
 * Decodes an LBS geofence alarm into a JSON object that holds a one-element cell list and the
 * alarm bits from DeSingleEnclosureAlarm.toAlarm, leaving the last two bytes unread.
 */
package com.zw.protocol.kks.coder.decode;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.t808.body.LbsMsg;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.util.Collections;

/**
 * 单围栏LBS报警(0x19): MCC(2) | MNC(1) | LAC(2) | CellID(3) | 终端信息(1) | 电压(1) | GSM信号(1) | 报警/语言(2)
 */
public class DeSingleEnclosureLbsAlarm {

	/** lbsMsg: 基站列表; alarm: 808报警位 */
	public Object decode(ByteBuf in) {
		LbsMsg lbs = new LbsMsg();
		lbs.setMCC(CoderUtil.getShort(in));
		lbs.setMNC(CoderUtil.getByte(in));
		lbs.setLAC(CoderUtil.getShort(in));
		lbs.setCI(CoderUtil.get3Bytes(in));
		// Skips the terminal info, voltage and GSM signal, one byte each, so the next byte is the
		// alarm type.
		in.skipBytes(3);
		JSONObject result = new JSONObject();
		result.put("lbsMsg", Collections.singletonList(lbs));
		result.put("alarm", DeSingleEnclosureAlarm.toAlarm(CoderUtil.getByte(in)));
		in.skipBytes(in.readableBytes() - 2);
		return result;
	}
}
