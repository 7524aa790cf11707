package com.zw.protocol.t808.coder.encode.body.version13;

import com.zw.common.domain.t808.body.version13.SetCircularArea13;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;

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
        // The callback writes only the circle-specific fields between each item's attribute and
        // its optional fields: center latitude, longitude and radius, 12 bytes.
        return areas(area.getSetAttribute(), area.getAreaParams(), (body, item) -> {
            body.writeInt(coord(item, "latitude"));
            body.writeInt(coord(item, "longitude"));
            body.writeInt(item.getIntValue("radius"));
        });
    }
}
