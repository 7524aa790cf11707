/*
 * Decodes a temperature alarm report: reserved, report ID, counted blocks, vehicle tail.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTTMP 温度报警位置报告
 */
public class TemperatureAlarmResp extends AbstractGvMsg {
    public TemperatureAlarmResp() {
        super("reserved,reportId,number" + VEHICLE_TAIL);
    }
}
