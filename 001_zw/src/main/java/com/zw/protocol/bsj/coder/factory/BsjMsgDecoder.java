/*
 * Routes a message body by ID: the four position-type IDs go to a fresh DeGps and any other ID
 * returns null. The switch unboxes msgId, so a null ID throws NullPointerException.
 */
package com.zw.protocol.bsj.coder.factory;

import com.zw.common.utils.ConstantUtil;
import com.zw.protocol.bsj.coder.decoder.DeGps;

import io.netty.buffer.ByteBuf;

/**
 * 博实结消息体解码
 */
public class BsjMsgDecoder {

    /** 位置类消息(0x80/0x81/0x8E/0xD6)返回GpsInfo, 其余返回null */
    public Object decode(ByteBuf body, Integer msgId) {
        switch (msgId) {
            case ConstantUtil.BSJ_POSITION:
            case ConstantUtil.BSJ_ROLL_CALL_POSITION:
            case ConstantUtil.BSJ_BLIND_POSITION:
            case ConstantUtil.BSJ_TERMINAL_CALIBRATION:
                return new DeGps().decode(body);
            default:
                return null;
        }
    }
}
