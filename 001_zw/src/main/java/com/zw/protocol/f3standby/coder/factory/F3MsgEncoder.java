/*
 * Turns outbound objects into frames delimited by 0x7e. Raw byte arrays pass straight through.
 * T808Message bodies are converted by the subclass's convertBodyById, tagged with protocol version
 * 2013 and written after the encoded head. Bodies of 1012 bytes or more are split into numbered
 * packets, each framed separately. Every frame gets an XOR check byte and 0x7e/0x7d escaping, then
 * is logged, mirrored to WebSocketManager when the channel's device is watched, recorded by the
 * device manager and appended to Netty's output buffer.
 */
package com.zw.protocol.f3standby.coder.factory;

import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.t808.T808Message;
import com.zw.common.domain.t808.T808MsgHead;
import com.zw.common.protocol.t808.encode.T808Encoder;
import com.zw.common.utils.ConverUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.web.WebSocketManager;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;
import io.netty.util.ReferenceCountUtil;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * f3编码器
 * 
 */
public abstract class F3MsgEncoder extends MessageToByteEncoder<Object> {

    protected String protocolVersion;

    protected DeviceManager deviceManager;

    public F3MsgEncoder(String protocolVersion, DeviceManager deviceManager) {
        this.protocolVersion = protocolVersion;
        this.deviceManager = deviceManager;
    }

    private Logger log = LoggerFactory.getLogger(F3MsgEncoder.class);

    @Override
    protected void encode(ChannelHandlerContext context, Object object, ByteBuf buf) throws Exception {
        // Byte arrays are written as they are, with no framing, checksum or escaping.
        if (object instanceof byte[]) {
            buf.writeBytes((byte[]) object);
            return;
        }
        T808Message message = (T808Message) object;
        int msgId = message.getMsgHead().getMsgID();
        T808EnCodeBody enCodeBody = convertBodyById(message.getMsgBody(), msgId);
        if (enCodeBody != null) {
            // A null body skips the version tag and goes out as a head-only message.
            enCodeBody.setProtocolVersion(2013);
        }
        writeOutMsg(enCodeBody, message.getMsgHead(), buf, context.channel());
    }

    /**
     * 包装消息,发送EnBody
     * 
     * @param enCodeBody 需要发送的数据
     * @param msgHead 消息头
     * @param buf 发送消息的缓冲区
     * @param channel 发送数据应答的通道
     */
    private void writeOutMsg(T808EnCodeBody enCodeBody, T808MsgHead msgHead, ByteBuf buf, Channel channel) {
        OnlineDevice device = this.deviceManager.getDeviceByChannel(channel);
        boolean socketFlag =  device!=null && WebSocketManager.checkDevice(device.getDeviceNumber(), device.getSimcardNumber(), device.getMonitorName());
        // This serial base is used only when the channel has no registered device.
        int msgSn = 0;
        // body == null,只返回头部
        if (Objects.isNull(enCodeBody)) {
            ByteBuf msgBuf = getMsgBuf(T808Encoder.getHeadBuf(msgHead), null);
            writeToDevice(buf, msgBuf, socketFlag, msgHead, device);
            return;
        }
        ByteBuf body = null;
        try {
            body = enCodeBody.getBuf();
            // body可读字节数未达到最大单条消息长度1012
            if (body.readableBytes() < 1012) {
                msgHead.setBodySize(body.readableBytes());
                ByteBuf msgBuf = getMsgBuf(T808Encoder.getHeadBuf(msgHead), body);
                writeToDevice(buf, msgBuf, socketFlag, msgHead, device);
                return;
            }
            // body可读字节数超过最大单条消息长度1012,分包发送
            int sum = body.readableBytes() / 1012 + (body.readableBytes() % 1012 == 0 ? 0 : 1);
            byte[] bytes = null;
            for (int i = 0; i < sum; i++) {
                if (i != sum - 1) {
                    bytes = new byte[1012];
                } else {
                    // The last packet takes whatever is left, which is between 1 and 1012 bytes.
                    bytes = new byte[body.readableBytes()];
                }
                body.readBytes(bytes);
                if (device == null) {
                    // Without a device the serials run 0, 1, 2 and so on. With a device, each
                    // packet takes device.getMsgSn().
                    msgHead.setMsgSN(msgSn + i);
                } else {
                    msgHead.setMsgSN(device.getMsgSn());
                }
                msgHead.setBodySize(bytes.length);
                // Package numbers are 1-based, and the head is re-encoded for each packet, so
                // every packet carries its own size, number and total.
                msgHead.setPackageNO(i + 1);
                msgHead.setPackageSum(sum);
                ByteBuf enBody = Unpooled.buffer(bytes.length);
                enBody.writeBytes(bytes);
                ByteBuf msgBuf = getMsgBuf(T808Encoder.getHeadBuf(msgHead), enBody);
                writeToDevice(buf, msgBuf, socketFlag, msgHead, device);
            }
            ReferenceCountUtil.release(bytes);
        } finally {
            // On the single-frame path getMsgBuf has already released the body, hence the refCnt
            // check before releasing it here.
            if (body != null && body.refCnt() > 0) {
                ReferenceCountUtil.release(body);
            }
        }
    }

