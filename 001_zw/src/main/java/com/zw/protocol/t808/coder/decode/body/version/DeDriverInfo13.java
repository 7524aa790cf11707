/*
 * Decodes the driver identity report: a state byte and a 6-byte BCD time, then nested optional
 * fields. The IC read result is present only when the state is 1. The driver name, certificate,
 * issuer and expiry are present only when that result is 0.
 */
package com.zw.protocol.t808.coder.decode.body.version;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.T808DriverInfo;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 驾驶员身份信息采集上报 0x0702 (2013)
 */
public class DeDriverInfo13 extends AbstractDeCodeBody {
    protected T808DriverInfo info = new T808DriverInfo();

    public DeDriverInfo13(ByteBuf in) {
        info.setState(CoderUtil.getByte(in));
        info.setTime(CoderUtil.getBCDDate(in, 6));
        // 插卡时才有 IC 卡读取结果, 读卡成功才有驾驶员信息
        if (info.getState() == 1) {
            info.setIcResult(CoderUtil.getByte(in));
            if (info.getIcResult() == 0) {
                // The name is length-prefixed: one length byte, then that many GBK bytes; the
                // issuer name below uses the same form.
                info.setDriverName(CoderUtil.getGBKString(in, CoderUtil.getByte(in)));
                info.setCertificationID(CoderUtil.getGBKString(in, 20));
                info.setCAName(CoderUtil.getGBKString(in, CoderUtil.getByte(in)));
                // Four BCD bytes give an eight-digit expiry.
                info.setExpiryDate(CoderUtil.getBcdString(in, 4));
            }
        }
    }

    @Override
    public T808MsgBody getBody() {
        return info;
    }
}
