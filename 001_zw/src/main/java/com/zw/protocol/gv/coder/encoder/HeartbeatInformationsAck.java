/*
 * Builds the heartbeat reply JSON from a decoded acknowledgement, echoing its protocol version and
 * count in content; GvEncoder reads that content, uniqueID and msgID. A message without parm
 * throws NullPointerException.
 */
package com.zw.protocol.gv.coder.encoder;

import com.alibaba.fastjson.JSONObject;

/**
 * 心跳回执 +SACK:GTHBD,<协议版本>,<计数>$
 */
public class HeartbeatInformationsAck {
    private static final String HEAD = "+SACK:GTHBD";

    /** 由解码后的 +ACK:GTHBD 生成回执(content 为下发文本) */
    public JSONObject onBuild(JSONObject message) {
        JSONObject parm = message.getJSONObject("parm");
        JSONObject ack = new JSONObject();
        ack.put("head", HEAD);
        ack.put("msgID", message.getIntValue("msgID"));
        ack.put("uniqueID", parm.getString("uniqueID"));
        ack.put("content", HEAD + "," + parm.getString("protocolVersion") + "," + parm.getString("countNumber") + "$");
        return ack;
    }
}
