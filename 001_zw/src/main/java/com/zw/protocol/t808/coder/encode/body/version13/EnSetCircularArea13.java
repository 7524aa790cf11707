package com.zw.protocol.t808.coder.encode.body.version13;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.t808.body.version13.SetCircularArea13;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8600 设置圆形区域(2011/2013): 设置属性 BYTE, 区域总数 BYTE, 区域项{ID DWORD, 属性 WORD, 中心纬度/经度 DWORD, 半径 DWORD, [起止时间], [最高速度, 超速持续时间]}
 */
public class EnSetCircularArea13 extends T808EnCodeBody {
    private final SetCircularArea13 area;

    public EnSetCircularArea13(SetCircularArea13 area) {
        this.area = area;
    }

    @Override
    public ByteBuf getBuf() {
        JSONArray areas = array(area.getAreaParams());
        ByteBuf body = Unpooled.buffer();
        body.writeByte(area.getSetAttribute());
        body.writeByte(areas.size());
        for (int i = 0; i < areas.size(); i++) {
            JSONObject item = areas.getJSONObject(i);
            int attr = item.getIntValue("areaParam");
            body.writeInt((int) item.getLongValue("areaID"));
            body.writeShort(attr);
            body.writeInt(coord(item, "latitude"));
            body.writeInt(coord(item, "longitude"));
            body.writeInt(item.getIntValue("radius"));
            areaLimits(body, item, attr);
            tail(body, item, attr);
        }
        return body;
    }

    /** 区域项尾部, 2019 版追加夜间限速与名称 */
    protected void tail(ByteBuf body, JSONObject item, int attr) {
    }
}
