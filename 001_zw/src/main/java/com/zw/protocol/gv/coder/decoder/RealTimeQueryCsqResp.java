/*
 * Decodes a signal query reply into RSSI and bit error rate.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTCSQ 信号强度查询
 */
public class RealTimeQueryCsqResp extends AbstractGvMsg {
    public RealTimeQueryCsqResp() {
        super("csqRssi,csqBer");
    }
}
