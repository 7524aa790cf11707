/*
 * Decodes an extended fixed report: mask, external voltage, report ID, counted blocks, vehicle
 * tail.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTERI 带扩展信息的定时定位报告
 */
public class FixedReportEirResp extends AbstractGvMsg {
    public FixedReportEirResp() {
        super("eriMask,externalPowerVoltage,reportId,number" + VEHICLE_TAIL);
    }
}
