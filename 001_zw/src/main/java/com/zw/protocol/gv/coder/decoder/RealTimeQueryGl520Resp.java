package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTDIF GL520 实时查询
 */
public class RealTimeQueryGl520Resp extends AbstractGvMsg {
}
