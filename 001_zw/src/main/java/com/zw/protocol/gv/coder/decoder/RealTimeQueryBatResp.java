/*
 * Decodes a battery query reply into six named fields, including batteryPercentage and charging
 * state.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTBAT 电池查询
 */
public class RealTimeQueryBatResp extends AbstractGvMsg {
    public RealTimeQueryBatResp() {
        super("externalPowerSupply,externalPowerVoltage,batteryPercentage,batteryVoltage,charging,ledOn");
    }
}
