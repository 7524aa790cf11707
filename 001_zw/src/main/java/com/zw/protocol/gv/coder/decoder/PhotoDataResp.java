package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTPHD 照片数据
 */
public class PhotoDataResp extends AbstractGvMsg {
}
