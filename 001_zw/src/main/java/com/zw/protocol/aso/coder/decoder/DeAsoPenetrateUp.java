/*
 * Decodes an uplink pass-through body: one type byte, then, only for type 0x01, a terminal general
 * ack. The ack's sequence number and answered id are copied onto the result; other types keep only
 * the type.
 */
package com.zw.protocol.aso.coder.decoder;

import com.zw.common.domain.aso.PenetrateUpAso;
import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.DeviceGeAck;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;
import com.zw.protocol.t808.coder.decode.body.DeDeviceGeAck;

import io.netty.buffer.ByteBuf;

/**
 * ZYM超待 数据上行透传 0x0900: 透传类型 BYTE; 类型 0x01(指令应答) 的内容同终端通用应答(应答流水号, 应答的下行透传类型, 结果)
 */
public class DeAsoPenetrateUp extends AbstractDeCodeBody {

    private PenetrateUpAso penetrate = new PenetrateUpAso();

    public DeAsoPenetrateUp(ByteBuf in) {
        penetrate.setType(CoderUtil.getByte(in));
        if (penetrate.getType() == 0x01) {
            // The rest of the body is parsed by the general-ack decoder, and only two of its
            // fields are kept.
            DeviceGeAck ack = (DeviceGeAck) new DeDeviceGeAck(in).getBody();
            penetrate.setAckMSN(ack.getMsgSNACK());
            penetrate.setAnswerIDACK(ack.getAnswerIDACK());
        }
    }

    @Override
    public T808MsgBody getBody() {
        return penetrate;
    }
}
