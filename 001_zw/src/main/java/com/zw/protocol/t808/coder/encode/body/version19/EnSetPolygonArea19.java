/*
 * Encodes 2019 polygon area settings by reusing the 2013 encoder and replacing only its tail hook.
 */
package com.zw.protocol.t808.coder.encode.body.version19;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.t808.body.version13.SetPolygonArea13;
import com.zw.protocol.t808.coder.encode.body.version13.EnSetPolygonArea13;

import io.netty.buffer.ByteBuf;

/**
 * 0x8604 设置多边形区域(2019): 2013 布局加 [夜间最高速度 WORD], 名称长度 WORD, 区域名称
 */
public class EnSetPolygonArea19 extends EnSetPolygonArea13 {

    public EnSetPolygonArea19(SetPolygonArea13 area) {
        super(area);
    }

    @Override
    protected void tail(ByteBuf body, JSONObject item, int attr) {
        // The parent calls this after the vertex list, so the 2019 fields follow the vertices.
        area19Tail(body, item, attr);
    }
}
