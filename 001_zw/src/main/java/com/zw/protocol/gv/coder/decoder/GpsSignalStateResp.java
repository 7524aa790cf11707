/*
 * Decodes GPS signal status: status, satellite count, device state, reserved, one position block.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTGSS GPS 信号状态
 */
public class GpsSignalStateResp extends AbstractGvMsg {
    public GpsSignalStateResp() {
        super("gpsSignalStatus,satelliteNumber,deviceState,reserved,gps");
    }
}
