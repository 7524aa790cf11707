/*
 * Turns one packet that the parent decoder has already checked into a T808Message. The head is
 * parsed from the buffer, the sender is looked up and reported to the web socket and the decode
 * record, and the body is decoded either directly or after its fragments are gathered. Fragments
 * are collected in the shared SubPackageDataManager under a key built from mobile, device type,
 * message id and package count. When the last numbered fragment arrives and parts are still
 * missing, a reissue request is written back on the same channel. Subclasses supply getBodyById,
 * and both managers must be set through the chained setters before decoding starts.
 */
package com.zw.protocol.t808.coder.factory;

import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.device.t808.SubPackageData;
import com.zw.common.domain.t808.T808Message;
import com.zw.common.domain.t808.T808MsgHead;
import com.zw.common.domain.t808.body.ReissueSubpackage;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.protocol.t808.decode.DeCodeHead;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.ConverUtil;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.handle.RegisterManager;
import com.zw.handle.t808.SubPackageDataManager;
import com.zw.handle.t808.T808ForwardedClientManager;
import com.zw.handle.web.WebSocketManager;
import com.zw.pcommon.PublicVariable;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.util.ReferenceCountUtil;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 接收JTT808系列解码器
 */
public abstract class T808MsgDecoder extends T808CheckDecoder {
    private static final Logger log = LoggerFactory.getLogger(T808MsgDecoder.class);
    private T808ForwardedClientManager t808ForwardedClientManager;
    private SubPackageDataManager subPackageDataManager;
    /**
     * Protocol type used to parse the head. Error logs also fall back to it when the head could
     * not be parsed.
     */
    private JttProtocolTypeEnum protocolType;

    public T808MsgDecoder(RegisterManager registerManager, JttProtocolTypeEnum protocolType) {
        super(registerManager);
        this.protocolType = protocolType;
    }

    /**
     * Returns this so the setters can be chained. decode calls this manager for every message that
     * passes the receive check, so it must be set before the first message arrives.
     */
    public T808MsgDecoder setT808ForwardedClientManager(T808ForwardedClientManager t808ForwardedClientManager) {
        this.t808ForwardedClientManager = t808ForwardedClientManager;
        return this;
    }

    /**
     * Only fragmented messages use this manager, through getBodyBySub.
     */
    public T808MsgDecoder setSubPackageDataManager(SubPackageDataManager subPackageDataManager) {
        this.subPackageDataManager = subPackageDataManager;
        return this;
    }

