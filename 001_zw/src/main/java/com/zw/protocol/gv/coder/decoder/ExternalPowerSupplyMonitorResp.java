/*
 * Decodes a voltage report: voltage, report ID, counted position blocks, then the vehicle tail.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTEPS/GTAIS 外部电源/模拟输入电压报告
 */
public class ExternalPowerSupplyMonitorResp extends AbstractGvMsg {
    public ExternalPowerSupplyMonitorResp() {
        super("voltage,reportId,number" + VEHICLE_TAIL);
    }
}
