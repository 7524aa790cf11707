/*
 * Decodes a 0x0200 location report with the JT/T 808-2013 location parser, then copies each
 * base-station entry's dbm value into its RSSI field.
 */
package com.zw.protocol.aso.coder.decoder;

import com.zw.common.domain.t808.body.T808GpsInfo;
import com.zw.common.domain.t808.body.f3.LbsData;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.protocol.t808.coder.decode.body.DeT808GpsInfo;

import io.netty.buffer.ByteBuf;

import java.util.List;

/**
 * ZYM超待 位置信息汇报 0x0200: 同 JT/T 808-2013 位置消息体(基站/WIFI 附加信息同 F3 外设)
 */
public class DeAsoGpsInfo extends DeT808GpsInfo {

    public DeAsoGpsInfo(ByteBuf in, int endIndex) {
        // The protocol type is fixed to 2013 base, whatever the device reports.
        super(in, endIndex, JttProtocolTypeEnum.BASE_2013, null);
        // 超待处理器按 RSSI 读基站信号强度, 808 基站块解析为 dbm
        List<LbsData> lbsData = ((T808GpsInfo) getBody()).getLbsData();
        // Only the first LBS data block is adjusted, and only when it has a cell list.
        if (lbsData != null && lbsData.get(0).getLbsMsg() != null) {
            lbsData.get(0).getLbsMsg().forEach(lbs -> lbs.setRSSI(lbs.getDbm()));
        }
    }
}
