/*
 * Decodes a three-byte acknowledgement, a serial number word and a result byte, into the nested
 * IdentityAck. It serves the face-data and identity-scheme reply messages.
 */
package com.zw.protocol.t808.coder.decode.body.versionsafety;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnum;

import io.netty.buffer.ByteBuf;

import lombok.Data;

/**
 * 人脸信息下发/身份识别方案结果应答 0x0E11, 0x0E21: 应答流水号 + 结果
 */
public class DeIdentityAck extends AbstractDeCodeBody {
    private IdentityAck ack = new IdentityAck();

    public DeIdentityAck(ByteBuf in, JttProtocolTypeEnum protocolType) {
        ack.setMsgSnAck(CoderUtil.getShort(in));
        ack.setResult(CoderUtil.getByte(in));
    }

    @Override
    public T808MsgBody getBody() {
        return ack;
    }

    /** 结果应答 */
    @Data
    public static class IdentityAck implements T808MsgBody {
        private Integer msgSnAck; // 应答流水号
        private Integer result; // 结果 0成功 1失败
    }
}
