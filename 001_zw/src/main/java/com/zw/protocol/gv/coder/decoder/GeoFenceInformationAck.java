/*
 * Decodes a geofence acknowledgement: fence ID, then serial number.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +ACK:GTGEO 地理围栏应答
 */
public class GeoFenceInformationAck extends AbstractGvMsg {
    public GeoFenceInformationAck() {
        super("geoId,serialNumber");
    }
}
