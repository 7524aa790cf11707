package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTCAN CAN 总线数据
 */
public class CanBusDeviceConfigurationResp extends AbstractGvMsg {
}
