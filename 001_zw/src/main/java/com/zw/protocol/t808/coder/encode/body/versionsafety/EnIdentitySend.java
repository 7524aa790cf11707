/*
 * Turns a face-distribution request into a message body: a type byte, a face-count byte, then for
 * each face three length-prefixed strings, a URL-type byte, a length-prefixed URL and a
 * picture-source byte, all written in list order.
 */
package com.zw.protocol.t808.coder.encode.body.versionsafety;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.t808.body.vesionsafety.IdentitySend;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8E11/0x8E21 人脸信息下发: 设置类型 BYTE, 人脸数 BYTE, 人脸项{人脸 ID, 姓名, 证件号(各 长度 BYTE + STRING), URL 类型 BYTE, URL(长度 BYTE + STRING), 图片来源 BYTE}
 */
public class EnIdentitySend extends T808EnCodeBody {
    private final IdentitySend send;

    public EnIdentitySend(IdentitySend send, JttProtocolTypeEnum protocolType) {
        this.send = send;
    }

    @Override
    public ByteBuf getBuf() {
        JSONArray faces = array(send.getFaceList());
        ByteBuf body = Unpooled.buffer();
        body.writeByte(send.getType());
        // The count takes one byte and writeByte keeps only the low eight bits, so the face list
        // must stay under 256 entries for the count to match the entries written.
        body.writeByte(faces.size());
        for (int i = 0; i < faces.size(); i++) {
            JSONObject face = faces.getJSONObject(i);
            string(body, face.getString("faceId"));
            string(body, face.getString("name"));
            string(body, face.getString("certificate"));
            // fastjson's getIntValue gives 0 for an absent key, so a missing urlType or
            // pictureSource is sent as zero.
            body.writeByte(face.getIntValue("urlType"));
            string(body, face.getString("pictureUrl"));
            body.writeByte(face.getIntValue("pictureSource"));
        }
        return body;
    }
}
