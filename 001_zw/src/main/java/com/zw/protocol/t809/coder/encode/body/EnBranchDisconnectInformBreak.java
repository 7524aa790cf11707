/*
 * Encodes a one-byte body carrying the disconnect reason code.
 */
package com.zw.protocol.t809.coder.encode.body;

import com.alibaba.fastjson.JSON;
import com.zw.common.domain.t809.T809Message;
import com.zw.common.domain.t809.body.BranchBreak;
import com.zw.protocol.t809.coder.encode.T809EnCodeMsg;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 编码从链路断开通知
 */
public class EnBranchDisconnectInformBreak extends T809EnCodeMsg {

	private BranchBreak branchBreak;
    
	public EnBranchDisconnectInformBreak(T809Message message) {
		super(message.getMsgHead());
		// The JSON round trip maps the generic body object onto BranchBreak by field name.
		branchBreak = JSON.parseObject(JSON.toJSONString(message.getMsgBody()), BranchBreak.class);
	}

	@Override
	public ByteBuf toBody() {
		ByteBuf body = Unpooled.buffer(1); // 1
		
		// Only the low 8 bits of the reason code are written.
		body.writeByte(branchBreak.getReasonCode());

        return body;
	}
}
