/*
 * Decodes a heartbeat body into JSON; acc is bit 1 of the terminal info byte, so 0x46 gives 1.
 */
package com.zw.protocol.kks.coder.decode;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 心跳包(0x13): 终端信息(1) | 电压等级(1) | GSM信号强度(1) | 报警/语言(2)
 */
public class DeHeart {

	public Object decode(ByteBuf in) {
		JSONObject heart = new JSONObject();
		int info = CoderUtil.getByte(in);
		heart.put("terminalInfo", info);
		heart.put("acc", info >> 1 & 1);
		heart.put("voltageLevel", CoderUtil.getByte(in));
		heart.put("signalStrength", CoderUtil.getByte(in));
		// Requiring four readable bytes keeps the two trailing bytes, which skipBytes below leaves
		// for the caller, out of this field.
		if (in.readableBytes() >= 4) {
			heart.put("alarmLanguage", CoderUtil.getShort(in));
		}
		in.skipBytes(in.readableBytes() - 2);
		return heart;
	}
}
