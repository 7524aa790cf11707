/*
 * Decodes an antenna state change: antenna type and state, then one position block.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTANT 外接 GPS 天线状态变化
 */
public class ExternalGpsAntennaStateChangeResp extends AbstractGvMsg {
    public ExternalGpsAntennaStateChangeResp() {
        super("antennaType,antennaState,gps");
    }
}
