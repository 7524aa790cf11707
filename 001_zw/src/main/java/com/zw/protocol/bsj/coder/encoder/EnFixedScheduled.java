/*
 * Encodes the body's interval as two big-endian bytes, so 300 becomes 0x01 0x2C; bits above the
 * low 16 are dropped.
 */
package com.zw.protocol.bsj.coder.encoder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.bsj.BsjMessage;

/**
 * 定时回传设置(0x7B): 回传间隔(WORD,秒)
 */
public class EnFixedScheduled {

    private BsjMessage message;

    public EnFixedScheduled(BsjMessage message) {
        this.message = message;
    }

    public byte[] toBody() {
        int interval = ((JSONObject) JSON.toJSON(message.getMsgBody())).getIntValue("interval");
        return new byte[] {(byte) (interval >> 8), (byte) interval};
    }
}
