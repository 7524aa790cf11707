/*
 * Turns one complete, unescaped and CRC-checked T809 frame into a T809Message. It parses the head
 * and looks the sender up by GNSS center id in PlatFormCache, rejecting unknown or disabled
 * platforms. It then decrypts the body when the head says so and picks a body decoder by message
 * id. Every path ends in the finally block, which writes one log line with the hex frame and any
 * failure reason and releases the buffers. Returning null makes the base decoder emit nothing for
 * that frame.
 */
package com.zw.protocol.t809.coder.factory;

import com.zw.cache.PlatFormCache;
import com.zw.common.domain.t809.T809Message;
import com.zw.common.domain.t809.T809MsgBody;
import com.zw.common.domain.t809.T809MsgHead;
import com.zw.common.domain.t809.T809PlatformParam;
import com.zw.common.domain.t809.body.LoginAck;
import com.zw.common.utils.ConverUtil;
import com.zw.common.utils.Recv809ProtTypeEnum;
import com.zw.protocol.t809.coder.decode.T809DeCodeBody;
import com.zw.protocol.t809.coder.decode.T809DeCodeHead;
import com.zw.protocol.t809.coder.decode.body.DeBranchClose;
import com.zw.protocol.t809.coder.decode.body.DeBranchConnectionAck;
import com.zw.protocol.t809.coder.decode.body.DeLocationInfo;
import com.zw.protocol.t809.coder.decode.body.DeLogin;
import com.zw.protocol.t809.coder.decode.body.DeMainBreak;
import com.zw.protocol.t809.coder.decode.body.DeMainLogout;
import com.zw.protocol.t809.coder.decode.body.DeUpWarnMsg;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.util.ReferenceCountUtil;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 数据解码处理
 */
public class T809DataDecoder extends T809BufferDecoder {

    /**
     * 1 marks the main link; any other value is logged as the sub link.
     */
    protected Integer linkType;
    protected Recv809ProtTypeEnum protocolType;

    public T809DataDecoder(Integer linkType, Recv809ProtTypeEnum protocolType) {
        this.linkType = linkType;
        this.protocolType = protocolType;
    }

    private Logger log = LoggerFactory.getLogger(T809DataDecoder.class);

