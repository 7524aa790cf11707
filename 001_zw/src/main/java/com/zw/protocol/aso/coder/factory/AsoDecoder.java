/*
 * Maps message ids to body decoders: 0x01 is an acknowledgement, 0x200 a position report and 0x900
 * an uplink pass-through. Any other id gets an empty body, so the base decoder always receives a
 * non-null body.
 */
package com.zw.protocol.aso.coder.factory;

import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.handle.RegisterManager;
import com.zw.protocol.aso.coder.decoder.DeAsoGpsInfo;
import com.zw.protocol.aso.coder.decoder.DeAsoPenetrateUp;
import com.zw.protocol.t808.coder.decode.body.DeDeviceGeAck;
import com.zw.protocol.t808.coder.decode.body.DeNobodyMsg;

import io.netty.buffer.ByteBuf;

/**
 * ZYM超待机
 */
public class AsoDecoder extends AbstractAsoMsgDecoder {
	public AsoDecoder(RegisterManager registerManager) {
		super(registerManager);
	}

	@Override
	protected AbstractDeCodeBody getBodyById(int msgId, ByteBuf in, int bodySize) {
		AbstractDeCodeBody body = null;
		switch (msgId) {
		case 0x01:
			body = new DeDeviceGeAck(in);
			break;
		case 0x200:
			// The position decoder is given the absolute end of the body; for example, reader
			// index 13 with body size 40 gives 53.
			int index = in.readerIndex() + bodySize;
			body = new DeAsoGpsInfo(in,index);
			break;
		case 0x900:
			body = new DeAsoPenetrateUp(in);
			break;
		default:
			body = new DeNobodyMsg();
			break;
		}
		return body;
	}
}
