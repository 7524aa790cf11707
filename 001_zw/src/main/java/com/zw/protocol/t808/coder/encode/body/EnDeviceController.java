/*
 * Encodes a terminal control command: the command byte, then its parameter string.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.common.domain.t808.body.DeviceController;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8105 终端控制: 命令字 BYTE, 命令参数 STRING(";" 分隔, 可无)
 */
public class EnDeviceController extends T808EnCodeBody {
    private final DeviceController controller;

    public EnDeviceController(DeviceController controller) {
        this.controller = controller;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        body.writeByte(controller.getCw());
        // The parameter is encoded by gbk for the current protocolVersion and has no length
        // prefix, so it fills the rest of the body.
        body.writeBytes(gbk(controller.getParam()));
        return body;
    }
}
