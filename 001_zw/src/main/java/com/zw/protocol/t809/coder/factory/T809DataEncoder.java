/*
 * Encodes outbound T809Message objects into framed bytes for a Netty channel. It looks up cached
 * platform info by the head's GNSS center id, fills in a missing center id and sequence number,
 * and picks a body encoder by message id. The encoder's body bytes are then wrapped into a frame,
 * with the platform parameters when they were found. Some ids are dropped without output, and any
 * exception is logged and swallowed, so a failed message writes nothing.
 */
package com.zw.protocol.t809.coder.factory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.cache.PlatFormCache;
import com.zw.common.domain.t809.T809Message;
import com.zw.common.domain.t809.T809PlatformParam;
import com.zw.common.utils.ConverUtil;
import com.zw.common.utils.Recv809ProtTypeEnum;
import com.zw.protocol.t809.coder.encode.T809EnCodeMsg;
import com.zw.protocol.t809.coder.encode.body.EnBranchConnection;
import com.zw.protocol.t809.coder.encode.body.EnBranchDisconnectInformBreak;
import com.zw.protocol.t809.coder.encode.body.EnDownExgMsgInfo;
import com.zw.protocol.t809.coder.encode.body.EnLoginRsp;
import com.zw.protocol.t809.coder.encode.body.EnMainClose;
import com.zw.protocol.t809.coder.encode.body.EnNobody;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;
import io.netty.util.ReferenceCountUtil;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class T809DataEncoder extends MessageToByteEncoder<Object> {

    /**
     * A value of 1 labels log lines as the main link; any other value labels them as the branch
     * link.
     */
    private Integer linkType = 0;
    protected Recv809ProtTypeEnum protocolType;

    public T809DataEncoder(Integer linkType, Recv809ProtTypeEnum protocolType) {
        this.linkType = linkType;
        this.protocolType = protocolType;
    }

    private Logger log = LoggerFactory.getLogger(T809DataEncoder.class);

    @Override
    protected void encode(ChannelHandlerContext context, Object object, ByteBuf buf) {
        byte[] bodyBytes = null;
        ByteBuf resultBuf = null;
        int gnssCenterId = 0;
        try {
            T809Message message = (T809Message) object;
            int msgId = message.getMsgHead().getMsgID();

            gnssCenterId = message.getMsgHead().getMsgGNSSCenterId();

            //查询平台信息
            T809PlatformParam t809platfrom = PlatFormCache.getPlatformInfoByCenterId(gnssCenterId);

            // Defaults to the message id, but a body field named dataType overrides it; it is used
            // only to draw the sequence number.
            Integer dataType = msgId;

            //从平台信息里获取接收方接入码
            if (gnssCenterId == 0) {
                // A center id of 0 counts as unset and is replaced by the cached platform's id;
                // with no platform it stays 0.
                gnssCenterId = Objects.isNull(t809platfrom) ? gnssCenterId : t809platfrom.getCenterId();
                message.getMsgHead().setMsgGNSSCenterId(gnssCenterId);
            }
            // The body is round-tripped through JSON only to read the optional dataType field,
            // whatever the body's concrete type.
            JSONObject msgBody = JSON.parseObject(JSON.toJSONString(message.getMsgBody()));

            if (null != msgBody && msgBody.containsKey("dataType")) {
                dataType = msgBody.getInteger("dataType");
            }
            // A sequence number of 0 counts as unassigned and is drawn from the cache, so a number
            // the caller already set passes through unchanged.
            if (message.getMsgHead().getMsgSN() == 0) {
                message.getMsgHead().setMsgSN(PlatFormCache.getplatfromMsgSn(gnssCenterId, gnssCenterId, dataType));
            }
            T809EnCodeMsg codeMsg = null;
            String linkTitle = this.linkType == 1 ? "主链路" : "从链路";
            // Dispatch uses the head's message id, not the dataType taken from the body.
            switch (msgId) {
                case 0x1002:
                    //T809 主链路登录应答
                    codeMsg = new EnLoginRsp(message);
                    break;
                case 0x9001:
                    //T809 从链路连接请求消息
                case 0x9003:
                    // Ids 0x9001 and 0x9003 share this encoder through the fall-through above.
                    codeMsg = new EnBranchConnection(message);
                    break;
                case 0x9007:
                    //T809 从链路断开通知
                    codeMsg = new EnBranchDisconnectInformBreak(message);
                    break;
                case 0x9008:
                    //T809 主动关闭从链路
                    codeMsg = new EnMainClose(message);
                    break;
                case 0x9200:
                    //下发报文转发信息
                    codeMsg = new EnDownExgMsgInfo(message);
                    break;
                case 0x9800:
                case 0x9900:
                case 0x9A00:
                case 0x9B00:
                    // 这些消息不创建编码器，不发送
                    return;
                default:
                    // Any id not listed above is encoded with EnNobody.
                    codeMsg = new EnNobody(message);
                    break;
            }
            if (codeMsg != null) {
                ByteBuf body = codeMsg.toBody();
                if (body != null) {
                    // Copies the encoded body into an array so the body buffer can be released at
                    // once.
                    bodyBytes = new byte[body.writerIndex()];
                    body.readBytes(bodyBytes);
                    ReferenceCountUtil.release(body);
                }
            }

            // With no cached platform, the frame is built without platform parameters.
            if (Objects.isNull(t809platfrom)) {
                resultBuf = codeMsg.toBufMeg(codeMsg.toBuf(bodyBytes));
            } else {
                resultBuf = codeMsg.toBufMeg(codeMsg.toBuf(bodyBytes, t809platfrom));
            }
            log.info("[{}|{}]{}Encode-{}:{}", context.channel().remoteAddress(), gnssCenterId, protocolType.getName(), linkTitle, ConverUtil.getHexBuf(resultBuf));
            // The frame is copied into Netty's output buffer, so resultBuf can be released in the
            // finally block.
            buf.writeBytes(resultBuf);
        } catch (Exception e) {
            // The exception is not rethrown, so the channel pipeline never sees the failure.
            log.error("T809异常信息处理:{}", e.getMessage(), e);
        } finally {
            if (bodyBytes != null) {
                ReferenceCountUtil.release(bodyBytes);
            }
            if (resultBuf != null) {
                ReferenceCountUtil.release(resultBuf);
            }
        }
    }

}
