package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTFTP 上传报告
 */
public class ReportTheLocationInformationResp extends AbstractGvMsg {
}
