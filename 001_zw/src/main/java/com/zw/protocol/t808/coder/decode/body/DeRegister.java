/*
 * Decodes terminal registration: province, city, a 5-byte vendor, the model, a 7-byte terminal ID
 * and a plate color byte. The rest of the body is a GBK plate number. The model width depends on
 * bodySize.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.Register;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 终端注册 0x0100 (2011/2013)
 */
public class DeRegister extends AbstractDeCodeBody {
    private Register register = new Register();

    public DeRegister(ByteBuf in, int bodySize) {
        // 终端型号 2013 为 BYTE[20], 2011 为 BYTE[8](其消息体不足 37 字节)
        int modelLen = bodySize >= 37 ? 20 : 8;
        register.setProvinceId(CoderUtil.getShort(in));
        register.setCityId(CoderUtil.getShort(in));
        register.setVenderName(CoderUtil.getASCIIString(in, 5));
        register.setDeviceType(CoderUtil.getASCIIString(in, modelLen));
        register.setDeviceImei(CoderUtil.getASCIIString(in, 7));
        register.setPlateColor(CoderUtil.getByte(in));
        // The fixed fields total 17 bytes (2 + 2 + 5 + 7 + 1), so with bodySize 45 and a 20-byte
        // model the plate takes 8 bytes.
        register.setPlateLicense(CoderUtil.getGBKString(in, Math.max(0, bodySize - 17 - modelLen)));
    }

    @Override
    public T808MsgBody getBody() {
        return register;
    }
}
