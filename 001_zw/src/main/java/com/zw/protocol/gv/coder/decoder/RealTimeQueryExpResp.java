package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTEXP 实时查询
 */
public class RealTimeQueryExpResp extends AbstractGvMsg {
}
