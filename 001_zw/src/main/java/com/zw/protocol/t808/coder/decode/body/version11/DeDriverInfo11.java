/*
 * Decodes the driver identity report: length-prefixed GBK name, a 20-byte identity number, a
 * 40-byte certificate number and a length-prefixed GBK issuer name, in that order.
 */
package com.zw.protocol.t808.coder.decode.body.version11;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.T808DriverInfo;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 驾驶员身份信息采集上报 0x0702 (2011)
 */
public class DeDriverInfo11 extends AbstractDeCodeBody {
    private T808DriverInfo info = new T808DriverInfo();

    public DeDriverInfo11(ByteBuf in) {
        info.setDriverName(CoderUtil.getGBKString(in, CoderUtil.getByte(in)));
        info.setDriverIdentity(CoderUtil.getGBKString(in, 20));
        info.setCertificationID(CoderUtil.getGBKString(in, 40));
        info.setCAName(CoderUtil.getGBKString(in, CoderUtil.getByte(in)));
    }

    @Override
    public T808MsgBody getBody() {
        return info;
    }
}