    /**
     * The finally block always releases in, so the caller must not release it again. Returns null
     * for a blank mobile, a head that fails the validity check, a refused device or any exception;
     * all other cases return a message.
     */
    @Override
    protected Object decode(ByteBuf in, byte[] original, ChannelHandlerContext ctx) {
        if (in == null)
            return null;
        DeCodeHead head = null;
        OnlineDevice device = null;
        try {
            head = new DeCodeHead(in, protocolType);
            log.info("[{}]T808Decode:{}|{}", ctx.channel().remoteAddress(), head.getProtocolType().getName(), ConverUtil.getHexBytes(original));
            // A blank mobile returns before any report, because messageToSocket needs the mobile
            // when no online device is found.
            if (StringUtils.isBlank(head.getMobile())) {
                return null;
            }
            // device is still null at this point, so the report uses a device built from the
            // head's mobile.
            if (!head.isValidity()) {
                messageToSocket(device, head, "\u6d88\u606f\u957f\u5ea6\u5f02\u5e38", original);
                return null;
            }
            Integer msgId = head.getMsgID();
            device = registerManager.getDeviceManager().getOnlineDeviecByIdentAndType(head.getMobile(), head.getDeviceType());
            // A refused message also closes the connection; the packet is not just dropped.
            if (!PublicVariable.checkAllowReceive(device, msgId)) {
                // 不允许接收消息
                messageToSocket(device, head, "\u7cfb\u7edf\u62d2\u7edd\u63a5\u6536\u6570\u636e", original);
                ctx.channel().close();
                return null;
            }
            messageToSocket(device, head, "\u6b63\u5e38", original);
            AbstractDeCodeBody body = null;
            // A package count of zero means the message is not split.
            if (head.getPackageSum() == 0) {
                // 单包消息处理
                body = getBodyById(msgId, in, head, original, head.getProtocolType());
            } else {
                // 分包处理
                body = getBodyBySub(in, head, ctx.channel());
            }
            // The raw packet is forwarded for every message that passes the receive check,
            // including fragments that do not yet complete their set.
            t808ForwardedClientManager.sendMsg(head.getMobile(), head.getDeviceType(), original, ctx.channel());
            T808Message msg = new T808Message();
            msg.setMsgHead(head);

            // A null body still yields a message that carries only the head. This happens, for
            // example, with a fragment that does not complete its set.
            if (Objects.nonNull(body)) {
                // 没有可读的,则进行清空,防止出现异常
                body.discardBuf(in);
                msg.setMsgBody(body.getBody());
            }
            return msg;
        } catch (NegativeArraySizeException ex) {
            JttProtocolTypeEnum logType = head == null ? protocolType : head.getProtocolType();
            log.error("T808-[{}]\u6d88\u606f\u89e3\u7801\u5f02\u5e38({}):{}", logType.getName(), ctx.channel().remoteAddress().toString(), ConverUtil.getHexBytes(original), ex);
        } catch (Exception ex) {
            JttProtocolTypeEnum logType = head == null ? protocolType : head.getProtocolType();
            // An exception message naming both readerIndex and writerIndex is treated as a packet
            // too short for its fields and logged with the first format. Any other exception is
            // logged with the second format.
            if (StringUtils.isNotBlank(ex.getMessage()) && ex.getMessage().contains("readerIndex") && ex.getMessage().contains("writerIndex")) {
                // 正常剩余字节不够解析,丢弃消息
                log.error("T808-[{}]\u6d88\u606f\u89e3\u7801\u5f02\u5e38({}):{}", logType.getName(), ctx.channel().remoteAddress().toString(), ConverUtil.getHexBytes(original), ex);
            } else {
                log.error("T808-[{}]\u63a5\u5165\u975e\u6cd5\u6d88\u606f:{};\u5f02\u5e38\u4fe1\u606f:{}", logType.getName(), ConverUtil.getHexBytes(original), ex.getMessage(), ex);
            }
        } finally {
            // Checking refCnt first keeps release from throwing when the count has already reached
            // zero.
            if (in.refCnt() > 0) {
                ReferenceCountUtil.release(in);
            }
        }
        return null;
    }

    /// <summary>
    /// Socket消息
    /// </summary>
    /// <param name="errMsg">请求错误信息</param>
    private void messageToSocket(OnlineDevice device, T808MsgHead head, String errMsg, byte[] original) {
        // With no online device, a device is built that holds only the head's mobile as its SIM
        // number, with an empty device number and monitor name.
        if (Objects.isNull(device)) {
            device = new OnlineDevice();
            device.setDeviceNumber(StringUtils.EMPTY);
            device.setSimcardNumber(head.getMobile());
            device.setMonitorName(StringUtils.EMPTY);
        }
        // Each outcome is pushed to the web socket and also saved as a decode record, tagged with
        // the status text.
        WebSocketManager.sendMsgToSocket(device, "T808Decode: (" + errMsg + ")", ConverUtil.getHexBytes(original));
        registerManager.getDeviceManager().saveDecodeInstruct(head, device, ConverUtil.getHexBytes(original));
    }

