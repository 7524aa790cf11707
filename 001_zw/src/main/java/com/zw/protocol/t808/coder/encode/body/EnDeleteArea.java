/*
 * Encodes an area or route delete body: a count byte followed by each ID as a DWORD.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.common.domain.t808.body.DeleteArea;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8601/0x8603/0x8605/0x8607 删除区域或路线: 数量 BYTE(0 为全部), ID DWORD[n]
 */
public class EnDeleteArea extends T808EnCodeBody {
    private final DeleteArea area;

    public EnDeleteArea(DeleteArea area) {
        this.area = area;
    }

    @Override
    public ByteBuf getBuf() {
        // array turns a null ID list into an empty array, so a null list writes a count of 0.
        JSONArray ids = array(area.getAreaIDs());
        ByteBuf body = Unpooled.buffer();
        body.writeByte(ids.size());
        for (int i = 0; i < ids.size(); i++) {
            // IDs are read as long and cast to int, so values above 2^31-1 keep their low 32 bits
            // for the DWORD.
            body.writeInt((int) ids.getLongValue(i));
        }
        return body;
    }
}
