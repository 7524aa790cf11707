/*
 * Encodes messages that carry a header only.
 */
package com.zw.protocol.t809.coder.encode.body;

import com.zw.common.domain.t809.T809Message;
import com.zw.protocol.t809.coder.encode.T809EnCodeMsg;

import io.netty.buffer.ByteBuf;

/**
 * 编码无消息体的消息
 */
public class EnNobody extends T809EnCodeMsg {

	public EnNobody(T809Message message) {
		super(message.getMsgHead());
	}

	@Override
	public ByteBuf toBody() {
		// Null stands for an empty body; both toBuf overloads treat a null body as length 0.
		return null;
	}
}
