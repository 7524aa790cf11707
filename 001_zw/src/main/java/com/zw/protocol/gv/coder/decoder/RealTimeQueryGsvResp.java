package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTGSV 卫星视图查询
 */
public class RealTimeQueryGsvResp extends AbstractGvMsg {
}
