package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTALS 实时查询
 */
public class RealTimeQueryAlsResp extends AbstractGvMsg {
}
