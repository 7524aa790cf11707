/*
 * Turns outgoing objects into bytes on a Netty channel. Raw byte arrays are written unchanged. For
 * a T808Message, the encoder resolves a protocol type, a device and a serial number, has the
 * subclass's convertBodyById convert the body, and lets T808Encoder frame head and body. Bodies
 * under 1012 bytes go out as one frame. Longer bodies are split into numbered frames, and
 * driver-info bodies use their own split that repeats a common prefix in each part. Every frame
 * passes through writeToDevice, which logs it as hex and, for a known device, saves an encode
 * record and may push it to the web socket.
 */
package com.zw.protocol.t808.coder.factory;

import com.alibaba.fastjson.JSON;
import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.t808.T808Message;
import com.zw.common.domain.t808.T808MsgHead;
import com.zw.common.domain.t808.body.RmVideoMsg;
import com.zw.common.protocol.t808.encode.T808Encoder;
import com.zw.common.utils.ConstantUtil;
import com.zw.common.utils.ConverUtil;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.common.utils.JttProtocolTypeEnumUtil;
import com.zw.handle.DeviceManager;
import com.zw.handle.web.WebSocketManager;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;
import io.netty.util.ReferenceCountUtil;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JTT808相关协议发送编码
 */
public abstract class T808MsgEncoder extends MessageToByteEncoder<Object> {

    private static final Logger log = LoggerFactory.getLogger(T808MsgEncoder.class);

    /**
     * 协议类型
     */
    protected JttProtocolTypeEnum protocolType;

    /**
     * Finds the target device and stores encode records.
     */
    protected DeviceManager deviceManager;
    /**
     * When false and a device is found, the device's type replaces the head's before the body is
     * converted and its protocol version chosen.
     */
    private final boolean recvFlag;

    public T808MsgEncoder(JttProtocolTypeEnum protocolType, DeviceManager deviceManager, boolean recvFlag) {
        this.protocolType = protocolType;
        this.deviceManager = deviceManager;
        this.recvFlag = recvFlag;
    }

    /**
     * If encoding a message throws, it is logged and dropped. If the object is not a T808Message,
     * the cast fails before message is set, so nothing is logged.
     */
    @Override
    protected void encode(ChannelHandlerContext context, Object object, ByteBuf buf) throws Exception {
        if (object instanceof byte[]) {
            buf.writeBytes((byte[])object);
            return;
        }
        String remoteAddress = context.channel().remoteAddress().toString();
        T808Message message = null;
        try {
            message = (T808Message) object;
            int msgId = message.getMsgHead().getMsgID();
            String deviceType = message.getMsgHead().getDeviceType();
            String mobile = message.getMsgHead().getMobile();
            // The configured protocol type is adjusted by the head's device type. The result
            // decides how the device is found and how the body is converted.
            JttProtocolTypeEnum realProtocolType = JttProtocolTypeEnum.switchProtocols(protocolType, deviceType);
            OnlineDevice device = getDeviceByProtocol(context, deviceType, mobile, realProtocolType);

            if (device != null && !this.recvFlag) {
                deviceType = device.getDeviceType();
                message.getMsgHead().setDeviceType(deviceType);
            }
            // This id skips body conversion and framing; the bytes already held by the body are
            // written directly.
            if (msgId == 3073) {
                byte[] bytes = ((RmVideoMsg) message.getMsgBody()).getMsg();
                buf.writeBytes(bytes);
                ReferenceCountUtil.release(bytes);
                return;
            }
            T808EnCodeBody enCodeBody = convertBodyById(message.getMsgBody(), msgId, realProtocolType);
            message.getMsgHead().setProtocolType(realProtocolType);
            if (enCodeBody != null) {
                // The body's protocol version follows the device type, which may have just been
                // taken from the device.
                enCodeBody.setProtocolVersion(JttProtocolTypeEnumUtil.getDeviceVersionByDeviceType(deviceType));
            }
            writeOutMsg(enCodeBody, message, buf, remoteAddress, device, realProtocolType);
        } catch (Exception ex) {
            if (message == null) {
                return;
            }
            log.error("[{}]T808Encode\u5f02\u5e38:{}", remoteAddress, JSON.toJSONString(message), ex);
        }
    }

