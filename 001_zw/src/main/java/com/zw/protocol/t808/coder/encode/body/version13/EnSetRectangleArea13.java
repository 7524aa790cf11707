/*
 * Encodes rectangle area settings for 2011/2013. It hands the set attribute and area list to the
 * inherited areas helper, with a lambda for each rectangle's corners.
 */
package com.zw.protocol.t808.coder.encode.body.version13;

import com.zw.common.domain.t808.body.version13.SetRectangleArea13;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;

/**
 * 0x8602 设置矩形区域(2011/2013): 设置属性 BYTE, 区域总数 BYTE, 区域项{ID DWORD, 属性 WORD, 左上/右下点纬度经度 DWORD, [起止时间], [最高速度, 超速持续时间]}
 */
public class EnSetRectangleArea13 extends T808EnCodeBody {
    private final SetRectangleArea13 area;

    public EnSetRectangleArea13(SetRectangleArea13 area) {
        this.area = area;
    }

    @Override
    public ByteBuf getBuf() {
        // The lambda writes only the shape-specific part: four DWORDs, in order top-left latitude,
        // top-left longitude, bottom-right latitude, bottom-right longitude.
        return areas(area.getSetAttribute(), area.getAreaParams(), (body, item) -> {
            body.writeInt(coord(item, "leftTopLatitude"));
            body.writeInt(coord(item, "leftTopLongitude"));
            body.writeInt(coord(item, "rightBottomLatitude"));
            body.writeInt(coord(item, "rightBottomLongitude"));
        });
    }
}
