/*
 * Turns one inbound frame into a T808Message. The frame's hex is logged, and it is also pushed to
 * a web socket when the matching online device is being watched. The instruction is then saved and
 * the header is parsed. A subclass decodes the body by message id. The buffer is released on both
 * the invalid and the success path.
 */
package com.zw.protocol.f3standby.coder.factory;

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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * f3解码器
 * 
 */
public abstract class F3MsgDecoder extends T808CheckDecoder {

    private Logger log = LoggerFactory.getLogger(F3MsgDecoder.class);

    public F3MsgDecoder(RegisterManager registerManager) {
        super(registerManager);
    }

    @Override
    protected Object decode(ByteBuf in, byte[] original, ChannelHandlerContext ctx) {
        if (in == null) {
            return null;
        }
        // The hex is captured before DeCodeHead reads the buffer, so the log, socket push and
        // saved record share one text.
        String txt = ConverUtil.getHexBuf(in);
        log.info("F3超待-Decode: {}", txt);
        DeCodeHead head = new DeCodeHead(in, "10");
        OnlineDevice device = registerManager.getDeviceManager().getOnlineDeviecByIdentAndType(head.getMobile(), head.getDeviceType());
        // A null device short-circuits, so checkDevice is never called without one.
        boolean socketFlag = null != device && WebSocketManager.checkDevice(device.getDeviceNumber(), head.getMobile(), device.getMonitorName());
        if(socketFlag){
            WebSocketManager.sendMsgToSocket("F3超待-Decode: ",txt,device.getDeviceNumber());
        }
        // Saved before the validity check, so malformed frames are recorded too.
        registerManager.getDeviceManager().saveDecodeInstruct(head, device, txt);
        if (!head.isValidity()) {
            log.debug("F3超待-Decode: 消息长度有误");
            // The buffer is released here because the caller gets null and never sees it.
            in.release();
            return null;
        }
        AbstractDeCodeBody body = getBodyById(head.getMsgID(), in, head.getBodySize());
        // The body is read from the buffer, so discarding and releasing must come after
        // getBodyById.
        body.discardBuf(in);
        in.release();
        T808Message msg = new T808Message();
        msg.setMsgHead(head);
        msg.setMsgBody(body.getBody());
        return msg;
    }

    /**
     * 根据消息Id,解析消息
     * 
     * @param in 消息字节
     */
    protected abstract AbstractDeCodeBody getBodyById(int msgId, ByteBuf in, int bodySize);
}
