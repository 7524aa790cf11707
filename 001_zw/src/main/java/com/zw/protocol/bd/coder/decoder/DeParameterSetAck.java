/*
 * Wraps the user ID from a parameter-setting acknowledgement; because the body starts with S6, the
 * ID sits at index 1.
 */
package com.zw.protocol.bd.coder.decoder;

import com.zw.common.domain.bd.body.ParameterSetAck;

/**
 * S6 参数设置应答: S6,用户ID,结果
 */
public class DeParameterSetAck {
    private ParameterSetAck ack = new ParameterSetAck();

    public DeParameterSetAck(String[] msgbd, int crcFlag) {
        ack.setUserCode(msgbd[1]);
    }

    public Object getBody() {
        return ack;
    }
}
