package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTAIF 实时查询
 */
public class RealTimeQueryAifResp extends AbstractGvMsg {
}
