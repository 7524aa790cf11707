/*
 * Decodes raw frames read from a Netty channel into BdMessage objects. decode copies each frame
 * into a reused buffer and hands it to onDecode. onDecode lets GpsBdDeviceUtil parse the frame,
 * then picks a type code from whichever parsed array or prefix is present and builds the matching
 * body decoder. The type code sets the head's message ID. For location, alarm and acknowledgement
 * bodies, the head's topic is also set from the body's user code.
 */
package com.zw.protocol.bd.factory;

import com.zw.common.domain.bd.BdMessage;
import com.zw.common.domain.bd.BdMsgHead;
import com.zw.common.domain.bd.body.BdGpsInfo;
import com.zw.common.domain.bd.body.ParameterSetAck;
import com.zw.common.utils.ConverUtil;
import com.zw.protocol.bd.coder.decoder.DeBasicLocationInfo;
import com.zw.protocol.bd.coder.decoder.DeDeviceHeartBeatInfo;
import com.zw.protocol.bd.coder.decoder.DeParameterSetAck;
import com.zw.protocol.bd.coder.decoder.DeSosWarningMessageInfo;
import com.zw.protocol.bd.coder.decoder.DeStateReissueInfo;
import com.zw.protocol.bd.coder.decoder.DeT7LocationInfo;
import com.zw.protocol.bd.coder.util.GpsBdDeviceUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BdDecoder extends ByteToMessageDecoder {
	
	private static final Logger LOG = LoggerFactory.getLogger(BdDecoder.class);
	
	/**
	 * Reused for every frame on this decoder instance and cleared before each copy, so it only
	 * ever holds the latest frame.
	 */
	private ByteBuf buffer = Unpooled.buffer();

	@Override
	protected void decode(ChannelHandlerContext ctx, ByteBuf in,
			List<Object> out) throws Exception {
		LOG.info("{}北斗天地Decode:{}", ctx.channel().remoteAddress().toString(), ConverUtil.getHexBuf(in));
		// With fewer than five bytes written, this returns without reading anything, so
		// ByteToMessageDecoder keeps the bytes and calls again once more arrive.
		if(Objects.isNull(in) || in.writerIndex() < 5) {
		      return;
		    }
		  buffer.clear(); 
		  // Copies every readable byte of in, which moves its reader index to the end, so the
		  // whole frame counts as consumed.
		  buffer.writeBytes(in);
		  Object obj = onDecode(buffer);
		  // A null result, from a frame the parser rejects, adds nothing to out.
		  if(Objects.nonNull(obj)){
			  out.add(obj);  
		  }
	}
	
	/**
	 * Returns null when parsing fails. Otherwise it always returns a message with a head, and the
	 * body stays unset when the type code matches no case.
	 */
	public BdMessage onDecode(ByteBuf in){
		GpsBdDeviceUtil util = new GpsBdDeviceUtil();
        util.msgT5 = null;
        util.msgList = null;
        if (!util.parse(in)) {
        	return null;
        }
        // The type code comes from the first source present, in this order: msgT5[0], msgList[1],
        // the "S6," prefix of re, then msgbd[1]. For example, with only msgbd set and its second
        // element "T3", the result has message ID 0xB3 and its topic is the decoded user code.
        String lx = "";
        if (Objects.nonNull(util.msgT5)) {
        	lx = util.msgT5[0];
        } else if (Objects.nonNull(util.msgList) && util.msgList.length > 1) {
        	lx = util.msgList[1];
        } else if (StringUtils.isNotBlank(util.re) && util.re.startsWith("S6,")) {
        	lx = "S6";
        } else if (Objects.nonNull(util.msgbd) && util.msgbd.length > 1) {
            lx = util.msgbd[1];
        }
        BdMessage msg = new BdMessage();
        BdMsgHead head = new BdMsgHead();
        head.setCrcFlag(util.crcFlag);
        switch (lx) {
        case "T0":
        	head.setMsgID(0xB0);
        	DeDeviceHeartBeatInfo deDeviceHeartBeatInfo = new DeDeviceHeartBeatInfo(util.msgbd,util.crcFlag);
        	msg.setMsgBody(deDeviceHeartBeatInfo.getBody());
        	break;
        case "T3":
        	DeBasicLocationInfo bl = new DeBasicLocationInfo(util.msgbd,util.crcFlag);
        	BdGpsInfo gpsInfo = (BdGpsInfo)bl.getBody();
        	head.setMsgID(0xB3);
        	head.setTopic(gpsInfo.getUserCode());
        	msg.setMsgBody(gpsInfo);
            break;
        case "T4":
        	head.setMsgID(0xB4);
        	DeSosWarningMessageInfo deSosWarningMessageInfo = new DeSosWarningMessageInfo(util.msgbd,util.crcFlag);
        	BdGpsInfo sdkGps = (BdGpsInfo)deSosWarningMessageInfo.getBody();
        	head.setTopic(sdkGps.getUserCode());
        	msg.setMsgBody(deSosWarningMessageInfo.getBody());
        	break;
        case "T5":
        	head.setMsgID(0xB5);
        	// Unlike the other cases, this decoder reads msgT5 rather than msgbd and is given the
        	// length of re plus 8.
        	DeStateReissueInfo d5 = new DeStateReissueInfo(util.msgT5, util.re.length() + 8,util.crcFlag);
        	msg.setMsgBody(d5.getBody());
        	break;
        case "T7":
        	head.setMsgID(0xB7);
        	DeT7LocationInfo deT7LocationInfo = new DeT7LocationInfo(util.msgbd,util.crcFlag);
        	BdGpsInfo t7GpsInfo = (BdGpsInfo)deT7LocationInfo.getBody();
        	head.setTopic(t7GpsInfo.getUserCode());
        	msg.setMsgBody(t7GpsInfo);
        	break;
        case "S6":
        	head.setMsgID(0x0B06);
        	DeParameterSetAck deParameterSetAck = new DeParameterSetAck(util.msgbd,util.crcFlag);
        	ParameterSetAck ack = (ParameterSetAck)deParameterSetAck.getBody();
        	head.setTopic(ack.getUserCode());
        	msg.setMsgBody(ack);
        	break;
        }
        msg.setMsgHead(head);
		return msg;
	}

}
