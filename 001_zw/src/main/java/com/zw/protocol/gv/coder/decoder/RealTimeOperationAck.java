/*
 * Decodes a real-time operation acknowledgement: subcommand, then serial number.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +ACK:GTRTO 实时操作应答
 */
public class RealTimeOperationAck extends AbstractGvMsg {
    public RealTimeOperationAck() {
        super("subCommand,serialNumber");
    }
}
