/*
 * Picks a body encoder by message id for outgoing messages and reuses the 808-2013 encoders.
 * 0x8001 becomes a general ack through a JSON round-trip into PlantGeAck, and 0x8900 pass-through
 * is encoded inline. Any other id returns null.
 */
package com.zw.protocol.aso.coder.factory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.t808.body.PlantGeAck;
import com.zw.handle.DeviceManager;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.t808.coder.encode.body.EnPlantGeAck;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * ZYM超待 编码器: 消息体同 JT/T 808-2013
 */
public class AsoEncoder extends AbstractAsoMsgEncoder {

    public AsoEncoder(String protocolVersion, DeviceManager deviceManager) {
        super(protocolVersion, deviceManager);
    }

    @Override
    protected T808EnCodeBody convertBodyById(Object msgBody, Integer msgId) {
        switch (msgId) {
            case 0x8001:
                // The JSON round-trip accepts a map or any object whose fields match PlantGeAck.
                return new EnPlantGeAck(JSON.parseObject(JSON.toJSONString(msgBody), PlantGeAck.class));
            case 0x8900:
                // 数据下行透传: 指令类型 WORD(如 0x020A), 指令参数 data
                JSONObject down = (JSONObject) JSON.toJSON(msgBody);
                return new T808EnCodeBody() {
                    @Override
                    public ByteBuf getBuf() {
                        ByteBuf buf = Unpooled.buffer();
                        // The type is written as a 2-byte big-endian value, so 0x020A becomes the
                        // bytes 02 0A.
                        buf.writeShort(down.getIntValue("type"));
                        byte[] data = down.getBytes("data");
                        // Without data, the body is just the 2 type bytes.
                        return data == null ? buf : buf.writeBytes(data);
                    }
                };
            default:
                return null;
        }
    }
}