    /**
     * 写入缓冲区
     */
    private void writeToDevice(ByteBuf buf, ByteBuf msgBuf, boolean socketFlag, T808MsgHead msgHead, OnlineDevice device) {
        String originalStr = ConverUtil.getHexBuf(msgBuf);
        log.info("F3超待-Encode:{} ", originalStr);
        if(socketFlag){
            WebSocketManager.sendMsgToSocket("F3超待-Encode: ",originalStr,device.getDeviceNumber());
        }
        this.deviceManager.saveEncodeInstruct(msgHead, device, originalStr);
        buf.writeBytes(msgBuf);
        // Once written, msgBuf's bytes have been copied into buf, so it is released here.
        ReferenceCountUtil.release(msgBuf);
    }

    /**
     * 添加起始符和校验码
     * 
     * @param head 消息头
     * @param body 消息体
     */
    private ByteBuf getMsgBuf(ByteBuf head, ByteBuf body) {

        // The body is appended into the head buffer, and both are released before returning, so
        // callers must not reuse either one.
        if (body != null) {
            head.writeBytes(body);
        }
        ByteBuf buf = Unpooled.buffer(head.readableBytes());

        buf.writeByte(0x7e);  // 包头
        buf.writeBytes(setCheckCode(head));  // 包体
        buf.writeByte(0x7e);   // 包尾
        head.release();
        if (body != null) {
            body.release();
        }
        return buf;
    }

    /**
     * 对消息体对加入校验码
     * 
     * @param buf 消息头加消息体
     */
    private ByteBuf setCheckCode(ByteBuf buf) {
        // The XOR starts with the first byte, runs over every remaining byte and is appended to
        // the same buffer; for example, bytes 01 02 03 give a check of 00.
        byte b = buf.readByte();
        boolean flag = false;
        byte b2 = 0x00;
        int n = buf.readableBytes();
        for (int i = 0; i < n; i++) {
            b2 = buf.readByte();
            if (!flag && (b2 == 0x7e || b2 == 0x7d)) {
                flag = true;
            }
            b ^= b2;
        }
        buf.writeByte(b);
        buf.readerIndex(0);
        // Escaping is needed if a scanned byte or the check byte equals 0x7e or 0x7d. Otherwise
        // the buffer is returned as is, rewound to 0.
        if (flag || b == 0x7e || b == 0x7d) {
            return setEscape(buf);
        }
        return buf;
    }

    /**
     * 转义字符
     */
    private ByteBuf setEscape(ByteBuf buf) {
        // Writes into a new buffer, where 0x7e becomes 7d 02 and 0x7d becomes 7d 01, so the
        // payload never contains the frame delimiter.
        ByteBuf buff = Unpooled.buffer(buf.readableBytes());
        byte b = 0x00;
        int n = buf.readableBytes();
        for (int i = 0; i < n; i++) {
            b = buf.readByte();
            if (b == 0x7e) {
                buff.writeByte(0x7d);
                buff.writeByte(0x02);
            } else if (b == 0x7d) {
                buff.writeByte(0x7d);
                buff.writeByte(0x01);
            } else {
                buff.writeByte(b);
            }
        }
        return buff;
    }

    /**
     * 根据消息体Id,解析消息
     * 
     * @param body 消息体
     */
    protected abstract T808EnCodeBody convertBodyById(Object body, Integer msgId);
}
