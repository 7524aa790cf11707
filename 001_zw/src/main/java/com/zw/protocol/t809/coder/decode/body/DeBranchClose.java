/*
 * Decodes a body made of one reason-code byte into a BranchClose; the work happens in the
 * constructor, so getMsgBody returns the filled object with no further calls.
 */
package com.zw.protocol.t809.coder.decode.body;

import com.zw.common.domain.t809.T809MsgBody;
import com.zw.common.domain.t809.body.BranchClose;
import com.zw.common.utils.CoderUtil;
import com.zw.protocol.t809.coder.decode.T809DeCodeBody;

import io.netty.buffer.ByteBuf;

public class DeBranchClose implements T809DeCodeBody{
    private BranchClose branchClose = new BranchClose();
    public DeBranchClose(ByteBuf in){
        branchClose.setReasonCode(CoderUtil.getByte(in));
    }

    @Override
    public T809MsgBody getMsgBody() {
        return this.branchClose;
    }
}
