/*
 * Decodes the fixed T809 message header fields from a buffer in wire order, then records whether
 * the declared total length matches what is left to read.
 */
package com.zw.protocol.t809.coder.decode;

import com.zw.common.domain.t809.T809MsgHead;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

public class T809DeCodeHead {
    /**
     * 消息头
     */
    private T809MsgHead msgHead = new T809MsgHead();
    /**
     * 校验是否合规(消息总长度-剩余可读长度-31)
     * 需要最后解析
     */
    private boolean validity;

    public T809MsgHead getMsgHead() {
        return msgHead;
    }

    public T809DeCodeHead(ByteBuf in) {
        msgHead.setMsgLength(CoderUtil.getInt(in));
        msgHead.setMsgSN(CoderUtil.getInt(in));
        msgHead.setMsgID(CoderUtil.getShort(in));
        msgHead.setMsgGNSSCenterId(CoderUtil.getInt(in));
        byte[] versionFlag = new byte[3];
        in.readBytes(versionFlag);
        msgHead.setVersionFlag(versionFlag);
        msgHead.setEncryptFlag(CoderUtil.getByte(in));
        msgHead.setEncryptKey(CoderUtil.getInt(in));
        msgHead.setTime(CoderUtil.getLong(in));

        // This is computed after all header reads, so readableBytes counts only what follows the
        // header; e.g. msgLength 100 with 69 bytes left gives 100-69-31=0, which is valid.
        this.validity = msgHead.getMsgLength() - in.readableBytes() - 31 == 0;
    }

    public boolean isValidity() {
        return validity;
    }
}
