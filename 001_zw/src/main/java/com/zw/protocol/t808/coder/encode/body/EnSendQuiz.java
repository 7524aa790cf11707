/*
 * Encodes a question for the driver. It writes a flag byte, then the question through the
 * inherited string helper, then one record per candidate answer.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.t808.body.SendQuiz;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8302 提问下发: 标志 BYTE, 问题长度 BYTE, 问题, 候选答案{答案 ID BYTE, 长度 WORD, 内容}
 */
public class EnSendQuiz extends T808EnCodeBody {
    private final SendQuiz quiz;

    public EnSendQuiz(SendQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeByte(quiz.getSign());
        string(body, quiz.getQuestion());
        JSONArray answers = array(quiz.getAnswers());
        for (int i = 0; i < answers.size(); i++) {
            JSONObject answer = answers.getJSONObject(i);
            // The content is encoded before its length is written, so the WORD counts gbk output
            // bytes rather than characters. The answer id keeps only its low 8 bits.
            byte[] content = gbk(answer.getString("answerContent"));
            body.writeByte(answer.getIntValue("answerId"));
            body.writeShort(content.length);
            body.writeBytes(content);
        }
        return body;
    }
}
