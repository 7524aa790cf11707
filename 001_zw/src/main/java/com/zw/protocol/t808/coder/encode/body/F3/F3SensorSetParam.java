package com.zw.protocol.t808.coder.encode.body.F3;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.t808.adas.DeadZoneDetection;
import com.zw.common.domain.t808.adas.IntenseDriver;
import com.zw.common.domain.t808.adas.IntenseDriverTool;
import com.zw.common.utils.JttProtocolTypeEnum;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * F3 外设参数(0x8103 参数项): 返回 参数长度 BYTE + 参数值, 非 F3 外设参数返回 null
 */
public final class F3SensorSetParam {

    private F3SensorSetParam() {
    }

    public static ByteBuf setParam(JSONObject param) {
        ByteBuf value;
        switch (param.getIntValue("paramId")) {
            case 0xF370: // 激烈驾驶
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
            default:
                return null;
        }
        ByteBuf buf = Unpooled.buffer(1 + value.readableBytes());
        buf.writeByte(value.readableBytes());
        buf.writeBytes(value);
        value.release();
        return buf;
    }
}
