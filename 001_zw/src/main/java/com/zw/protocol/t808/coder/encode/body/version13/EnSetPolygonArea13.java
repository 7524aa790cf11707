/*
 * Encodes one polygon area for 2011/2013: ID, attribute, extra fields from areaLimits, the vertex
 * list, then the overridable tail. Both helpers receive the same attribute value.
 */
package com.zw.protocol.t808.coder.encode.body.version13;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.t808.body.version13.SetPolygonArea13;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8604 设置多边形区域(2011/2013): ID DWORD, 属性 WORD, [起止时间], [最高速度, 超速持续时间], 顶点数 WORD, 顶点{纬度, 经度 DWORD}
 */
public class EnSetPolygonArea13 extends T808EnCodeBody {
    private final SetPolygonArea13 area;

    public EnSetPolygonArea13(SetPolygonArea13 area) {
        this.area = area;
    }

    @Override
    public ByteBuf getBuf() {
        // The bean becomes a JSONObject so the inherited helpers areaLimits and tail can read its
        // fields by key.
        JSONObject item = (JSONObject) JSON.toJSON(area);
        JSONArray vertexes = array(item.get("vertexParams"));
        int attr = item.getIntValue("areaParam");
        ByteBuf body = Unpooled.buffer();
        // The ID is read as a long and cast, so values up to 0xFFFFFFFF keep their 32-bit pattern
        // on the wire.
        body.writeInt((int) item.getLongValue("areaID"));
        body.writeShort(attr);
        areaLimits(body, item, attr);
        // The vertex count WORD sits between the areaLimits output and the vertices. Each vertex
        // is latitude then longitude, both through coord.
        body.writeShort(vertexes.size());
        for (int i = 0; i < vertexes.size(); i++) {
            body.writeInt(coord(vertexes.getJSONObject(i), "latitude"));
            body.writeInt(coord(vertexes.getJSONObject(i), "longitude"));
        }
        // tail is the hook the 2019 subclass replaces; every byte before it stays as written here.
        tail(body, item, attr);
        return body;
    }
}
