package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTUDT 串口数据透传
 */
public class UartDataTransferResp extends AbstractGvMsg {
}
