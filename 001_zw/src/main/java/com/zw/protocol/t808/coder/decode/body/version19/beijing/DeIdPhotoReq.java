/*
 * Decodes a 20-byte ASCII certification id followed by a 7-byte BCD version into an IdPhotoReq,
 * which getBody returns.
 */
package com.zw.protocol.t808.coder.decode.body.version19.beijing;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.version19.beijing.IdPhotoReq;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

public class DeIdPhotoReq extends AbstractDeCodeBody
{
    IdPhotoReq req;
    public DeIdPhotoReq(ByteBuf in)
    {
        req=new IdPhotoReq();
        req.setCertificationId(CoderUtil.getASCIIString(in, 20));
        // Packed BCD holds two digits per byte, so 7 bytes carry 14 decimal digits.
        req.setVersion(CoderUtil.getBcdString(in, 7));
    }
    @Override
    public T808MsgBody getBody()
    {
        return req;
    }
}
