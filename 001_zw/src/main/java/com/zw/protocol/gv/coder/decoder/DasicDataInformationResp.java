/*
 * Decodes basic device info: state, ICCID, signal RSSI and BER, external power.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTINF 设备基本信息
 */
public class DasicDataInformationResp extends AbstractGvMsg {
    public DasicDataInformationResp() {
        super("state,iccid,csqRssi,csqBer,externalPowerSupply");
    }
}
