/*
 * Reads the question-answer body in the constructor: a two-byte serial number, then a one-byte
 * answer ID, stored in the nested Answer that getBody returns.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

import lombok.Data;

/**
 * 提问应答 0x0302
 */
public class DeAnswer extends AbstractDeCodeBody {
    private Answer answer = new Answer();

    public DeAnswer(ByteBuf in) {
        answer.setMsgSNACK(CoderUtil.getShort(in));
        answer.setAnswerId(CoderUtil.getByte(in));
    }

    @Override
    public T808MsgBody getBody() {
        return answer;
    }

    /** 提问应答 */
    @Data
    public static class Answer implements T808MsgBody {
        private Integer msgSNACK; // 应答流水号(提问下发的流水号)
        private Integer answerId; // 答案ID
    }
}
