/*
 * Turns one unescaped frame into a T808Message: logs it, parses the header, reports the raw bytes
 * to the websocket for the channel's device and hands the body to getBodyById. It returns null on
 * any failure and always releases the frame buffer.
 */
package com.zw.protocol.obd.factory;

import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.t808.T808Message;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.ConverUtil;
import com.zw.handle.RegisterManager;
import com.zw.handle.web.WebSocketManager;
import com.zw.protocol.t808.coder.factory.T808MsgDecoder;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ObdMsgDecoder extends ObdCheckDecoder {

    private Logger log = LoggerFactory.getLogger(T808MsgDecoder.class);
    private String title = "杭州OBD";
    private String deviceType;
    private RegisterManager registerManager;

    public ObdMsgDecoder(RegisterManager registerManager, String deviceType) {
        this.deviceType = deviceType;
        this.registerManager = registerManager;
        // Device type "97" is labelled differently in logs; every other type gets the default
        // title.
        this.title = Objects.equals(deviceType, "97") ? "国标OBD" : "杭州OBD";
    }

    @Override
    protected Object decode(ByteBuf deCodeBuf, byte[] original, ChannelHandlerContext ctx) {

        if (deCodeBuf == null) {
            return null;
        }
        String mobile = null;
        String errMsg = "正常";
        try {
            log.info("[{}]Decode:{}|{}", ctx.channel().remoteAddress(), title, ConverUtil.getHexBytes(original));
            // The header is parsed first, so the reader sits at the body when getBodyById runs.
            DeObdHead head = new DeObdHead(deCodeBuf);
            Integer msgId = head.getMsgID();
            // Set before body parsing because the real-time parser reads it.
            head.setDeviceType(deviceType);
            OnlineDevice device = registerManager.getDeviceManager().getDeviceByChannel(ctx.channel());
            // A channel with no registered device gets a placeholder with empty fields, so the
            // websocket report still goes out.
            if (Objects.isNull(device)) {
                device = new OnlineDevice();
                device.setDeviceNumber("");
                device.setSimcardNumber(mobile);
                device.setMonitorName("");
            }
            WebSocketManager.sendMsgToSocket(device, "OBD Decode: (" + errMsg + ")", ConverUtil.getHexBytes(original));
            AbstractDeCodeBody body = getBodyById(msgId, deCodeBuf, head, original);
            T808Message msg = new T808Message();
            msg.setMsgHead(head);
            if (Objects.nonNull(body)) {
                // The body's discardBuf runs before its result is attached to the message.
                body.discardBuf(deCodeBuf);
                msg.setMsgBody(body.getBody());
            }
            return msg;
        } catch (Exception ex) {
            // Messages naming both readerIndex and writerIndex, such as Netty out-of-bounds read
            // errors, are logged as frames that do not match the protocol.
            if (ex != null && StringUtils.isNotBlank(ex.getMessage()) && ex.getMessage().contains("readerIndex")
                    && ex.getMessage().contains("writerIndex")) {
                log.error("[{}]消息与协议不符({}):{}", title, ctx.channel().remoteAddress().toString(),
                        ConverUtil.getHexBytes(original));
            } else {
                log.error("[{}]接入非法消息:{};异常信息:{}", title, ConverUtil.getHexBytes(original), ex.getMessage(), ex);
            }
            return null;
        }finally {
            // The decoder owns deCodeBuf and releases it on both success and failure.
            deCodeBuf.release();
        }
    }

    protected abstract AbstractDeCodeBody getBodyById(int msgId, ByteBuf msgBuf, DeObdHead head, byte[] originalStr);
}
