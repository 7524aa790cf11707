/*
 * Produces the dispatch body from the body's content string, converted by
 * CoderUtil.GBKStringToBytes after fastjson turns the body object into a JSONObject.
 */
package com.zw.protocol.bsj.coder.encoder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.bsj.BsjMessage;
import com.zw.common.utils.CoderUtil;

/**
 * 调度信息下发(0x3A): 信息内容(GBK)
 */
public class EnDispatch {

    private BsjMessage message;

    public EnDispatch(BsjMessage message) {
        this.message = message;
    }

    public byte[] toBody() {
        return CoderUtil.GBKStringToBytes(((JSONObject) JSON.toJSON(message.getMsgBody())).getString("content"));
    }
}
