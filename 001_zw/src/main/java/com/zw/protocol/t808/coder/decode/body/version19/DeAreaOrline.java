/*
 * Decodes a 2019 reply to a query for stored areas or routes. A leading query type picks how every
 * entry is parsed: circular, rectangular, polygon or route. A DWORD count caps how many entries
 * are read. The constructor drives the parse, and the static helpers follow wire order: head reads
 * the area ID and attribute, limits reads the time and speed limits that the attribute turns on,
 * tail reads night speed and the name, and coord reads scaled coordinates. The entries are
 * collected in an AreaOrLine that getBody returns.
 */
package com.zw.protocol.t808.coder.decode.body.version19;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.version13.SetCircularArea13;
import com.zw.common.domain.t808.body.version13.SetLine13;
import com.zw.common.domain.t808.body.version13.SetPolygonArea13;
import com.zw.common.domain.t808.body.version13.SetRectangleArea13;
import com.zw.common.domain.t808.version19.AreaOrLine;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询区域或线路数据应答 0x0608 (2019): 查询类型, 数据数量, 各数据为对应 0x8600/0x8602/0x8604/0x8606 (2019) 消息体
 */
public class DeAreaOrline extends AbstractDeCodeBody {
    private AreaOrLine areaOrLine = new AreaOrLine();

    public DeAreaOrline(ByteBuf in) {
        // The type is read once and applies to every entry in the reply, not to each entry
        // separately.
        int type = CoderUtil.getByte(in);
        areaOrLine.setQueryType(type);
        // The count is a DWORD, which is why the loop index below is a long.
        areaOrLine.setCountId(CoderUtil.getInt(in));
        List<AreaOrLine.AreaOrLineData> list = new ArrayList<>();
        // Parsing also stops once two or fewer bytes remain, so an overstated count cannot drive
        // reads past the data.
        for (long i = 0; i < areaOrLine.getCountId() && in.readableBytes() > 2; i++) {
            AreaOrLine.AreaOrLineData data = new AreaOrLine.AreaOrLineData();
            switch (type) {
                case 1: {
                    SetCircularArea13 area = new SetCircularArea13();
                    // Each circular entry is a full area-setting body: its own set attribute and
                    // area count, followed by that many areas.
                    area.setSetAttribute(CoderUtil.getByte(in));
                    area.setAreaSum(CoderUtil.getByte(in));
                    JSONArray items = new JSONArray();
                    for (int j = 0; j < area.getAreaSum(); j++) {
                        JSONObject item = head(in);
                        item.put("latitude", coord(in));
                        item.put("longitude", coord(in));
                        item.put("radius", CoderUtil.getInt(in));
                        // For circles the limits come after the position and radius, so tail is
                        // asked to read them. For example, attribute 3 with a 4-byte name takes
                        // 6+12+12+3+2+2+4 = 41 bytes.
                        tail(in, item, true);
                        items.add(item);
                    }
                    area.setAreaParams(items);
                    data.setCircular(area);
                    break;
                }
                case 2: {
                    SetRectangleArea13 area = new SetRectangleArea13();
                    area.setSetAttribute(CoderUtil.getByte(in));
                    area.setAreaSum(CoderUtil.getByte(in));
                    JSONArray items = new JSONArray();
                    for (int j = 0; j < area.getAreaSum(); j++) {
                        JSONObject item = head(in);
                        item.put("leftTopLatitude", coord(in));
                        item.put("leftTopLongitude", coord(in));
                        item.put("rightBottomLatitude", coord(in));
                        item.put("rightBottomLongitude", coord(in));
                        tail(in, item, true);
                        items.add(item);
                    }
                    area.setAreaParams(items);
                    data.setRectangle(area);
                    break;
                }
                case 3: {
                    // In polygons the time and speed limits sit right after the ID and attribute,
                    // before the vertex count. That is why limits is called here.
                    JSONObject item = head(in);
                    limits(in, item);
                    int sum = CoderUtil.getShort(in);
                    JSONArray vertexes = new JSONArray();
                    for (int j = 0; j < sum; j++) {
                        JSONObject vertex = new JSONObject();
                        vertex.put("latitude", coord(in));
                        vertex.put("longitude", coord(in));
                        vertexes.add(vertex);
                    }
                    // withLimits is false because limits was already read above; reading it again
                    // would consume vertex or name bytes as limits.
                    tail(in, item, false);
                    // fastjson maps the flat item's keys onto SetPolygonArea13 by property name.
                    // The vertex count and vertices are set afterwards because they are not in the
                    // item.
                    SetPolygonArea13 area = item.toJavaObject(SetPolygonArea13.class);
                    area.setVertexSum(sum);
                    area.setVertexParams(vertexes);
                    data.setPolygon(area);
                    break;
                }
                case 4:
                    data.setLine(getLine(in));
                    break;
                default:
                    // An unknown type returns right away, so setList is skipped and no entries are
                    // stored.
                    return;
            }
            list.add(data);
        }
        areaOrLine.setList(list);
    }

