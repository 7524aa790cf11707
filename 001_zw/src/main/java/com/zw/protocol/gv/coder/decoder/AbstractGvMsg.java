/*
 * Decodes comma-separated @Track lines. onDecode has GpsGvDeviceUtil split the line into util.stb
 * and stores the four header fields plus the trailing send time and count. It then passes the
 * fields in between to decodeBody, which subclasses steer with a layout or override. parm is never
 * cleared, so one instance serves one line; toJson wraps parm together with head.
 */
package com.zw.protocol.gv.coder.decoder;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.gv.body.GpsGvDeviceUtil;
import com.zw.common.domain.gv.body.GpsGvPosition;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.ConstantUtil;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 移为(Queclink @Track)上行报文解析基类:
 * {@code +ACK/+RESP/+BUFF:GTxxx,<协议版本>,<IMEI>,<设备名>,<字段...>,<发送时间>,<计数>$}.
 * 布局依次命名设备名之后的字段: "number" 为位置个数(其后 N 个 12 字段位置块), "gps" 为单个位置块;
 * 布局外的剩余字段放入 fields.
 */
public abstract class AbstractGvMsg {
    /** 位置个数后跟 N 个位置块 / 单个位置块 */
    protected static final String NUMBER = "number", GPS = "gps";
    /** 车载(GV 系列)位置报告尾部字段 */
    protected static final String VEHICLE_TAIL = ",mileage,hourMeterCount,analogInput1,analogInput2,backupBatteryPercentage,deviceStatus";
    private static final int BLOCK = 12;

    protected final GpsGvDeviceUtil util = new GpsGvDeviceUtil();
    protected final JSONObject parm = new JSONObject();
    protected String head;
    private final String[] layout;

    protected AbstractGvMsg() {
        this("");
    }

    protected AbstractGvMsg(String layout) {
        // The empty check matters because splitting "" yields one blank name.
        this.layout = layout.isEmpty() ? new String[0] : layout.split(",");
    }

    public void onDecode(ByteBuf in) {
        util.parse(in);
        String[] stb = util.stb;
        // The last two fields are send time and count; with 10 fields end is 8, so the body spans
        // indexes 4 to 7.
        int end = stb.length - 2;
        head = stb[0];
        parm.put("protocolVersion", stb[1]);
        parm.put("uniqueID", stb[2]);
        parm.put("deviceName", stb[3]);
        parm.put("sendTime", beijing(stb[end]));
        parm.put("countNumber", StringUtils.removeEnd(stb[end + 1], "$"));
        decodeBody(4, end);
    }

    /** 按布局解析 stb[i, end) */
    protected void decodeBody(int i, int end) {
        String[] stb = util.stb;
        List<GpsGvPosition> positions = new ArrayList<>();
        for (String name : layout) {
            // Stops once fields run out or a gps block would not fit whole; any remaining names
            // are skipped.
            if (i >= end || GPS.equals(name) && i + BLOCK > end) {
                break;
            }
            if (GPS.equals(name)) {
                positions.add(util.getPosition(util, i));
                i += BLOCK;
                continue;
            }
            parm.put(name, stb[i++]);
            if (NUMBER.equals(name)) {
                // Reads up to count blocks while each one fits: count 2 at index 7 reads blocks at
                // 8 and 20 and leaves i at 32. A non-numeric count reads none.
                for (int n = toInt(stb[i - 1]); n > 0 && i + BLOCK <= end; n--, i += BLOCK) {
                    positions.add(util.getPosition(util, i));
                }
                // Jumping i to end makes the loop stop at the next layout name.
                if (i < end && end - i <= 2) {// 便携(GL 系列)尾部只有电量
                    parm.put("batteryPercentage", stb[end - 1]);
                    i = end;
                }
            }
        }
        if (!positions.isEmpty()) {
            // Battery falls back to backupBatteryPercentage. A missing or non-digit value such as
            // 85.5 leaves the battery of each position null.
            String battery = StringUtils.defaultIfEmpty(parm.getString("batteryPercentage"), parm.getString("backupBatteryPercentage"));
            for (GpsGvPosition p : positions) {
                p.setLocationType(ConstantUtil.LOCATION_TYPE_GPS.toString());
                p.setSignalStrength("0");// 报文无信号强度
                p.setBatteryElectricity(StringUtils.isNumeric(battery) ? battery : null);
            }
            parm.put("positions", positions);
        }
        if (i < end) {
            parm.put("fields", Arrays.asList(stb).subList(i, end));
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("head", head);
        json.put("parm", parm);
        return json;
    }

    /** UTC yyyyMMddHHmmss 转北京时间 */
    private static String beijing(String utc) {
        return utc.length() == 14 ? CoderUtil.getUTCToBeijing(utc) : utc;
    }

    private static int toInt(String s) {
        // Only all-digit strings parse, so "" or "-1" give 0; a digit run beyond int range still
        // throws NumberFormatException.
        return StringUtils.isNumeric(s) ? Integer.parseInt(s) : 0;
    }
}
