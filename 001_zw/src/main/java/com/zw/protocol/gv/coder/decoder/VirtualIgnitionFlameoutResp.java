/*
 * Decodes a virtual ignition report: reserved, report type, counted position blocks.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTVGL 虚拟点火/熄火位置报告
 */
public class VirtualIgnitionFlameoutResp extends AbstractGvMsg {
    public VirtualIgnitionFlameoutResp() {
        super("reserved,reportType,number");
    }
}
