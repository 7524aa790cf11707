package com.zw.protocol.f3standby.coder.decoder.body;

import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.protocol.t808.coder.decode.body.DeT808GpsInfo;

import io.netty.buffer.ByteBuf;

/**
 * F3超待 位置信息汇报 0x0200: 同 JT/T 808-2013(兼新F3) 位置消息体, 含基站/WIFI/电量等 F3 外设附加信息
 */
public class DeF3GpsInfo extends DeT808GpsInfo {

    public DeF3GpsInfo(ByteBuf in, int endIndex) {
        // F3 bodies are always parsed with the 2013 layout, whatever else the device reports.
        super(in, endIndex, JttProtocolTypeEnum.BASE_2013, null);
    }
}
