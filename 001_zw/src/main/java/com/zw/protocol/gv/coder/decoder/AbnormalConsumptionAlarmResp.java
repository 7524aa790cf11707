/*
 * Decodes a fuel-level alarm: reserved, previous and current fuel levels, then one position block.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTFLA 油量异常报警
 */
public class AbnormalConsumptionAlarmResp extends AbstractGvMsg {
    public AbnormalConsumptionAlarmResp() {
        super("reserved,previousFuelLevel,currentFuelLevel,gps");
    }
}
