package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTPNA/GTPFA 开机/关机事件
 */
public class BootEventResp extends AbstractGvMsg {
}
