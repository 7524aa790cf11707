/*
 * Reads the two-byte reply serial, then hands the same buffer and endIndex to DeT808GpsInfo to
 * decode the location report after it. DeVehicleControlAck reuses this constructor with an
 * endIndex derived from the body size.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.GpsInfoAck;
import com.zw.common.domain.t808.body.T808GpsInfo;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnum;

import io.netty.buffer.ByteBuf;

/**
 * 位置信息查询应答 0x0201: 应答流水号 + 位置信息汇报
 */
public class DeGpsInfoAck extends AbstractDeCodeBody {
    private GpsInfoAck ack = new GpsInfoAck();

    public DeGpsInfoAck(ByteBuf in, int endIndex, JttProtocolTypeEnum protocolType) {
        ack.setMsgSNACK(CoderUtil.getShort(in));
        ack.setGpsInfo((T808GpsInfo) new DeT808GpsInfo(in, endIndex, protocolType, null).getBody());
    }

    @Override
    public T808MsgBody getBody() {
        return ack;
    }
}
