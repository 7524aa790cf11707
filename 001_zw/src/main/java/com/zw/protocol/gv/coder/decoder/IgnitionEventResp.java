/*
 * Decodes an ignition-on event: off duration, one position block, hour meter, mileage.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTIGN 点火事件
 */
public class IgnitionEventResp extends AbstractGvMsg {
    public IgnitionEventResp() {
        super("durationOfIgnitionOff,gps,hourMeterCount,mileage");
    }
}
