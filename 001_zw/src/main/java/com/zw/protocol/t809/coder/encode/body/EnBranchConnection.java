/*
 * Encodes a body that holds only the 4-byte verify code taken from the message body.
 */
package com.zw.protocol.t809.coder.encode.body;

import com.alibaba.fastjson.JSON;
import com.zw.common.domain.t809.T809Message;
import com.zw.common.domain.t809.body.BranchConnectReq;
import com.zw.protocol.t809.coder.encode.T809EnCodeMsg;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 *  编码从链路连接请求
 */
public class EnBranchConnection extends T809EnCodeMsg {

	private BranchConnectReq connection;
    
	public EnBranchConnection(T809Message message) {
		super(message.getMsgHead());
		// The JSON round trip converts whatever object the body holds, such as a map, into a
		// BranchConnectReq by matching field names.
		connection = JSON.parseObject(JSON.toJSONString(message.getMsgBody()), BranchConnectReq.class);
	}

	@Override
	public ByteBuf toBody() {
		ByteBuf body = Unpooled.buffer(4); // 4
		
		body.writeInt(connection.getVerifyCode());

        return body;
	}
}
