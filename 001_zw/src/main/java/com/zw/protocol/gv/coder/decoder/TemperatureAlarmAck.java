/*
 * Decodes a temperature alarm acknowledgement: alarm ID, then serial number.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +ACK:GTTMP 温度报警设置应答
 */
public class TemperatureAlarmAck extends AbstractGvMsg {
    public TemperatureAlarmAck() {
        super("alarmId,serialNumber");
    }
}
