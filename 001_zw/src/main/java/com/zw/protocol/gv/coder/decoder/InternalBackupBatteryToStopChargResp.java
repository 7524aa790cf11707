/*
 * Decodes a stop-charging event: one reserved field, then one position block.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTSTC 内置电池停止充电
 */
public class InternalBackupBatteryToStopChargResp extends AbstractGvMsg {
    public InternalBackupBatteryToStopChargResp() {
        super("reserved,gps");
    }
}
