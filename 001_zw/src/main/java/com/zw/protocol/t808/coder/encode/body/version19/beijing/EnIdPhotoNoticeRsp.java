/*
 * Encodes the reply to a photo notice from an IdPhotoNotice. It writes the 20-byte certification
 * id and a one-byte result, and adds the version and download URL only when the result is 1.
 */
package com.zw.protocol.t808.coder.encode.body.version19.beijing;

import com.zw.common.domain.t808.body.version19.beijing.IdPhotoNotice;
import com.zw.common.utils.CoderUtil;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnIdPhotoNoticeRsp extends T808EnCodeBody
{
    private IdPhotoNotice notice;
    public EnIdPhotoNoticeRsp(IdPhotoNotice notice)
    {
        this.notice=notice;
    }
    @Override
    public ByteBuf getBuf()
    {
        ByteBuf body= Unpooled.buffer();
        body.writeBytes(CoderUtil.ASCIIToBytesByLen(notice.getCertificationId(),20));
        body.writeByte(notice.getResult());
        // Any result other than 1 ends the body right after the result byte. A result of 1 adds 7
        // BCD version bytes and the unprefixed URL.
        if(notice.getResult()==1) {
            body.writeBytes(CoderUtil.stringToBcd(notice.getVersion(), 7));
            body.writeBytes(CoderUtil.GBKStringToBytes(notice.getDownUrl()));
        }
        return body;
    }
}
