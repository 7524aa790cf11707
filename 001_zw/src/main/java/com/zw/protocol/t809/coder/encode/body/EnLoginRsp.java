/*
 * Encodes a 5-byte login answer: the result byte followed by the 4-byte verify code.
 */
package com.zw.protocol.t809.coder.encode.body;

import com.alibaba.fastjson.JSON;
import com.zw.common.domain.t809.T809Message;
import com.zw.common.domain.t809.body.LoginAck;
import com.zw.protocol.t809.coder.encode.T809EnCodeMsg;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 编码登录应答
 */
public class EnLoginRsp extends T809EnCodeMsg {

	private LoginAck login;
	
	public EnLoginRsp(T809Message message) {
		super(message.getMsgHead());
		// The JSON round trip maps the generic body object onto LoginAck by field name.
		login = JSON.parseObject(JSON.toJSONString(message.getMsgBody()), LoginAck.class);
	}

	@Override
	public ByteBuf toBody() {
		ByteBuf body = Unpooled.buffer();
		
		// This write order sets the wire layout: result first, then the code.
		body.writeByte(login.getResult());
        body.writeInt(login.getVerifyCode());

        return body;
	}
}
