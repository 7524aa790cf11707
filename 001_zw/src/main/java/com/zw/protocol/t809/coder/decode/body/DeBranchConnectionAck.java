/*
 * Decodes a connection acknowledgement body, a single result byte, into a BranchConnectionAck at
 * construction time; getMsgBody then hands back that same object on every call.
 */
package com.zw.protocol.t809.coder.decode.body;

import com.zw.common.domain.t809.T809MsgBody;
import com.zw.common.domain.t809.body.BranchConnectionAck;
import com.zw.common.utils.CoderUtil;
import com.zw.protocol.t809.coder.decode.T809DeCodeBody;

import io.netty.buffer.ByteBuf;

public class DeBranchConnectionAck implements T809DeCodeBody{
    private BranchConnectionAck branchConnectionAck = new BranchConnectionAck();

    public DeBranchConnectionAck(ByteBuf in){
        branchConnectionAck.setResult( CoderUtil.getByte(in));
    }

    @Override
    public T809MsgBody getMsgBody() {
        return this.branchConnectionAck;
    }
}
