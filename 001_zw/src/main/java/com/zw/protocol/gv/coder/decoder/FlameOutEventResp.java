/*
 * Decodes an ignition-off event: on duration, one position block, hour meter, mileage.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTIGF 熄火事件
 */
public class FlameOutEventResp extends AbstractGvMsg {
    public FlameOutEventResp() {
        super("durationOfIgnitionOn,gps,hourMeterCount,mileage");
    }
}