    /**
     * 分包合并
     */
    private AbstractDeCodeBody getBodyBySub(ByteBuf in, DeCodeHead head, Channel channel) {
        ByteBuf temp = null;
        byte[] original = null;
        ByteBuf bodyBuf = null;
        try {
            // Only the fragment that completes the set decodes a body. Every other fragment
            // returns null.
            int packageSum = head.getPackageSum();
            int packageNo = head.getPackageNO();
            int msgId = head.getMsgID();
            // Key example: mobile M, type T, id 512 and 3 packages give "M_T_512_3", so fragments
            // of different messages from the same terminal stay apart.
            StringBuilder packageKey = new StringBuilder();
            packageKey.append(head.getMobile()).append("_");
            packageKey.append(head.getDeviceType()).append("_");
            packageKey.append(msgId).append("_").append(packageSum);

            SubPackageData data = this.subPackageDataManager.getData(packageKey.toString());
            // The first fragment seen for a key creates the entry. It is stored together with its
            // package number and serial number.
            if (Objects.isNull(data)) {
                data = new SubPackageData(packageSum);
                data.addT808(in, head);
                subPackageDataManager.put(packageKey.toString(), data, packageNo, head.getMsgSN());
                return null;
            }
            data.addT808(in, head);
            // A non-null buffer from getBuff is taken as the joined body of all fragments.
            bodyBuf = data.getBuff();
            if (Objects.nonNull(bodyBuf)) {
                int bodySize = bodyBuf.readableBytes();
                original = CoderUtil.getBytes(bodyBuf, bodySize);
                // The joined body is copied into a channel buffer with two extra bytes appended,
                // then decoded like a single packet. The key is removed before decoding, so a
                // later fragment with the same key starts a new set.
                temp = channel.alloc().buffer(bodySize + 2);
                temp.writeBytes(original);
                temp.writeShort(0xFF7E);
                subPackageDataManager.remove(packageKey.toString());
                return getBodyById(msgId, temp, head, original, head.getProtocolType());
            }
            // Gaps are reported only when the fragment numbered last arrives. Earlier fragments
            // just wait.
            if (packageSum != packageNo) {
                return null;
            }
            int initial_msgSN = head.getMsgSN();
            if (packageNo != 1) {
                // Works back from this serial to the first fragment's serial, wrapping below zero.
                // Serial 5 on package 3 gives 5-3+1 = 3; serial 1 on package 3 gives 1-3+1+65535 =
                // 65534.
                initial_msgSN = (initial_msgSN - packageNo) < 0 ? initial_msgSN - packageNo + 1 + 65535 : initial_msgSN - packageNo + 1;
            }
            // A nonzero starting serial stored for this key takes precedence over the computed
            // one.
            int tempMsgSn = subPackageDataManager.getSubPackageInitMsgSnDataMap(packageKey.toString());
            initial_msgSN = (tempMsgSn == 0) ? initial_msgSN : tempMsgSn;
            reissueSubpackage(initial_msgSN, data, head, channel);
        } finally {
            // These buffers are released whether or not decoding succeeded.
            if (Objects.nonNull(temp) && temp.refCnt() > 0) {
                ReferenceCountUtil.release(temp);
            }
            if (Objects.nonNull(bodyBuf) && bodyBuf.refCnt() > 0) {
                ReferenceCountUtil.release(bodyBuf);
            }
            if (Objects.nonNull(original)) {
                ReferenceCountUtil.release(original);
            }
        }
        return null;
    }


    /// <summary>
    /// 分包重新下发
    /// </summary>
    /// <remarks>
    /// 需要重发的分包
    /// </remarks>
    private void reissueSubpackage(int initialMsgSn, SubPackageData data, DeCodeHead deCodeHead, Channel channel) {
        // Nothing is sent when getReissueIds reports no missing fragments.
        List<Integer> reissueIds = data.getReissueIds();
        if (reissueIds == null || reissueIds.size() == 0) {
            return;
        }
        T808Message msg = new T808Message();
        T808MsgHead head = new T808MsgHead();
        // The reply id depends on the incoming id. The reply reuses the incoming mobile and serial
        // number.
        head.setMsgID(32771);
        if (deCodeHead.getMsgID() == 3600) {
            head.setMsgID(36368);
        }
        head.setMobile(deCodeHead.getMobile());
        head.setMsgSN(deCodeHead.getMsgSN());
        msg.setMsgHead(head);

        ReissueSubpackage subpackage = new ReissueSubpackage();
        subpackage.setInitialMsgSN(initialMsgSn);
        subpackage.setReissueIDs(reissueIds);
        // The count sent always equals the number of ids listed.
        subpackage.setSum(reissueIds.size());
        msg.setMsgBody(subpackage);
        channel.writeAndFlush(msg);
    }

    /**
     * 根据消息标识得到消息体
     */
    protected abstract AbstractDeCodeBody getBodyById(int msgId, ByteBuf in, DeCodeHead head, byte[] original, JttProtocolTypeEnum protocolType);
}
