/*
 * Encodes 2019 vehicle control as a WORD count of control entries, then each entry as an ID WORD
 * and a parameter byte.
 */
package com.zw.protocol.t808.coder.encode.body.version19;

import com.alibaba.fastjson.JSONArray;
import com.zw.common.domain.t808.body.version19.VehicleController19;
import com.zw.protocol.t808.coder.encode.body.EnVehicleController;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8500 车辆控制(2019): 控制类型数量 WORD, 控制类型{ID WORD, 参数 BYTE}
 */
public class EnVehicleController19 extends EnVehicleController {

    public EnVehicleController19(VehicleController19 controller) {
        super(controller);
    }

    @Override
    public ByteBuf getBuf() {
        // Unlike the parent, sign is ignored here. Two controls give 2 + 2 * 3 = 8 bytes, and an
        // entry without "param" writes 0.
        JSONArray controls = array(controller.getControls());
        ByteBuf body = Unpooled.buffer();
        body.writeShort(controls.size());
        for (int i = 0; i < controls.size(); i++) {
            body.writeShort(controls.getJSONObject(i).getIntValue("id"));
            body.writeByte(controls.getJSONObject(i).getIntValue("param"));
        }
        return body;
    }
}
