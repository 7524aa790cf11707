/*
 * Decodes power connect, disconnect and charging events as a single position block.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTMPN/MPF/BTC/JDR 外部电源连接/断开、充电事件
 */
public class ExternalPowerSupplyConnectionResp extends AbstractGvMsg {
    public ExternalPowerSupplyConnectionResp() {
        super(GPS);
    }
}
