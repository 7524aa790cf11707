/*
 * Decodes a platform inspection reply: serial number, inspection type and result, then content
 * text that runs to the end of the body.
 */
package com.zw.protocol.t808.coder.decode.body.version19.heilongjiang;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.version19.heilongjiang.PlatformInspection;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 平台巡检应答 0x0720 (黑标): 应答流水号, 巡检类型, 结果, 应答内容(至消息体结束)
 */
public class DePlatformInspection extends AbstractDeCodeBody {
    private PlatformInspection inspection = new PlatformInspection();

    public DePlatformInspection(ByteBuf in, int bodySize) {
        inspection.setMsgSNAck(CoderUtil.getShort(in));
        inspection.setType(CoderUtil.getByte(in));
        inspection.setResult(CoderUtil.getByte(in));
        // The header fields take 2+1+1 = 4 bytes, so the content length is bodySize minus 4. For
        // example, a bodySize of 20 reads 16 bytes, and a body shorter than 4 reads none.
        inspection.setContent(CoderUtil.getGBKString(in, Math.max(0, bodySize - 4)));
    }

    @Override
    public T808MsgBody getBody() {
        return inspection;
    }
}
