/*
 * Decodes a light-sensor alarm: reserved, report ID, counted position blocks.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTLSA 光感报警位置报告
 */
public class LightPerceptionEventResp extends AbstractGvMsg {
    public LightPerceptionEventResp() {
        super("reserved,reportId,number");
    }
}
