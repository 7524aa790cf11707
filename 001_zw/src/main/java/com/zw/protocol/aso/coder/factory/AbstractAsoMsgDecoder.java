/*
 * Decodes an inbound frame into a T808Message: it parses the head, finds the online device so the
 * hex frame can be mirrored to a web socket, then reads the body with a decoder that a subclass
 * picks by message ID. The buffer is released and the decode record saved whatever the outcome.
 */
package com.zw.protocol.aso.coder.factory;

import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.t808.T808Message;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.protocol.t808.decode.DeCodeHead;
import com.zw.common.utils.ConverUtil;
import com.zw.handle.RegisterManager;
import com.zw.handle.web.WebSocketManager;
import com.zw.protocol.t808.coder.factory.T808CheckDecoder;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractAsoMsgDecoder extends T808CheckDecoder {

	private Logger log = LoggerFactory.getLogger(AbstractAsoMsgDecoder.class);

	public AbstractAsoMsgDecoder(RegisterManager registerManager) {
		super(registerManager);
	}

	@Override
	protected Object decode(ByteBuf in, byte[] original, ChannelHandlerContext ctx) {
		if (Objects.isNull(in))
			return null;
		// Hex text is taken before parsing, so the log, mirror and saved record all show the whole
		// frame.
		final String txt = ConverUtil.getHexBuf(in);
		DeCodeHead head = null;
		OnlineDevice device = null;
		try {
			log.info("ZYM超待-Decode: {}", txt);
			head = new DeCodeHead(in, "9");
			device = registerManager.getDeviceManager().getOnlineDeviecByIdentAndType(head.getMobile(),
					head.getDeviceType());
			// Mirroring needs a known online device that passes the socket check.
			boolean socketFlag = null != device && WebSocketManager.checkDevice(device.getDeviceNumber(),
					head.getMobile(), device.getMonitorName());
			if (socketFlag)
				WebSocketManager.sendMsgToSocket("ZYM-Decode:", txt, device.getDeviceNumber());
			// An invalid head yields null, yet finally still releases the buffer and saves the
			// record.
			if (!head.isValidity()) {
				log.debug("ZYM超待-Decode: {}；消息长度有误", txt);
				return null;
			}

			Integer msgId = head.getMsgID();
			AbstractDeCodeBody body = getBodyById(msgId, in, head.getBodySize());
			body.discardBuf(in);
			T808Message msg = new T808Message();
			msg.setMsgHead(head);
			msg.setMsgBody(body.getBody());
			return msg;
		} finally {
			// Checking refCnt first skips releasing a buffer whose count is already zero.
			if (in.refCnt() > 0)
				in.release();
			// Head and device may still be null here if parsing or lookup failed.
			registerManager.getDeviceManager().saveDecodeInstruct(head, device, txt);
		}
	}

	/**
	 * decode calls discardBuf on the result without a null check, so implementations must return a
	 * body.
	 */
	protected abstract AbstractDeCodeBody getBodyById(int msgId, ByteBuf in, int bodySize);

}
