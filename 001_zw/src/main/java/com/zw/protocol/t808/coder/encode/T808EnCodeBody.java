package com.zw.protocol.t808.coder.encode;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.function.BiConsumer;

/**
 * JT/T 808 下行消息体编码基类: getBuf 只返回消息体(消息头、校验码与转义由 T808MsgEncoder 处理)
 */
public abstract class T808EnCodeBody {

    /** 协议版本 2011/2013/2019 */
    protected int protocolVersion;

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public abstract ByteBuf getBuf();

    /** 列表(JSONArray 或 List) 转 JSONArray, null 为空 */
    protected static JSONArray array(Object list) {
        // Null gives an empty array; input that does not convert to a JSON array makes the cast
        // throw ClassCastException.
        return list == null ? new JSONArray() : (JSONArray) JSON.toJSON(list);
    }

    /** GBK 字符串, null 为空 */
    protected byte[] gbk(String str) {
        return CoderUtil.getStringToGbkBytesByVersion(str, protocolVersion);
    }

    /** 长度 BYTE + GBK 字符串 */
    protected void string(ByteBuf body, String str) {
        byte[] bytes = gbk(str);
        // The length is one BYTE, so strings must stay within 255 GBK bytes; writeByte keeps only
        // the low 8 bits.
        body.writeByte(bytes.length);
        body.writeBytes(bytes);
    }

    /** 数值, null 为 0 */
    protected static int n(Number v) {
        return v == null ? 0 : v.intValue();
    }

    /** 时间 BCD[6] YYMMDDhhmmss(去掉分隔符, yyyy 取后两位), 空则全 0 */
    protected static byte[] bcdTime(String time) {
        return CoderUtil.stringToBcd(time == null ? "" : time.replaceAll("\\D", ""), 6);
    }

    /** 经纬度(度) 转 1e-6 度 */
    protected static int coord(JSONObject o, String key) {
        // Example: 116.397128 becomes 116397128. Rounding keeps a product that lands just under an
        // integer from losing one unit.
        return (int) Math.round(o.getDoubleValue(key) * 1e6);
    }

    /** 圆形/矩形区域: 设置属性 BYTE, 区域总数 BYTE, 区域项{ID DWORD, 属性 WORD, 位置(points), [起止时间], [最高速度, 超速持续时间], 尾部} */
    protected ByteBuf areas(int setAttribute, Object areaParams, BiConsumer<ByteBuf, JSONObject> points) {
        JSONArray areas = array(areaParams);
        ByteBuf body = Unpooled.buffer();
        body.writeByte(setAttribute);
        body.writeByte(areas.size());
        for (int i = 0; i < areas.size(); i++) {
            JSONObject item = areas.getJSONObject(i);
            int attr = item.getIntValue("areaParam");
            // Read as long and then cast, so IDs above Integer.MAX_VALUE keep their unsigned
            // 32-bit pattern in the DWORD.
            body.writeInt((int) item.getLongValue("areaID"));
            body.writeShort(attr);
            // The write order is fixed: points, then limits, then the version-specific tail, which
            // does nothing unless overridden.
            points.accept(body, item);
            areaLimits(body, item, attr);
            tail(body, item, attr);
        }
        return body;
    }

    /** 区域项尾部, 2019 版追加夜间限速与名称 */
    protected void tail(ByteBuf body, JSONObject item, int attr) {
    }

    /** 区域: 属性 bit0 起止时间, bit1 最高速度与超速持续时间 */
    protected static void areaLimits(ByteBuf body, JSONObject o, int attr) {
        if ((attr & 1) != 0) {
            body.writeBytes(bcdTime(o.getString("startTime")));
            body.writeBytes(bcdTime(o.getString("endTime")));
        }
        if ((attr & 2) != 0) {
            body.writeShort(o.getIntValue("maxSpeed"));
            body.writeByte(o.getIntValue("overSpeedLastTime"));
        }
    }

    /** 2019 区域: bit1 夜间最高速度, 名称长度 WORD 与名称 */
    protected void area19Tail(ByteBuf body, JSONObject o, int attr) {
        if ((attr & 2) != 0) {
            body.writeShort(o.getIntValue("nightMaxSpeed"));
        }
        byte[] name = gbk(o.getString("name"));
        body.writeShort(name.length);
        body.writeBytes(name);
    }
}
