/*
 * Encodes a one-byte body carrying the main-link close reason code.
 */
package com.zw.protocol.t809.coder.encode.body;

import com.alibaba.fastjson.JSON;
import com.zw.common.domain.t809.T809Message;
import com.zw.common.domain.t809.body.MainClose;
import com.zw.protocol.t809.coder.encode.T809EnCodeMsg;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.PooledByteBufAllocator;

/**
 * 编码主链路关闭
 */
public class EnMainClose extends T809EnCodeMsg {

	private MainClose mainClose;
	
	public EnMainClose(T809Message message) {
		super(message.getMsgHead());
		mainClose = JSON.parseObject(JSON.toJSONString(message.getMsgBody()), MainClose.class);
	}

	@Override
	public ByteBuf toBody() {
		// Unlike the other bodies, this buffer comes from Netty's pooled allocator, so its memory
		// returns to the pool only when its receiver releases it.
		ByteBuf body = PooledByteBufAllocator.DEFAULT.buffer();
		body.writeByte(mainClose.getReasonCode());

        return body;
	}
}
