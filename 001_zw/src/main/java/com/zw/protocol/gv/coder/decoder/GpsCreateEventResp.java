package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTPDP GPRS 连接建立事件
 */
public class GpsCreateEventResp extends AbstractGvMsg {
}
