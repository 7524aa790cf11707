/*
 * Decodes a virtual ignition-off event: reserved, report type, on duration, position block, hour
 * meter, mileage.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTVGF 虚拟熄火事件
 */
public class VirtualFlameoutResp extends AbstractGvMsg {
    public VirtualFlameoutResp() {
        super("reserved,reportType,durationOfIgnitionOn,gps,hourMeterCount,mileage");
    }
}