    @Override
    protected Object decode(ByteBuf in, ChannelHandlerContext ctx) {
        // hex, gnssCenterId, msgId and decodeMessage are filled in as parsing proceeds, so the
        // final log line shows how far it got.
        String hex = "";
        String linkTitle = this.linkType == 1 ? "主链路" : "从链路";
        byte[] bytes = null;
        ByteBuf buf = null;
        int gnssCenterId = 0;
        int msgId = 0;
        String decodeMessage = "";
        String address = ctx.channel().remoteAddress().toString();
        try {
            if (Objects.isNull(in)) {
                return null;
            } else {
                //转16进制报文
                hex = ConverUtil.getHexBuf(in);
            }

            // 消息起始符
            in.readByte();

            // 消息头
            T809DeCodeHead deCodeHead = new T809DeCodeHead(in);

            T809MsgHead head = deCodeHead.getMsgHead();
            // Center id and message id are captured before validation, so rejected frames still
            // log them.
            gnssCenterId = head.getMsgGNSSCenterId();
            msgId = head.getMsgID();
            //消息验证
            if (!deCodeHead.isValidity()) {
                decodeMessage = "校验错误";
                return null;
            }

            //查询平台信息
            T809PlatformParam platfromInfo = PlatFormCache.getPlatformInfoByCenterId(gnssCenterId);

            if (Objects.isNull(platfromInfo)) {
                // An unknown center sending a main-link login (0x1001) gets a login reply with
                // result 2; any other message from it closes the channel.
                if (msgId == 0x1001) {
                    // 主链路登录
                    loginFiail(2, ctx.channel(), head);
                } else {
                    ctx.channel().close();
                }
                decodeMessage = "接入码错误，未找到平台相关消息";
                return null;
            }

            //平台服务是否开启
            boolean isStartService = platfromInfo.checkServiceStatus();
            if (!isStartService) {
                decodeMessage = "平台服务未开启,关闭连接";
                ctx.channel().close();
                return null;
            }

            //报文字节数组
            buf = Unpooled.buffer(in.readableBytes() - 3);
            bytes = new byte[in.readableBytes() - 3];
            in.readBytes(bytes);

            // 加密报文先解密
            if (deCodeHead.getMsgHead().getEncryptFlag() == 1) {
                // The head's encryption key seeds the base class keystream, and the array is
                // changed in place.
                bytes = encryptm(deCodeHead.getMsgHead().getEncryptKey(), bytes, bytes.length, platfromInfo);
                if (bytes.length > 0) {
                    log.info("[{}|{}]{}DecodeEncrypt: {}", address, gnssCenterId, protocolType.getName(), ConverUtil.getHexBytes(bytes));
                }
            }

            buf.writeBytes(bytes);

            T809Message msg = new T809Message();
            // Unknown message ids yield a null body, and the message is still returned with only
            // its head.
            T809MsgBody body = getBodyById(head, buf, platfromInfo);

            msg.setMsgHead(head);

            if (Objects.nonNull(body)) {
                msg.setMsgBody(body);
            }
            return msg;
        } catch (Exception e) {
            // An exception message naming both readerIndex and writerIndex, as Netty's
            // out-of-bounds reads produce, means the frame is shorter than its type needs. It is
            // only noted in the log line, while other errors are logged with a stack trace.
            if (Objects.nonNull(e) && StringUtils.isNotBlank(e.getMessage()) && e.getMessage().contains("readerIndex") && e.getMessage().contains("writerIndex")) {
                decodeMessage = "消息与协议不符";
            } else {
                log.error("解码消息异常:{},请检查相关指令信息", e.getMessage(), e);
            }

        } finally {
            log.info("[{}|{}]{}Decode-{}({}:{}):{}", address, gnssCenterId, protocolType.getName(), linkTitle, String.format("0x%04X", msgId), decodeMessage, hex);

            // The frame buffer in comes from the base decoder, which does not release it, so it is
            // released here together with buf.
            if (Objects.nonNull(buf) && buf.refCnt() > 0) {
                ReferenceCountUtil.release(buf);
            }
            if (Objects.nonNull(in) && in.refCnt() > 0) {
                ReferenceCountUtil.release(in);
            }
            if (Objects.nonNull(bytes)) {
                ReferenceCountUtil.release(bytes);
            }
        }
        return null;
    }

    /**
     * 主链路登录失败信息回复
     *
     * @param code    应答结果
     * @param channel 连接
     */
    private void loginFiail(int code, Channel channel, T809MsgHead head) {
        // Replies on the same channel with a 0x1002 login response carrying the given result and
        // verify code 0.
        LoginAck loginAck = new LoginAck();
        //登录应答
        loginAck.setResult(code);
        loginAck.setVerifyCode(0);
        T809Message t809Message = getT809Message(0x1002, loginAck, head);
        channel.writeAndFlush(t809Message);
    }

    /**
     * Reuses the incoming head, overwriting its message id and setting sequence number 0, which
     * makes the encoder assign the next sequence number.
     */
    private T809Message getT809Message(Integer msgId, T809MsgBody body, T809MsgHead head) {
        T809Message message = new T809Message();
        head.setMsgID(msgId);
        head.setMsgSN(0);
        message.setMsgHead(head);
        message.setMsgBody(body);
        return message;
    }

    /**
     * 根据消息ID获取消息体,消息解析
     *
     * @param head
     * @param in
     * @return
     * @throws Exception
     */
    private T809MsgBody getBodyById(T809MsgHead head, ByteBuf in, T809PlatformParam platfromInfo) throws Exception {

        T809DeCodeBody body = null;
        int msgId = head.getMsgID();

        // 按消息ID选择消息体解码器
        switch (msgId) {

            // Only these seven ids have body decoders; 0x1200 and 0x1400 also receive the platform
            // parameters, and 0x1200 also receives the head.
            case 0x1001:
                body = new DeLogin(in);
                break;
            case 0x1003:
                body = new DeMainLogout(in);
                break;
            case 0x1007:
                body = new DeMainBreak(in);
                break;
            case 0x1008:
                body = new DeBranchClose(in);
                break;
            case 0x1200:
                body = new DeLocationInfo(in, head, platfromInfo);
                break;
            case 0x1400:
                body = new DeUpWarnMsg(in, platfromInfo);
                break;
            case 0x9002:
                body = new DeBranchConnectionAck(in);
                break;
            default:
                break;
        }
        if (body == null) {
            return null;
        }
        return body.getMsgBody();

    }

}
