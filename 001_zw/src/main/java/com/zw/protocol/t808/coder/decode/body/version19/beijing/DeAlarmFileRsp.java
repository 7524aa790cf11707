/*
 * Reads a single result byte into an AlarmFileRsp in the constructor and returns it from getBody.
 */
package com.zw.protocol.t808.coder.decode.body.version19.beijing;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.version19.beijing.AlarmFileRsp;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

public class DeAlarmFileRsp extends AbstractDeCodeBody
{
    AlarmFileRsp rsp;
    public DeAlarmFileRsp(ByteBuf in)
    {
        rsp=new AlarmFileRsp();
        // Only one byte is consumed, and any further body bytes stay unread in the buffer.
        rsp.setResult(CoderUtil.getByte(in));
    }
    @Override
    public T808MsgBody getBody()
    {
        return rsp;
    }
}
