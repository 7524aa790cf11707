/*
 * Decodes a call-triggered location: caller number, then one position block.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTLBC 来电定位报告
 */
public class GlobalConfigurationResp extends AbstractGvMsg {
    public GlobalConfigurationResp() {
        super("callNumber,gps");
    }
}
