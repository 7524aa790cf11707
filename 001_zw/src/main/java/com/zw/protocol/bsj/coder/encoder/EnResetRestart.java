/*
 * Supplies the empty restart body; the message argument is ignored.
 */
package com.zw.protocol.bsj.coder.encoder;

import com.zw.common.domain.bsj.BsjMessage;

/**
 * 终端复位重启(0x32): 无消息体
 */
public class EnResetRestart {

    public EnResetRestart(BsjMessage message) {
    }

    public byte[] toBody() {
        return new byte[0];
    }
}
