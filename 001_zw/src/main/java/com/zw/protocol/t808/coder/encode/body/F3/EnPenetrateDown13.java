/*
 * Encodes a downlink pass-through of F3 peripheral settings: the pass-through type byte, a count
 * byte, then one entry per element of the sensor list. The entry layout is chosen element by
 * element.
 */
package com.zw.protocol.t808.coder.encode.body.F3;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.t808.f3.PenetrateDown13;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8900 数据下行透传: 透传类型 BYTE, F3 外设数 BYTE, 外设项(外设 ID BYTE; 或轮询项 外设 ID BYTE, 长度 BYTE, 轮询时间 BYTE, 数据长度 BYTE)
 */
public class EnPenetrateDown13 extends T808EnCodeBody {
    private final PenetrateDown13 down;

    public EnPenetrateDown13(PenetrateDown13 down, JttProtocolTypeEnum protocolType) {
        this.down = down;
    }

    @Override
    public ByteBuf getBuf() {
        JSONArray datas = array(down.getSensorDatas());
        ByteBuf body = Unpooled.buffer();
        body.writeByte(down.getType());
        // The count is the number of elements, not bytes. For example, [3, {…}] writes count 2,
        // then 1 byte, then 4 bytes.
        body.writeByte(datas.size());
        for (int i = 0; i < datas.size(); i++) {
            // A JSON object is a polling entry of four single bytes: ID, message length, polling
            // time and data length. Any other element is read as a number and written as a
            // one-byte peripheral ID.
            if (datas.get(i) instanceof JSONObject) {
                JSONObject item = datas.getJSONObject(i);
                body.writeByte(item.getIntValue("peripheralID"));
                body.writeByte(item.getIntValue("peripheralMsgLen"));
                body.writeByte(item.getIntValue("pollingTime"));
                body.writeByte(item.getIntValue("dataMsgLen"));
            } else {
                body.writeByte(datas.getIntValue(i));
            }
        }
        return body;
    }
}
