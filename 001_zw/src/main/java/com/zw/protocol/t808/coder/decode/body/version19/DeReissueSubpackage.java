/*
 * Decodes a 2019 terminal request to resend subpackages: the serial number of the original
 * message, a declared total, and then the list of package IDs to resend.
 */
package com.zw.protocol.t808.coder.decode.body.version19;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.ReissueSubpackage;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

/**
 * 终端补传分包请求 0x0005 (2019): 原始消息流水号 WORD, 重传包总数 WORD, 重传包ID列表
 */
public class DeReissueSubpackage extends AbstractDeCodeBody {
    private ReissueSubpackage subpackage = new ReissueSubpackage();

    public DeReissueSubpackage(ByteBuf in) {
        subpackage.setInitialMsgSN(CoderUtil.getShort(in));
        subpackage.setSum(CoderUtil.getShort(in));
        List<Integer> ids = new ArrayList<>();
        // Each ID is a WORD. Reading stops at the declared total or when fewer than four bytes
        // remain, so at least two bytes are always left unread and an overstated total gives a
        // shorter list.
        for (int i = 0; i < subpackage.getSum() && in.readableBytes() >= 4; i++) {
            ids.add(CoderUtil.getShort(in));
        }
        subpackage.setReissueIDs(ids);
    }

    @Override
    public T808MsgBody getBody() {
        return subpackage;
    }
}
