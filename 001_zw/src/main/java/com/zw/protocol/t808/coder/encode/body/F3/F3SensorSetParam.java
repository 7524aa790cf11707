/*
 * Builds the length-prefixed value of one F3 peripheral parameter, keyed on the paramId in the
 * given JSON. Each known ID fills a temporary buffer with its own layout. That buffer is then
 * copied behind a one-byte length and released. Unknown IDs return null, so callers must check for
 * null before writing.
 */
package com.zw.protocol.t808.coder.encode.body.F3;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.f3Standby.StationParam;
import com.zw.common.domain.t808.adas.DeadZoneDetection;
import com.zw.common.domain.t808.adas.IntenseDriver;
import com.zw.common.domain.t808.adas.IntenseDriverTool;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnum;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * F3 外设参数(0x8103 参数项): 返回 参数长度 BYTE + 参数值, 非 F3 外设参数返回 null
 */
public class F3SensorSetParam {

    public static ByteBuf setParam(JSONObject param) {
        ByteBuf value;
        switch (param.getIntValue("paramId")) {
            case 0xF370: // 激烈驾驶
                // Uses the 2013 base protocol whatever the caller's version. The returned buffer
                // is released below like the others.
                value = IntenseDriverTool.setParamBuf(param.getObject("paramValue", IntenseDriver.class),
                        JttProtocolTypeEnum.BASE_2013);
                break;
            case 0xF3E4: // 盲区监测: 左侧, 右侧, 后向
                DeadZoneDetection zone = param.getObject("paramValue", DeadZoneDetection.class);
                value = Unpooled.buffer(3);
                value.writeByte(zone.getLeft());
                value.writeByte(zone.getRight());
                value.writeByte(zone.getRear());
                break;
            case 0xF208: // 基站定位: 模式 BYTE, 次数 DWORD, 请求时间 BCD[3], 时间点个数 BYTE, 时间点 BCD[3]*n, 不足参数长度补 0
                StationParam station = param.getObject("paramValue", StationParam.class);
                // Non-digits are stripped, so "08:00:00" becomes "080000" before BCD packing. A
                // null time list becomes an empty string.
                String times = station.getLocationTime() == null ? "" : station.getLocationTime().replaceAll("\\D", "");
                value = Unpooled.buffer();
                value.writeByte(station.getLocationPattern());
                value.writeInt(station.getLocationNumber());
                value.writeBytes(CoderUtil.stringToBcd(station.getRequiteTime(), 3));
                value.writeByte(station.getLocationTimeNum());
                value.writeBytes(CoderUtil.stringToBcd(times, 3 * station.getLocationTimeNum()));
                // Zeros pad the value up to paramLength. If the BCD calls return 3 bytes, the
                // fixed part is 1 + 4 + 3 + 1 = 9 bytes. Two time points then give 15, and
                // paramLength 20 adds 5 zeros. A longer value is never cut.
                value.writeZero(Math.max(0, param.getIntValue("paramLength") - value.readableBytes()));
                break;
            default:
                return null;
        }
        ByteBuf buf = Unpooled.buffer(1 + value.readableBytes());
        // The prefix is one byte, so a value over 255 bytes keeps only the low 8 bits of its
        // length.
        buf.writeByte(value.readableBytes());
        buf.writeBytes(value);
        // writeBytes has already consumed value, so after release it must not be touched. The
        // returned buffer belongs to the caller.
        value.release();
        return buf;
    }
}
