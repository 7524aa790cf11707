package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTFSD 油量数据
 */
public class FuelDataResp extends AbstractGvMsg {
}
