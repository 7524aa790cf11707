/*
 * Carries a question sent to a terminal, with a flag and candidate answers held as JSON entries.
 */
package com.zw.common.domain.t808.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 提问下发 0x8302 */
@Data
public class SendQuiz implements T808MsgBody {
    private Integer sign; // 标志
    private String question; // 问题文本
    private JSONArray answers; // 候选答案列表 {answerId,answerContent}
}
