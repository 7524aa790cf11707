/*
 * Decodes heartbeat and related acknowledgements, keeping the first body field as serialNumber.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +ACK:GTHBD 心跳(无流水号) / +ACK:GTHBM、GTHMC 应答
 */
public class HeartbeatInformationAck extends AbstractGvMsg {
    public HeartbeatInformationAck() {
        super("serialNumber");
    }
}
