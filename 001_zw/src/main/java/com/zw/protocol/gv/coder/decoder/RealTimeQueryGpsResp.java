package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTGPS GPS 信息查询
 */
public class RealTimeQueryGpsResp extends AbstractGvMsg {
}
