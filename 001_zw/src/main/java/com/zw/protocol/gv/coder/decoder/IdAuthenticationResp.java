/*
 * Decodes driver ID authentication: reserved, ID number, report type, one position block.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTIDA 司机身份认证
 */
public class IdAuthenticationResp extends AbstractGvMsg {
    public IdAuthenticationResp() {
        super("reserved,idNumber,idReportType,gps");
    }
}
