package com.zw.protocol.aso.coder.decoder;

import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.protocol.t808.coder.decode.body.DeT808GpsInfo;

import io.netty.buffer.ByteBuf;

/**
 * ZYM超待 位置信息汇报 0x0200: 同 JT/T 808-2013 位置消息体(基站/WIFI 附加信息同 F3 外设)
 */
public class DeAsoGpsInfo extends DeT808GpsInfo {

    public DeAsoGpsInfo(ByteBuf in, int endIndex) {
        super(in, endIndex, JttProtocolTypeEnum.BASE_2013, null);
    }
}
