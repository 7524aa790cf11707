/*
 * Static decoders for peripheral parameters. getTyreParam reads a fixed tyre-pressure layout into
 * TyreParam. The F4, F5, F6 and F8 methods all delegate to getSensor, which returns a JSON object
 * only when the parameter ID's high byte matches the group. The tyre and sensor readers both
 * consume every remaining readable byte, so the buffer passed in must hold just one parameter
 * value.
 */
package com.zw.protocol.t808.coder.decode.body.f3sensor;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.t808.body.TyreParam;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnum;

import io.netty.buffer.ByteBuf;

/**
 * F3 外设参数(查询终端参数应答 0x0104 中 0xF3E3 及 0xF4xx/0xF5xx/0xF6xx/0xF8xx 参数)
 */
public class F3SensorParam {

    /** 胎压监测参数(56 字节): 公共参数头(5 WORD + 保留 12) + 胎压参数 + 保留 */
    public static TyreParam getTyreParam(ByteBuf in) {
        TyreParam tyre = new TyreParam();
        tyre.setCompensatingEnable(CoderUtil.getShort(in));
        tyre.setSmoothing(CoderUtil.getShort(in));
        tyre.setAutomaticUploadTime(CoderUtil.getShort(in));
        tyre.setCompensationFactorK(CoderUtil.getShort(in));
        tyre.setCompensationFactorB(CoderUtil.getShort(in));
        // After the five two-byte header words come 12 reserved bytes.
        tyre.setKeep1(CoderUtil.getBytes(in, 12));
        tyre.setNumber(CoderUtil.getByte(in));
        tyre.setPressure(CoderUtil.getShort(in));
        tyre.setPressureThreshold(CoderUtil.getShort(in));
        tyre.setSlowLeakThreshold(CoderUtil.getShort(in));
        tyre.setLowPressure(CoderUtil.getShort(in));
        tyre.setHeighPressure(CoderUtil.getShort(in));
        tyre.setHighTemperature(CoderUtil.getShort(in));
        tyre.setElectricityThreshold(CoderUtil.getShort(in));
        // The fixed part is 10 + 12 + 1 + 14 = 37 bytes, so a 56-byte parameter leaves 19 bytes
        // here.
        tyre.setKeep2(CoderUtil.getBytes(in, in.readableBytes()));
        return tyre;
    }

    public static JSONObject getF4Sensor(ByteBuf in, Integer id, JttProtocolTypeEnum protocolType) {
        return getSensor(in, id, 0xF4);
    }

    public static JSONObject getF5Sensor(ByteBuf in, Integer id, int len) {
        return getSensor(in, id, 0xF5);
    }

    public static JSONObject getF6Sensor(ByteBuf in, Integer id, int len) {
        return getSensor(in, id, 0xF6);
    }

    public static JSONObject getF8Sensor(ByteBuf in, Integer id) {
        return getSensor(in, id, 0xF8);
    }

    /** 参数ID 高字节为 group 时返回 {sensorID, value(十六进制)}, 否则 null */
    private static JSONObject getSensor(ByteBuf in, Integer id, int group) {
        // For id 0xF403 and group 0xF4 the high byte matches and sensorID becomes 3; for a
        // mismatch such as 0xF503, null is returned and no bytes are read.
        if (id >> 8 != group) {
            return null;
        }
        JSONObject sensor = new JSONObject();
        sensor.put("sensorID", id & 0xFF);
        // The value consumes every remaining readable byte.
        sensor.put("value", CoderUtil.getHexString(in, in.readableBytes()));
        return sensor;
    }
}
