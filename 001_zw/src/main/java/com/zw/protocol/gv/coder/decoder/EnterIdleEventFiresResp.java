/*
 * Decodes idle and stop events: state, one position block, mileage.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTIDN/STR/STP/LSP 怠速/停车事件报告
 */
public class EnterIdleEventFiresResp extends AbstractGvMsg {
    public EnterIdleEventFiresResp() {
        super("state,gps,mileage");
    }
}
