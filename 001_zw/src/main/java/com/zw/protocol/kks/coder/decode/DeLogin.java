/*
 * Reads a login packet into a JSON object with imei, the optional typeId and a version flag, then
 * skips ahead so that only the buffer's last two bytes remain unread.
 */
package com.zw.protocol.kks.coder.decode;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 登录包(0x01): 终端ID(BCD 8) [| 类型识别码(2) | 时区语言(2)]
 */
public class DeLogin {

	/** imei; version: 上报时间需加8小时为1(UTC或未上报时区), 东八区为0 */
	public Object decode(ByteBuf in) {
		JSONObject login = new JSONObject();
		// Eight BCD bytes give 16 digits, and substring(1) drops the first one to leave 15.
		login.put("imei", CoderUtil.getBcdString(in, 8).substring(1));
		int version = 1;
		if (in.readableBytes() >= 6) {
			login.put("typeId", CoderUtil.getShort(in));
			int zone = CoderUtil.getShort(in);
			version = (zone & 0x08) == 0 && zone >> 4 == 800 ? 0 : 1;
		}
		login.put("version", version);
		in.skipBytes(in.readableBytes() - 2);
		return login;
	}
}
