package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTDAT 短数据透传
 */
public class ShortDataTransferResp extends AbstractGvMsg {
}
