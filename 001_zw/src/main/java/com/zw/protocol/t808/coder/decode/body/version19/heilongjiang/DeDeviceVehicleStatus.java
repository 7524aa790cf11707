/*
 * Turns the vehicle-status extra item into JSON, with every remaining readable byte stored as hex
 * under the key status.
 */
package com.zw.protocol.t808.coder.decode.body.version19.heilongjiang;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 黑标位置附加信息 0x42 车辆状态
 */
public class DeDeviceVehicleStatus {

    /** 车辆状态位(附加信息内容, 十六进制) */
    public static JSONObject getVehicleStatus(ByteBuf in) {
        JSONObject json = new JSONObject();
        json.put("status", CoderUtil.getHexString(in, in.readableBytes()));
        return json;
    }
}
