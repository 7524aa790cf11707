package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTCID SIM 卡 ICCID 查询
 */
public class RealTimeQueryCidResp extends AbstractGvMsg {
    public RealTimeQueryCidResp() {
        // Only the ICCID is named; extra fields go to fields.
        super("iccid");
    }
}
