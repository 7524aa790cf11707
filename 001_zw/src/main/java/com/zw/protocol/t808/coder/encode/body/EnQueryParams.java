/*
 * Encodes a query for chosen terminal parameters as a count byte followed by each parameter ID as
 * a big-endian DWORD.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.common.domain.t808.body.QueryParams;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8106 查询指定终端参数: 参数总数 BYTE, 参数 ID 列表 DWORD[n]
 */
public class EnQueryParams extends T808EnCodeBody {
    private final QueryParams params;

    public EnQueryParams(QueryParams params) {
        this.params = params;
    }

    @Override
    public ByteBuf getBuf() {
        JSONArray ids = array(params.getParamItems());
        ByteBuf body = Unpooled.buffer();
        // The count is one byte, so only its low 8 bits survive. Two IDs give a 9-byte body (1 + 2
        // * 4), and an empty list gives a single zero byte.
        body.writeByte(ids.size());
        for (int i = 0; i < ids.size(); i++) {
            body.writeInt(ids.getIntValue(i));
        }
        return body;
    }
}
