/*
 * Builds outgoing JT/T 808 frames. getHeadBuf writes the message ID, the properties word (body
 * size plus the bit13 subpackage flag and the bit14 2019-version flag, with a version byte after
 * it), the BCD SIM number, the serial number and optional package fields. getMsgBuf(head, body)
 * appends the body, adds an XOR check code, escapes 0x7e/0x7d and wraps the result in 0x7e flags.
 * The byte[] overload re-escapes and re-wraps the inside of an already framed message. Both
 * overloads release the buffers they are given, so callers must not reuse them.
 */
package com.zw.common.protocol.t808.encode;

import com.zw.common.domain.t808.T808MsgHead;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnumUtil;
import com.zw.common.utils.StringUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.util.ReferenceCountUtil;

import java.util.Objects;

//消息 编码器
@SuppressWarnings("Duplicates")
public class T808Encoder {


    /**
     * 消息头 编码
     *
     * @param head 消息头
     * @return 消息头字节
     */
    public static ByteBuf getHeadBuf(T808MsgHead head) {
        // 4.消息头字节
        ByteBuf buf = Unpooled.buffer();
        buf.writeShort(head.getMsgID());
        // Flags are OR-ed into the size word, e.g. size 100 (0x64) with packageSum set gives
        // 0x2064, and with a 2019 device 0x6064.
        int bodySize = head.getBodySize();
        // 设定是否分包
        if (head.getPackageSum() != 0) {
            // 分包标志位 (bit13)
            bodySize |= 0x2000;
        }
        //2019版本号处理
        boolean isVersion2019 = JttProtocolTypeEnumUtil.isCheckVersion2019ByType(head.getDeviceType());
        if (isVersion2019) {
            bodySize |= 0x4000;  // 版本标识位 (bit14)
            buf.writeShort(bodySize);
            // The protocol version byte follows the properties word only in 2019 frames.
            buf.writeByte(1);
        } else {
            buf.writeShort(bodySize);
        }

        //补齐sim卡号
        String mobile = StringUtil.getSimcard(head.getMobile(), isVersion2019);
        // The padded length chosen by getSimcard for the version decides how many BCD bytes the
        // number takes.
        buf.writeBytes(CoderUtil.stringToBcd(mobile));

        Integer msgSn = head.getMsgSN();
        if (msgSn == null) {
            // A missing serial number defaults to 1. writeShort keeps only the low 16 bits of
            // larger values.
            msgSn = 1;
        }
        buf.writeShort(msgSn);
        // These fields are written exactly when bit13 was set above, so the flag and the layout
        // stay consistent.
        if (head.getPackageSum() != 0) {
            buf.writeShort(head.getPackageSum());
            buf.writeShort(head.getPackageNO());
        }
        return buf;
    }

    /**
     * 消息编码
     *
     * @param body 消息体字节
     * @return 并装配消息
     */
    public static ByteBuf getMsgBuf(byte[] body) {
        ByteBuf message = Unpooled.buffer(body.length);
        message.writeBytes(body);
        // Drops the first and last bytes (the old 0x7e flags), so a 10-byte array leaves 8 bytes.
        // No check code is recomputed, and arrays shorter than 2 bytes make copy throw.
        message = message.copy(1, message.readableBytes() - 2);
        // 6.做转义 除了第一个和最后一个标识位
        ByteBuf checkCodeBuf = setEscape(message);
        // 7.构建返回消息
        ByteBuf buf1 = Unpooled.buffer(message.readableBytes() + 2);
        buf1.writeByte(0x7e);
        buf1.writeBytes(checkCodeBuf);
        buf1.writeByte(0x7e);
        checkCodeBuf.release();
        // setEscape has already released message, dropping its count to 0, so the refCnt test
        // stops a second release.
        if (Objects.nonNull(message) && message.refCnt() > 0) {
            message.release();
        }
        if (Objects.nonNull(body)) {
            ReferenceCountUtil.release(body);
        }
        return buf1;
    }

    /**
     * 消息编码
     * @param head 消息头字节
     * @param body 消息体字节
     * @return 并装配消息
     */
    public static ByteBuf getMsgBuf(ByteBuf head, ByteBuf body){
        // The body is written into head itself, so head is mutated and then consumed below.
        if (body != null)
            head.writeBytes(body);
        // 5.校验码处理
        ByteBuf checkCodeBuf = setCheckCode(head);
        // 7.构建返回消息
        ByteBuf buf = Unpooled.buffer(head.readableBytes()+2);
        buf.writeByte(0x7e);
        buf.writeBytes(checkCodeBuf);
        buf.writeByte(0x7e);
        // checkCodeBuf is either head itself or a new escaped buffer after setEscape freed head,
        // so this release frees head in both cases.
        checkCodeBuf.release();
        if (body != null) {
            body.release();
        }
        return buf;
    }

    /**
     * 设定校验码
     * @param buf 编码前数据 以byteBuf形式
     * @return 编码后数据 以byteBuf形式
     */
    private static ByteBuf setCheckCode(ByteBuf buf) {
        byte b;
        // 首字节需要被处理 故直接readByte
        byte result = buf.readByte();

        //判断是否需要转义
        boolean flag = false;

        //计算异或校验码
        for (int i = 0, n = buf.readableBytes(); i < n; i++) {
            b = buf.readByte();
            if (!flag && (b == 0x7e || b == 0x7d)){
                flag = true;
            }
            result ^= b;
        }

        // The check code is appended after the data, and readerIndex is rewound so escaping sees
        // every byte including it.
        buf.writeByte(result);
        //重置 readerIndex
        buf.readerIndex(0);

        // 两个条件 一个 进行过转义 那么要在判断之前转换
        if (flag){
            return setEscape(buf);
        }
        // 查看检验码有没有 0x7e 或者 0x7d 有的话需要进行转义
        int checkCode = (int)result & 0xffff;
        int byteCode = (int)((byte)0x7d) & 0xffff;
        // 有任何一个与异或和相等的时候那么就要进行转义
        flag = flag || checkCode == 0x7e || checkCode == byteCode;
        if (flag){
            return setEscape(buf);
        }
        return buf;
    }

    /**
     * 转义处理
     * @param buf 要转义的数据
     * @return 转义后的数据
     */
    private static ByteBuf setEscape(ByteBuf buf) {
        // Each 0x7e becomes 0x7d 0x02 and each 0x7d becomes 0x7d 0x01, so the output may grow past
        // this initial capacity.
        ByteBuf buff = Unpooled.buffer(buf.readableBytes());
        byte b = 0;
        for (int i = 0, n = buf.readableBytes(); i < n; i++) {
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
        // The input is released here, so callers must not release it again.
        buf.release();
        return buff;
    }

}
