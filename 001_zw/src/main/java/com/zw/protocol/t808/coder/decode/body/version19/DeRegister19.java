/*
 * Decodes a 2019 terminal registration body into a Register. It reads province and city words,
 * fixed-width ASCII fields for maker, model and terminal ID, the plate color, and then plate text
 * that fills the rest of the body.
 */
package com.zw.protocol.t808.coder.decode.body.version19;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.Register;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 终端注册 0x0100 (2019): 制造商ID BYTE[11], 终端型号 BYTE[30], 终端ID BYTE[30]
 */
public class DeRegister19 extends AbstractDeCodeBody {
    private Register register = new Register();

    public DeRegister19(ByteBuf in, int bodySize) {
        register.setProvinceId(CoderUtil.getShort(in));
        register.setCityId(CoderUtil.getShort(in));
        register.setVenderName(CoderUtil.getASCIIString(in, 11));
        register.setDeviceType(CoderUtil.getASCIIString(in, 30));
        register.setDeviceImei(CoderUtil.getASCIIString(in, 30));
        register.setPlateColor(CoderUtil.getByte(in));
        // The fixed fields take 2+2+11+30+30+1 = 76 bytes, so the plate is whatever remains. For
        // example, a bodySize of 84 gives 8 bytes, and a body shorter than 76 asks for zero bytes.
        register.setPlateLicense(CoderUtil.getGBKString(in, Math.max(0, bodySize - 76)));
    }

    @Override
    public T808MsgBody getBody() {
        return register;
    }
}
