/*
 * Decodes a roaming status report: roaming state, then one position block.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTRMD 漫游状态报告
 */
public class RoamingStatusReportResp extends AbstractGvMsg {
    public RoamingStatusReportResp() {
        super("roamingState,gps");
    }
}
