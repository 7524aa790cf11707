/*
 * Decodes an I/O binding acknowledgement: binding ID, then serial number.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +ACK:GTIOB 输入输出绑定应答
 */
public class IoPortBindAck extends AbstractGvMsg {
    public IoPortBindAck() {
        super("iobId,serialNumber");
    }
}