    private OnlineDevice getDeviceByProtocol(ChannelHandlerContext context, String deviceType,
            String mobile, JttProtocolTypeEnum realProtocolType) {
        OnlineDevice device;
        switch (realProtocolType) {
            // The two RECV types find the device by mobile and device type. All other types find
            // it by the channel the message goes out on.
            case RECV_2019, RECV_2013 -> device = deviceManager.getOnlineDeviecByIdentAndType(mobile, deviceType);
            default -> device = this.deviceManager.getDeviceByChannel(context.channel());
        }
        return device;
    }

    private void writeOutMsg(T808EnCodeBody enCodeBody, T808Message message, ByteBuf buf, String remoteAddress,
            OnlineDevice device, JttProtocolTypeEnum protocolType) {
        T808MsgHead msgHead = message.getMsgHead();
        boolean webSocketFlag = false;
        if (device != null) {
            // A missing or zero serial number is filled from the device. With no device, the
            // head's own serial is used as it is.
            if (msgHead.getMsgSN() == null || msgHead.getMsgSN() == 0) {
                msgHead.setMsgSN(device.getMsgSn());
            }
            msgHead.setDeviceType(device.getDeviceType());
            webSocketFlag = WebSocketManager.checkDevice(device.getDeviceNumber(), device.getSimcardNumber(), device.getMonitorName());
        }
        // Without a converted body, only the head is framed and sent.
        if (enCodeBody == null) {
            ByteBuf msgBuf = T808Encoder.getMsgBuf(T808Encoder.getHeadBuf(msgHead), null);
            this.writeToDevice(buf, msgBuf, webSocketFlag, msgHead, device, remoteAddress, protocolType);
            return;
        }
        ByteBuf body = null;
        try {
            body = enCodeBody.getBuf();
            // A converter that yields no buffer sends nothing at all.
            if (body == null) {
                return;
            }
            if (Objects.equals(msgHead.getMsgID(), ConstantUtil.T808_DRIVER_INFO_DOWN)) {
                this.sendDriver(buf, remoteAddress, device, protocolType, msgHead, webSocketFlag, body);
                return;
            }
            // 分包处理
            if (body.readableBytes() < 1012) {
                // Bodies of 1011 bytes or fewer go out as one frame; bodies of 1012 bytes or more
                // are split.
                msgHead.setBodySize(body.readableBytes());
                ByteBuf msgBuf = T808Encoder.getMsgBuf(T808Encoder.getHeadBuf(msgHead), body);
                this.writeToDevice(buf, msgBuf, webSocketFlag, msgHead, device, remoteAddress, protocolType);
            } else {
                this.sendByPackages(buf, remoteAddress, device, protocolType, msgHead, webSocketFlag, body);
            }
        } catch (Exception ex) {
            log.error("[{}]T808Encode\u5f02\u5e38:{}", remoteAddress, JSON.toJSONString(message), ex);
        } finally {
            // body is released here on every path, including after sendDriver and sendByPackages,
            // which only slice or read from it.
            if (body != null && body.refCnt() > 0) {
                ReferenceCountUtil.release(body);
            }
        }
    }

    /**
     * Subclasses map a message id to its body encoder. Returning null sends a head-only frame.
     */
    protected abstract T808EnCodeBody convertBodyById(Object body, Integer msgId, JttProtocolTypeEnum protocolType);

    private void sendByPackages(ByteBuf buf, String remoteAddress, OnlineDevice device,
        JttProtocolTypeEnum protocolType, T808MsgHead msgHead, boolean webSocketFlag, ByteBuf body) {
        // Ceiling division: 2500 bytes give 2 full parts plus one for the 476-byte remainder, so
        // sum = 3.
        int sum = body.readableBytes() / 1012 + ((body.readableBytes() % 1012) == 0 ? 0 : 1);
        int msgSn = msgHead.getMsgSN() == null ? device.getMsgSn() : msgHead.getMsgSN();
        for (int i = 0; i < sum; i++) {
            byte[] bytes;
            if (i != (sum - 1)) {
                bytes = new byte[1012];
            } else {
                // The last part takes whatever remains, because readBytes has already consumed the
                // earlier parts.
                bytes = new byte[body.readableBytes()];
            }
            body.readBytes(bytes);
            // With a positive starting serial, the parts get consecutive serials msgSn, msgSn+1
            // and so on. Otherwise each part takes the device's serial.
            if (msgSn > 0) {
                msgHead.setMsgSN(msgSn + i);
            } else {
                msgHead.setMsgSN(device.getMsgSn());
            }
            msgHead.setBodySize(bytes.length);
            // Package numbers run from 1 to sum.
            msgHead.setPackageNO(i + 1);
            msgHead.setPackageSum(sum);
            ByteBuf enBody = Unpooled.buffer(bytes.length);
            enBody.writeBytes(bytes);
            ByteBuf msgBuf = T808Encoder.getMsgBuf(T808Encoder.getHeadBuf(msgHead), enBody);
            this.writeToDevice(buf, msgBuf, webSocketFlag, msgHead, device, remoteAddress, protocolType);
        }
    }

