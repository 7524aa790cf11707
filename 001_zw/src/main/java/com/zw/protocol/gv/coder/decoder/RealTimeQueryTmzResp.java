/*
 * Decodes a time-zone query reply: offset, then the daylight-saving flag.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTTMZ 时区查询
 */
public class RealTimeQueryTmzResp extends AbstractGvMsg {
    public RealTimeQueryTmzResp() {
        super("timeZoneOffset,daylightSaving");
    }
}
