package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTIOS 输入输出状态查询
 */
public class RealTimeQueryIosResp extends AbstractGvMsg {
}
