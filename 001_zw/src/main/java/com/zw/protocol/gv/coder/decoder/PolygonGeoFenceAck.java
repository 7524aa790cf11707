/*
 * Decodes a polygon fence acknowledgement: fence ID, then serial number.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +ACK:GTPEO 多边形围栏应答
 */
public class PolygonGeoFenceAck extends AbstractGvMsg {
    public PolygonGeoFenceAck() {
        super("peoId,serialNumber");
    }
}
