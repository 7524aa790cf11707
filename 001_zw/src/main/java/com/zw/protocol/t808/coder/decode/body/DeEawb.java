/*
 * Decodes a body made of a 4-byte length followed by raw bytes into an Eawb. The stored length is
 * not used to size the copy.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.Eawb;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

public class DeEawb extends AbstractDeCodeBody
{
    private Eawb eawb;
    public DeEawb(ByteBuf in,int bodySize)
    {
        eawb= new Eawb();
        eawb.setLen(CoderUtil.getInt(in));
        // bodySize includes the 4-byte length field. The result is capped at the readable bytes
        // and at least 0: bodySize 10 with 20 readable gives 6, and bodySize 2 gives 0.
        int dataLen = Math.max(0, Math.min(bodySize - 4, in.readableBytes()));
        byte[] data = new byte[dataLen];
        in.readBytes(data);
        eawb.setData(data);
    }
    @Override
    public T808MsgBody getBody()
    {
        return eawb;
    }
}
