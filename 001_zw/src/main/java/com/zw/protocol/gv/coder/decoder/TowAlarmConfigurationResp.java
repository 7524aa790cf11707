/*
 * Decodes the shared alarm report layout: reserved, report ID, counted position blocks, vehicle
 * tail.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTTOW/DIS/IOB/GEO/SPD/SOS/RTL/DOG/IGL/HBM 报警位置报告
 */
public class TowAlarmConfigurationResp extends AbstractGvMsg {
    public TowAlarmConfigurationResp() {
        super("reserved,reportId,number" + VEHICLE_TAIL);
    }
}
