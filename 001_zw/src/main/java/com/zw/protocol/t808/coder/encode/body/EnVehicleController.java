/*
 * Encodes the 2011/2013 vehicle control body: one control flag byte, taken from sign or from
 * 2019-style control entries.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.common.domain.t808.body.version19.VehicleController19;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8500 车辆控制(2011/2013): 控制标志 BYTE(bit0 车门加锁); 无 sign 时取 2019 控制类型 0x0001 的参数
 */
public class EnVehicleController extends T808EnCodeBody {
    /**
     * Protected so EnVehicleController19 can encode the same controls in the 2019 layout.
     */
    protected final VehicleController19 controller;

    public EnVehicleController(VehicleController19 controller) {
        this.controller = controller;
    }

    @Override
    public ByteBuf getBuf() {
        // An explicit sign wins. When it is null, the loop takes bit 0 of the param of any control
        // with id 1, so param 3 gives 1. A later id-1 entry overrides an earlier one because the
        // loop never breaks. With no match the flag stays 0.
        int sign = controller.getSign() == null ? 0 : controller.getSign();
        JSONArray controls = array(controller.getControls());
        for (int i = 0; controller.getSign() == null && i < controls.size(); i++) {
            if (controls.getJSONObject(i).getIntValue("id") == 1) {
                sign = controls.getJSONObject(i).getIntValue("param") & 1;
            }
        }
        ByteBuf body = Unpooled.buffer(1);
        body.writeByte(sign);
        return body;
    }
}
