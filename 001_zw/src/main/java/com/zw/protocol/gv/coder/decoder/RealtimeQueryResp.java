package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTALL 全部配置查询
 */
public class RealtimeQueryResp extends AbstractGvMsg {
}
