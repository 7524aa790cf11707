/*
 * Decodes an idle-exit event: state, position block, idling duration, mileage.
 */
package com.zw.protocol.gv.coder.decoder;

/**
 * +RESP:GTIDF 退出怠速事件
 */
public class OutIdleEventFiresResp extends AbstractGvMsg {
    public OutIdleEventFiresResp() {
        super("state,gps,durationOfIdling,mileage");
    }
}
