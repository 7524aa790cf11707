/*
 * Picks the body encoder for an F3 downlink message by ID and passes the protocol version and
 * device manager on to F3MsgEncoder. Each body goes through fastjson text and back into the typed
 * class its encoder needs, so a map or any bean with matching property names works. 0x8103
 * parameters are encoded against BASE_2013. Unlisted IDs get null, and a null ID throws on
 * unboxing.
 */
package com.zw.protocol.f3standby.coder.factory;

import com.alibaba.fastjson.JSON;
import com.zw.common.domain.t808.body.InterimTrace;
import com.zw.common.domain.t808.body.PlantGeAck;
import com.zw.common.domain.t808.f3.SetParam13;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.handle.DeviceManager;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;
import com.zw.protocol.t808.coder.encode.body.EnInterimTrace;
import com.zw.protocol.t808.coder.encode.body.EnPlantGeAck;
import com.zw.protocol.t808.coder.encode.body.version13.EnSetParam13;

/**
 * f3超待 编码器: 消息体同 JT/T 808-2013
 */
public class F3Encoder extends F3MsgEncoder {

    public F3Encoder(String protocolVersion, DeviceManager deviceManager) {
        super(protocolVersion, deviceManager);
    }

    @Override
    protected T808EnCodeBody convertBodyById(Object body, Integer msgId) {
        switch (msgId) {
            case 0x8001:
                return new EnPlantGeAck(JSON.parseObject(JSON.toJSONString(body), PlantGeAck.class));
            case 0x8103:
                return new EnSetParam13(JSON.parseObject(JSON.toJSONString(body), SetParam13.class), JttProtocolTypeEnum.BASE_2013);
            case 0x8202:
                return new EnInterimTrace(JSON.parseObject(JSON.toJSONString(body), InterimTrace.class));
            default:
                return null;
        }
    }
}