    private void sendDriver(ByteBuf buf, String remoteAddress, OnlineDevice device, JttProtocolTypeEnum protocolType,
            T808MsgHead msgHead, boolean webSocketFlag, ByteBuf body) {
        int bodySize = body.readableBytes();
        // Every part repeats the first 36 bytes, so only the bytes after them count toward the
        // 1012 limit.
        int dataSize = bodySize - 36;
        if (dataSize < 1012) {
            msgHead.setBodySize(bodySize);
            ByteBuf msgBuf = T808Encoder.getMsgBuf(T808Encoder.getHeadBuf(msgHead), body);
            this.writeToDevice(buf, msgBuf, webSocketFlag, msgHead, device, remoteAddress, protocolType);
            return;
        }

        // Only the first 24 bytes are copied into each part. Bytes 24 to 35 are replaced by three
        // ints (part count, zero-based part index and this part's data length), which again make
        // 36 bytes.
        ByteBuf commonData = body.slice(0, 24);
        ByteBuf driverData = body.slice(36, dataSize);
        // Example: dataSize 2100 gives 2 full parts and a remainder of 76, so sum = 3, with parts
        // of 1012, 1012 and 76 bytes.
        int sum = dataSize / 1012;
        int lastPackageSize = dataSize % 1012;
        if (lastPackageSize > 0) {
            sum++;
        }
        int msgSn = msgHead.getMsgSN() == null ? device.getMsgSn() : msgHead.getMsgSN();
        // offset walks through driverData. The three-argument writeBytes reads from it without
        // moving its reader index.
        int offset = 0;
        for (int i = 0; i < sum; i++) {
            int packageSize;
            if (i != (sum - 1)) {
                packageSize = 1012;
            } else {
                packageSize = dataSize - offset;
            }
            if (msgSn > 0) {
                msgHead.setMsgSN(msgSn + i);
            } else {
                msgHead.setMsgSN(device.getMsgSn());
            }
            // 前36字节为公共数据,其后为本包数据
            msgHead.setBodySize(packageSize + 36);
            ByteBuf enBody = Unpooled.buffer(packageSize + 36);
            // duplicate gives a fresh reader index each time, so the same 24 bytes can be copied
            // into every part.
            enBody.writeBytes(commonData.duplicate());
            enBody.writeInt(sum);
            enBody.writeInt(i);
            enBody.writeInt(packageSize);
            enBody.writeBytes(driverData, offset, packageSize);
            ByteBuf msgBuf = T808Encoder.getMsgBuf(T808Encoder.getHeadBuf(msgHead), enBody);
            this.writeToDevice(buf, msgBuf, webSocketFlag, msgHead, device, remoteAddress, protocolType);
            offset += packageSize;
        }
    }

    private void writeToDevice(ByteBuf buf, ByteBuf msgBuf, boolean socketFlag, T808MsgHead msgHead,
            OnlineDevice device, String remoteAddress, JttProtocolTypeEnum protocolType) {
        // The hex text is taken before writing, because writeBytes advances msgBuf's reader index.
        String originalStr = ConverUtil.getHexBuf(msgBuf);
        buf.writeBytes(msgBuf);
        log.info("[{}]T808Encode{}:{} ", remoteAddress, protocolType.getName(), originalStr);
        // With no device, the frame is written without saving an encode record or notifying the
        // web socket.
        if (device == null) {
            buf.writeBytes(msgBuf);
            ReferenceCountUtil.release(msgBuf);
            return;
        }
        // The web socket is told only when the device passed WebSocketManager.checkDevice in
        // writeOutMsg.
        if (socketFlag) {
            WebSocketManager.sendMsgToSocket("T808Encode: ", originalStr, device.getDeviceNumber());
        }
        this.deviceManager.saveEncodeInstruct(msgHead, device, originalStr);
        buf.writeBytes(msgBuf);
        ReferenceCountUtil.release(msgBuf);
    }
}
