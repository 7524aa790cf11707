/*
 * Builds an outbound frame from a BsjMessage: 0x2929, the message ID, a two-byte length, the
 * optional four-byte address, a body chosen by message ID, an XOR check byte and 0x0D. The frame
 * is logged and mirrored to WebSocketManager, then returned with its reader index at 0.
 */
package com.zw.protocol.bsj.coder.factory;

import com.zw.common.domain.bsj.BsjMessage;
import com.zw.common.utils.ConverUtil;
import com.zw.handle.web.WebSocketManager;
import com.zw.protocol.bsj.coder.encoder.EnCentralConfig;
import com.zw.protocol.bsj.coder.encoder.EnDispatch;
import com.zw.protocol.bsj.coder.encoder.EnFixedScheduled;
import com.zw.protocol.bsj.coder.encoder.EnResetRestart;
import com.zw.protocol.bsj.coder.encoder.EnSchool;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BsjEncoder {

    private Logger log = LoggerFactory.getLogger(BsjEncoder.class);

    public ByteBuf encode(BsjMessage message) {
        ByteBuf buf = Unpooled.buffer();
        buf.writeShort(0x2929);
        int msgId = message.getMsgID();
        buf.writeByte(msgId);
        byte[] body = null;
        // Only IDs 33, 215, 123, 50 and 58 get a body. Any other ID produces a frame with just the
        // length and the optional address.
        switch (msgId) {
            case 33:
                EnCentralConfig centralConfig = new EnCentralConfig(message);
                body = centralConfig.toBody();
                break;
            case 215:
                EnSchool school = new EnSchool(message);
                body = school.toBody();
                break;
            case 123:
                EnFixedScheduled fixedScheduled = new EnFixedScheduled(message);
                body = fixedScheduled.toBody();
                break;
            case 50:
                EnResetRestart restart = new EnResetRestart(message);
                body = restart.toBody();
                break;
            case 58:
                EnDispatch dispatch = new EnDispatch(message);
                body = dispatch.toBody();
                break;
        }
        if (body != null) {
            if (message.getSimIp() != null) {
                // The length counts the address, body, check byte and tail, which matches what
                // BsjCheckDecoder compares against: a 10-byte body with an address gives 16.
                // Without an address the length is the body plus 2.
                buf.writeShort(body.length + 6);
                buf.writeInt(message.getFakeIp());
                buf.writeBytes(body);
            } else {
                buf.writeShort(body.length + 2);
                buf.writeBytes(body);
            }
        } else {
            if (message.getSimIp() != null) {
                buf.writeShort(6);
                buf.writeInt(message.getFakeIp());
            } else {
                buf.writeShort(2);
            }
        }
        // The check byte is computed before the tail is written, so the 0x0D is not part of the
        // XOR.
        buf.writeByte(getCheckCode(buf));
        buf.writeByte(0x0D);
        String txt = ConverUtil.getHexBuf(buf);
        boolean socketFlag = WebSocketManager.checkDevice(message.getSimIp(), null, null);
        if (socketFlag) {
            WebSocketManager.sendMsgToSocket("BSJ-EnCode: ", txt, message.getSimIp());
        }
        log.info("BSJ EnCode:{}", txt);
        return buf;
    }

    /**
     * XORs every byte from index 0 up to the writer index, then rewinds the reader to 0 so that
     * encode returns the whole frame readable.
     */
    private int getCheckCode(ByteBuf buf) {
        int b = buf.readByte() & 0xFF;
        while (buf.readableBytes() > 0) {
            b ^= buf.readByte() & 0xFF;
        }
        buf.readerIndex(0);
        return b;
    }
}
