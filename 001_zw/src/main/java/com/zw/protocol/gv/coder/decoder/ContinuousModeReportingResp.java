/*
 * Decodes a continuous-mode report: reserved, report ID, then counted position blocks.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTCTN 连续模式位置报告
 */
public class ContinuousModeReportingResp extends AbstractGvMsg {
    public ContinuousModeReportingResp() {
        super("reserved,reportId,number");
    }
}
