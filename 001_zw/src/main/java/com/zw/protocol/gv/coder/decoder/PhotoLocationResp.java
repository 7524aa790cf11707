/*
 * Decodes a photo location report: reserved, report ID, counted position blocks.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTPHL 拍照位置报告
 */
public class PhotoLocationResp extends AbstractGvMsg {
    public PhotoLocationResp() {
        super("reserved,reportId,number");
    }
}
