/*
 * Turns a BdMessage into one downlink text line. A parameter-setting message becomes an S6 line
 * carrying the body text; any other message becomes an acknowledgement naming the user, the type
 * and the check flag. The text is then framed with '$', '*', its CRC and CRLF, logged, and written
 * as GBK.
 */
package com.zw.protocol.bd.factory;

import com.zw.common.domain.bd.BdMessage;
import com.zw.common.domain.bd.BdMsgHead;
import com.zw.common.domain.bd.body.BdGpsInfo;
import com.zw.common.domain.bd.body.ReissueInfo;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.ConstantUtil;
import com.zw.protocol.bd.coder.util.GpsBdDeviceUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 北斗天地下行: 应答 $用户ID,Tn,校验标识*CRC; 参数设置(0xB6, 消息体为参数文本) $S6,用户ID,参数*CRC
 */
public class BdEncoder extends MessageToByteEncoder<BdMessage> {

    private static final Logger LOG = LoggerFactory.getLogger(BdEncoder.class);

    @Override
    protected void encode(ChannelHandlerContext ctx, BdMessage msg, ByteBuf out) {
        BdMsgHead head = msg.getMsgHead();
        Object body = msg.getMsgBody();
        String text;
        if (head.getMsgID() == ConstantUtil.BDTD_PARAMETER_SETTING) {
            text = "S6," + head.getTopic() + "," + body;
        } else {
            // The topic wins when present; otherwise the user ID comes from the body, which must
            // then be a ReissueInfo or a BdGpsInfo or the cast throws.
            String user = head.getTopic() != null ? head.getTopic()
                : body instanceof ReissueInfo ? ((ReissueInfo) body).getUserCode() : ((BdGpsInfo) body).getUserCode();
            // The low nibble of the ID gives the type digit, so an ID ending in hex 5 yields T5.
            text = user + ",T" + (head.getMsgID() & 0xF) + "," + head.getCrcFlag();
        }
        String line = "$" + text + "*" + GpsBdDeviceUtil.crc(text);
        LOG.info("{}北斗天地Encode:{}", ctx.channel().remoteAddress(), line);
        out.writeCharSequence(line + "\r\n", CoderUtil.GBK);
    }
}
