/*
 * Decodes a low backup-battery alarm: the battery voltage field, then one position block.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTBPL 内置电池低电报警
 */
public class LowInternalBackupBatteryElectricAlarmResp extends AbstractGvMsg {
    public LowInternalBackupBatteryElectricAlarmResp() {
        super("backupBatteryVoltage,gps");
    }
}
