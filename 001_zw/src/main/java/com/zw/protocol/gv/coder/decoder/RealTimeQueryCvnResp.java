package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTCVN 实时查询
 */
public class RealTimeQueryCvnResp extends AbstractGvMsg {
}
