/*
 * Encodes event settings: a setting type byte, an event count byte, then per event its ID byte and
 * content. The content goes through the inherited string helper.
 */
package com.zw.protocol.t808.coder.encode.body.version13;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.t808.body.version13.SetEvent13;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8301 事件设置: 设置类型 BYTE, 设置总数 BYTE, 事件项{事件 ID BYTE, 内容长度 BYTE, 内容}
 */
public class EnSetEvent13 extends T808EnCodeBody {
    private final SetEvent13 event;

    public EnSetEvent13(SetEvent13 event) {
        this.event = event;
    }

    @Override
    public ByteBuf getBuf() {
        JSONArray events = array(event.getEvents());
        ByteBuf body = Unpooled.buffer();
        body.writeByte(event.getType());
        // The count is the number of event entries written as one byte, so only its low 8 bits
        // survive. An empty list writes count 0 and no entries.
        body.writeByte(events.size());
        for (int i = 0; i < events.size(); i++) {
            JSONObject item = events.getJSONObject(i);
            body.writeByte(item.getIntValue("eventId"));
            string(body, item.getString("eventContent"));
        }
        return body;
    }
}
