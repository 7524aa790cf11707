/*
 * Validates and parses one inbound frame: it checks the 0x2929 start, the 0x0D end, an XOR check
 * byte and the length field, then splits out the message ID, the four address bytes and the body.
 * The address bytes give both a SIM number via BsjFakeIpUtil and a digit string that is used to
 * look up and mirror traffic through WebSocketManager. The body goes to BsjMsgDecoder, keyed by
 * message ID. Any failed check drains the buffer and returns null.
 */
package com.zw.protocol.bsj.coder.factory;

import com.zw.common.domain.bsj.BsjMessage;
import com.zw.common.utils.BsjFakeIpUtil;
import com.zw.common.utils.ConverUtil;
import com.zw.handle.web.WebSocketManager;

import io.netty.buffer.ByteBuf;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BsjCheckDecoder {

    private Logger log = LoggerFactory.getLogger(BsjCheckDecoder.class);

    private BsjMsgDecoder decoder = new BsjMsgDecoder();

    /**
     * The reader is rewound to absolute index 0 several times, so the frame is expected to start
     * there. The retain here and the release in finally leave the caller's reference count
     * unchanged.
     */
    protected BsjMessage decode(ByteBuf buffer) {
        BsjMessage message = null;
        String txt =null;
        try {
            buffer.retain();
            log.debug("BSJCheckDecoder:{}", ConverUtil.getHexBuf(buffer));
            byte[] bytes = new byte[buffer.readableBytes()];
            buffer.readBytes(bytes);
            txt = ConverUtil.getHexBytes(bytes);
            buffer.readerIndex(0);

            if (((buffer.readShort()) & 0xFFFF) != 0x2929) {
                log.debug("博实结-包头不正确!:" + txt);
                buffer.readBytes(new byte[buffer.readableBytes()]);
                return null;
            }
            if (((bytes[bytes.length - 1]) & 0xFF) != 0x0D) {
                log.debug("博实结-包尾不正确!:" + txt);
                buffer.readBytes(new byte[buffer.readableBytes()]);
                return null;
            }
            buffer.readerIndex(0);
            if (!checkMsg(buffer)) {
                log.debug("博实结-校验失败!"+txt);
                buffer.readBytes(new byte[buffer.readableBytes()]);
                return null;
            }
            // Layout from index 2 is the message ID (1 byte), the length (2 bytes) and four
            // address bytes at 5..8, then the body. bytes[9] is the first byte after the address.
            buffer.readerIndex(2);
            message = new BsjMessage();
            message.setMsgID(buffer.readByte() & 0xFF);
            message.setMsgLen(buffer.readShort() & 0xFFFF);
            message.setSubSignallingId(bytes[9] & 0xFF);
            int len = buffer.readableBytes();
            // The length must equal everything after index 5, that is the address, body, check
            // byte and tail, so a 12-byte frame needs a length of 7.
            if (!(message.getMsgLen().intValue() == len)) {
                log.debug("博实结-长度不匹配!"+txt);
                buffer.readBytes(new byte[buffer.readableBytes()]);
                return null;
            }
            log.info("BSJ Decode：{}", txt);
            message.setFakeIp(buffer.getInt(buffer.readerIndex()));
            int onePlace = buffer.readByte() & 0xFF;
            int twoPlace = buffer.readByte() & 0xFF;
            int threePlace = buffer.readByte() & 0xFF;
            int fourthPlace = buffer.readByte() & 0xFF;
            String simCard = BsjFakeIpUtil.fakeIpToSim(onePlace, twoPlace, threePlace, fourthPlace);
            // Decimal octets are joined with no separator, so 12, 34, 5, 6 gives "123456".
            String simip = onePlace + "" + twoPlace + "" + threePlace + "" + fourthPlace;
            message.setSimIp(simip);
            boolean socketFlag = WebSocketManager.checkDevice(simip, null, null);
            if (socketFlag) {
                WebSocketManager.sendMsgToSocket("BSJ-Decode: ",txt,simip);
            }
            message.setTempSimNum(simCard);
            // The slice starts at index 9 and still holds the check byte and the 0x0D tail.
            message.setMsgBody(decoder.decode(buffer.slice(), message.getMsgID()));
            message.setMsgCheck(bytes[bytes.length - 2] & 0xFF);
        } catch (Exception ex) {
            log.error("博实结解析数据异常数据:" + ConverUtil.getHexBuf(buffer));
            log.error("博实结解析数据异常:" + ex.getMessage(), ex);
        } finally {
            buffer.release();
        }
        return message;
    }

    /**
     * 检测消息校验和
     */
    private boolean checkMsg(ByteBuf buffer) {
        // XORs every byte from index 0 through the third-to-last and compares the result with the
        // second-to-last byte. The two 0x29 start bytes cancel each other out.
        int b = buffer.readByte() & 0xFF;
        while (buffer.readableBytes() > 2) {
            b ^= buffer.readByte() & 0xFF;
        }
        int check = buffer.readByte() & 0xFF;
        return b == check;
    }
}
