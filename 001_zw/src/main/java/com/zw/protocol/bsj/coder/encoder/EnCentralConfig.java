/*
 * Builds the three-byte center reply body: the low byte of the message check value, then
 * signallingId and subSignallingId, read from the body after fastjson converts it to a JSONObject.
 */
package com.zw.protocol.bsj.coder.encoder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.bsj.BsjMessage;

/**
 * 中心应答(0x21): 校验码 | 主信令 | 子信令
 */
public class EnCentralConfig {

    private BsjMessage message;

    public EnCentralConfig(BsjMessage message) {
        this.message = message;
    }

    public byte[] toBody() {
        JSONObject body = (JSONObject) JSON.toJSON(message.getMsgBody());
        return new byte[] {message.getMsgCheck().byteValue(), body.getByteValue("signallingId"), body.getByteValue("subSignallingId")};
    }
}
