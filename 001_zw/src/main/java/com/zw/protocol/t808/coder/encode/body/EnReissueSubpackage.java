/*
 * Encodes a request for missing sub-packets: the original message serial WORD, a count of packet
 * IDs, then each ID as a WORD.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.common.domain.t808.body.ReissueSubpackage;
import com.zw.common.utils.JttProtocolTypeEnumUtil;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x8003 补传分包请求: 原始流水号 WORD, 重传包总数 BYTE(2019 为 WORD), 重传包 ID 列表 WORD[n]
 */
public class EnReissueSubpackage extends T808EnCodeBody {
    private final ReissueSubpackage subpackage;

    public EnReissueSubpackage(ReissueSubpackage subpackage) {
        this.subpackage = subpackage;
    }

    @Override
    public ByteBuf getBuf() {
        JSONArray ids = array(subpackage.getReissueIDs());
        ByteBuf body = Unpooled.buffer();
        body.writeShort(subpackage.getInitialMsgSN());
        // protocolVersion is inherited from T808EnCodeBody. Only the 2019 version widens the count
        // to a WORD; every other version writes one byte. With three IDs the body is 2 + 2 + 6 =
        // 10 bytes for 2019 and 2 + 1 + 6 = 9 otherwise.
        if (protocolVersion == JttProtocolTypeEnumUtil.JTT_VERSION_2019) {
            body.writeShort(ids.size());
        } else {
            body.writeByte(ids.size());
        }
        for (int i = 0; i < ids.size(); i++) {
            body.writeShort(ids.getIntValue(i));
        }
        return body;
    }
}
