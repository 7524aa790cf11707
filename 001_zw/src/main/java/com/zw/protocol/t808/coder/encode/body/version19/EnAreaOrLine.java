/*
 * Encodes a 2019 query for stored areas or routes: the query type byte, the ID count as a DWORD,
 * then each ID as a DWORD.
 */
package com.zw.protocol.t808.coder.encode.body.version19;

import com.alibaba.fastjson.JSONArray;
import com.zw.common.domain.t808.version19.AreaOrLine;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8608 查询区域或线路数据(2019): 查询类型 BYTE(1 圆 2 矩形 3 多边形 4 路线), ID 数量 DWORD(0 为全部), ID DWORD[n]
 */
public class EnAreaOrLine extends T808EnCodeBody {
    private final AreaOrLine query;

    public EnAreaOrLine(AreaOrLine query) {
        this.query = query;
    }

    @Override
    public ByteBuf getBuf() {
        JSONArray ids = array(query.getIds());
        ByteBuf body = Unpooled.buffer();
        body.writeByte(query.getQueryType());
        // An empty list writes count 0. IDs are read as longs and cast, so values up to 0xFFFFFFFF
        // keep their 32-bit pattern.
        body.writeInt(ids.size());
        for (int i = 0; i < ids.size(); i++) {
            body.writeInt((int) ids.getLongValue(i));
        }
        return body;
    }
}