    /** 路线(0x8606 2019 消息体) */
    private SetLine13 getLine(ByteBuf in) {
        SetLine13 line = new SetLine13();
        // The route ID is a DWORD, narrowed to int for SetLine13.
        line.setLineID(CoderUtil.getInt(in).intValue());
        int attr = CoderUtil.getShort(in);
        line.setLineParam(attr);
        // Bit 0 of the route attribute adds 12 bytes: a start time and an end time, each 6 BCD
        // bytes.
        if ((attr & 1) != 0) {
            line.setStartTime(CoderUtil.getBCDDate(in, 6));
            line.setEndTime(CoderUtil.getBCDDate(in, 6));
        }
        line.setSwervePortSum(CoderUtil.getShort(in));
        JSONArray points = new JSONArray();
        for (int i = 0; i < line.getSwervePortSum(); i++) {
            JSONObject point = new JSONObject();
            point.put("linePointId", CoderUtil.getInt(in));
            point.put("lineId", CoderUtil.getInt(in));
            point.put("latitude", coord(in));
            point.put("longitude", coord(in));
            point.put("width", CoderUtil.getByte(in));
            // Each point has a fixed 18 bytes: two DWORD IDs, two coordinates, width and
            // attribute. Bit 0 adds 4 bytes and bit 1 adds 5, so attribute 3 gives 27 bytes per
            // point.
            int pointAttr = CoderUtil.getByte(in);
            point.put("attribute", pointAttr);
            if ((pointAttr & 1) != 0) {
                point.put("runTimeMax", CoderUtil.getShort(in));
                point.put("runTimeMin", CoderUtil.getShort(in));
            }
            if ((pointAttr & 2) != 0) {
                point.put("maxSpeed", CoderUtil.getShort(in));
                point.put("overSpeedLastTime", CoderUtil.getByte(in));
                point.put("nightMaxSpeed", CoderUtil.getShort(in));
            }
            points.add(point);
        }
        line.setSwervePortParams(points);
        // The route name is a WORD length followed by that many GBK bytes.
        line.setName(CoderUtil.getGBKString(in, CoderUtil.getShort(in)));
        return line;
    }

    /** 区域ID DWORD, 区域属性 WORD */
    private static JSONObject head(ByteBuf in) {
        JSONObject item = new JSONObject();
        // The ID is a DWORD and the attribute is a WORD, 6 bytes in all. limits and tail read the
        // attribute back from this item, so head must run first.
        item.put("areaID", CoderUtil.getInt(in));
        item.put("areaParam", CoderUtil.getShort(in));
        return item;
    }

    /** 属性 bit0: 起止时间; bit1: 最高速度, 超速持续时间 */
    private static void limits(ByteBuf in, JSONObject item) {
        // Depends on areaParam that head stored earlier in the item.
        int attr = item.getIntValue("areaParam");
        if ((attr & 1) != 0) {
            item.put("startTime", CoderUtil.getBCDDate(in, 6));
            item.put("endTime", CoderUtil.getBCDDate(in, 6));
        }
        if ((attr & 2) != 0) {
            item.put("maxSpeed", CoderUtil.getShort(in));
            item.put("overSpeedLastTime", CoderUtil.getByte(in));
        }
    }

    /** [限制项], [夜间最高速度], 名称长度 WORD, 名称 */
    private static void tail(ByteBuf in, JSONObject item, boolean withLimits) {
        if (withLimits) {
            limits(in, item);
        }
        // Bit 1 also adds the night speed here, after the limits. In total, bit 1 adds 2+1+2 = 5
        // bytes to an area.
        if ((item.getIntValue("areaParam") & 2) != 0) {
            item.put("nightMaxSpeed", CoderUtil.getShort(in));
        }
        item.put("name", CoderUtil.getGBKString(in, CoderUtil.getShort(in)));
    }

    /** 1e-6 度转度 */
    private static double coord(ByteBuf in) {
        // The raw value is in millionths of a degree. For example, 116397128 becomes 116.397128.
        return CoderUtil.getInt(in) / 1e6;
    }

    @Override
    public T808MsgBody getBody() {
        return areaOrLine;
    }
}
