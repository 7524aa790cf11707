/*
 * Decodes a fixed report: external voltage, report ID, counted position blocks, then the vehicle
 * tail.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTFRI 定时定位报告
 */
public class FixedReportInformationResp extends AbstractGvMsg {
    public FixedReportInformationResp() {
        super("externalPowerVoltage,reportId,number" + VEHICLE_TAIL);
    }
}
