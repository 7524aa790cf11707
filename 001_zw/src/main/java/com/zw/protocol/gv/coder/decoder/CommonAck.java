/*
 * Decodes a generic acknowledgement, keeping its first body field as serialNumber.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +ACK:GTxxx 通用指令应答
 */
public class CommonAck extends AbstractGvMsg {
    public CommonAck() {
        super("serialNumber");
    }
}
