/*
 * Decodes a virtual ignition-on event: reserved, report type, off duration, position block, hour
 * meter, mileage.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTVGN 虚拟点火事件
 */
public class VirtualIgnitionResp extends AbstractGvMsg {
    public VirtualIgnitionResp() {
        super("reserved,reportType,durationOfIgnitionOff,gps,hourMeterCount,mileage");
    }
}
