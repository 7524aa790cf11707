package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTUVN 实时查询
 */
public class RealTimeQueryUvnResp extends AbstractGvMsg {
}
