/*
 * Decodes a version query reply: device type, firmware and hardware versions.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTVER 版本查询
 */
public class RealTimeQueryVerResp extends AbstractGvMsg {
    public RealTimeQueryVerResp() {
        super("deviceType,firmwareVersion,hardwareVersion");
    }
}
