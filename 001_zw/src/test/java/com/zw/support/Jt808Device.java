package com.zw.support;

import com.zw.common.domain.t808.T808MsgHead;
import com.zw.common.protocol.t808.decode.DeCodeHead;
import com.zw.common.protocol.t808.decode.T808Decoder;
import com.zw.common.protocol.t808.encode.T808Encoder;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.common.utils.JttProtocolTypeEnumUtil;
import com.zw.common.utils.Md5Helper;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

/** A JT/T 808 test device on a socket: frames with the gateway's own T808Encoder, reads answers with T808Decoder and DeCodeHead. */
public class Jt808Device implements Closeable {
    /** A frame from the gateway: its head and its body (checksum and tail cut off). */
    public static class Reply {
        public DeCodeHead head;
        public ByteBuf body;
    }

    private final Socket socket;
    private final String mobile;
    private final JttProtocolTypeEnum protocol;
    /**
     * Pre-incremented on send, so the first frame has serial 1.
     */
    private int msgSn;

    public Jt808Device(int port, String mobile, JttProtocolTypeEnum protocol) throws IOException {
        this.socket = GatewayTest.connect(port);
        this.mobile = mobile;
        this.protocol = protocol;
    }

    public int send(int msgId, byte[] body) throws IOException {
        // packageSum 0 means the message is not split.
        return send(msgId, body, 0, 0);
    }

    /** Sends one frame (one packet of packageSum when packageSum > 0); returns its serial number. */
    public int send(int msgId, byte[] body, int packageSum, int packageNo) throws IOException {
        socket.getOutputStream().write(frame(protocol, mobile, msgId, ++msgSn, body, packageSum, packageNo));
        return msgSn;
    }

    /** Answers a gateway command with a general answer 0x0001, result 0. */
    public void answer(int sn, int msgId) throws IOException {
        // Body: answered serial WORD, answered id WORD, result BYTE 0.
        send(0x0001, ByteBufUtil.getBytes(Unpooled.buffer().writeShort(sn).writeShort(msgId).writeByte(0)));
    }

    /** A frame as a device of this protocol sends it (one packet of packageSum when packageSum > 0). */
    public static byte[] frame(JttProtocolTypeEnum protocol, String mobile, int msgId, int sn, byte[] body, int packageSum, int packageNo) {
        T808MsgHead head = new T808MsgHead();
        head.setMsgID(msgId);
        head.setBodySize(body.length);
        head.setDeviceType(protocol.getType());
        head.setMobile(mobile);
        head.setMsgSN(sn);
        head.setPackageSum(packageSum);
        head.setPackageNO(packageNo);
        // Built by the gateway's own encoder, so device frames use the same layout the gateway
        // reads.
        return ByteBufUtil.getBytes(T808Encoder.getMsgBuf(T808Encoder.getHeadBuf(head), Unpooled.wrappedBuffer(body)));
    }

    /** Reads frames until one with this message id arrives. */
    public Reply expect(int msgId) throws IOException {
        // Skips up to 20 other frames. With no frame at all, the socket timeout ends the read.
        for (int i = 0; i < 20; i++) {
            Reply reply = read();
            if (reply.head.getMsgID() == msgId) {
                return reply;
            }
        }
        throw new AssertionError("no frame 0x" + Integer.toHexString(msgId));
    }

    public Reply read() throws IOException {
        InputStream in = socket.getInputStream();
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        int b;
        // Skips bytes before the first 0x7e.
        do {
            b = next(in);
        } while (b != 0x7e);
        frame.write(b);
        // A 0x7e right after the opening one is not written, so back-to-back 7E 7E (one frame's
        // end, the next one's start) opens a single frame.
        while ((b = next(in)) != 0x7e || frame.size() == 1) {
            if (b != 0x7e) {
                frame.write(b);
            }
        }
        frame.write(b);
        return parse(frame.toByteArray(), protocol);
    }

    /** A frame from the gateway, unescaped and checked, its head read. */
    public static Reply parse(byte[] frame, JttProtocolTypeEnum protocol) {
        ByteBuf buf = T808Decoder.getEscapeBytes(frame);
        Reply reply = new Reply();
        reply.head = new DeCodeHead(buf, protocol);
        // Cuts the last 2 bytes (checksum and tail 0x7e). The slice shares memory with buf.
        reply.body = buf.slice(buf.readerIndex(), buf.readableBytes() - 2);
        return reply;
    }

    private static int next(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new IOException("closed");
        }
        return b;
    }

    /** True when the gateway closed the link (or sent nothing) within the timeout. */
    public boolean closedByGateway() throws IOException {
        try {
            // -1 means closed. If data came instead, one byte of it is consumed.
            return socket.getInputStream().read() < 0;
        } catch (SocketTimeoutException e) {
            return false;
        }
    }

    /** Sends a frame and returns the result of the 0x8001 that answers it. */
    public int ack(int msgId, byte[] body) throws IOException {
        int sn = send(msgId, body);
        for (int i = 0; i < 20; i++) {
            Reply ack = expect(0x8001);
            // 0x8001 body: answered serial at 0, answered id at 2, result at 4. Each expect may
            // skip up to 20 frames.
            if (ack.body.getUnsignedShort(0) == sn && ack.body.getUnsignedShort(2) == msgId) {
                return ack.body.getByte(4);
            }
        }
        throw new AssertionError("no 0x8001 for " + sn);
    }

    /** Authenticates (0x0102; 2019: code length, code, IMEI, version) with the code the gateway gives this SIM; returns the 0x8001 result. */
    public int authenticate() throws IOException {
        return authenticate(Md5Helper.encrypt16(mobile + "ZWLBS"));
    }

    public int authenticate(String code) throws IOException {
        ByteBuf body = Unpooled.buffer();
        if (JttProtocolTypeEnumUtil.isCheckVersion2019ByType(protocol.getType())) {
            // 2019 adds a code length byte in front, and 35 zero bytes after: IMEI 15 and version
            // 20.
            body.writeByte(code.length()).writeBytes(code.getBytes()).writeBytes(new byte[35]);
        } else {
            body.writeBytes(code.getBytes());
        }
        return ack(0x0102, ByteBufUtil.getBytes(body));
    }

    /** A 0x0200 body: these alarm bits, located with ACC on, at 39.9 N 116.4 E, standing, now (GMT+8). */
    public static byte[] location(long alarm) {
        // Status 3 sets bits 0 and 1, ACC on and located. Speed 0.
        return ByteBufUtil.getBytes(location(alarm, 3, 0, DeviceFrames.now(8, 0, "yyMMddHHmmss")));
    }

    /** The 28 bytes of location basics: alarm and status bits, 39.9 N 116.4 E, altitude 50 m, speed (0.1 km/h), course 90, BCD time. */
    public static ByteBuf location(long alarm, int status, int speed, String time) {
        // Coordinates are in 1e-6 degrees: 39900000 is 39.9. Alarm and status are DWORDs, so alarm
        // is cut to 32 bits.
        return Unpooled.buffer().writeInt((int) alarm).writeInt(status).writeInt(39900000).writeInt(116400000).writeShort(50).writeShort(speed)
                .writeShort(90).writeBytes(CoderUtil.stringToBcd(time));
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
