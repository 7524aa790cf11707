/*
 * Its getBody always returns null, so callers must handle a missing body.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;

/**
 * 无消息体(或未识别)的消息
 */
public class DeNobodyMsg extends AbstractDeCodeBody {
    @Override
    public T808MsgBody getBody() {
        return null;
    }
}
