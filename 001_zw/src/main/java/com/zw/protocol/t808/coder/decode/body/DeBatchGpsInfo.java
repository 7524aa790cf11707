/*
 * Decodes a batch location upload: item count, type, then up to that many items, each a two-byte
 * length followed by a location body. getGpsInfo decodes each item through DeT808GpsInfo on a
 * private copy. The multimedia decoders also call it for their embedded 28-byte location blocks.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.body.BatchGpsInfo;
import com.zw.common.domain.t808.body.T808GpsInfo;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnum;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位数据批量上传 0x0704
 */
public class DeBatchGpsInfo extends AbstractDeCodeBody {
    private BatchGpsInfo info = new BatchGpsInfo();

    public DeBatchGpsInfo(ByteBuf in, JttProtocolTypeEnum protocolType) {
        info.setSum(CoderUtil.getShort(in));
        info.setType(CoderUtil.getByte(in));
        List<T808GpsInfo> list = new ArrayList<>();
        // The loop stops early once four or fewer bytes remain: two for an item length and two
        // trailing bytes, so a short count field cannot read past the body.
        for (int i = 0; i < info.getSum() && in.readableBytes() > 4; i++) {
            list.add(getGpsInfo(in, CoderUtil.getShort(in), protocolType));
        }
        info.setGpsInfos(list);
    }

    /**
     * 读取 len 字节的位置信息汇报(0x0200)消息体; 复制后补 2 字节, 与整帧解码时(校验码+尾标识)一致
     */
    public static T808GpsInfo getGpsInfo(ByteBuf in, int len, JttProtocolTypeEnum protocolType) {
        // The copy is allocated len + 2 so that the two zero bytes written after the body fit
        // without growing the buffer.
        ByteBuf buf = Unpooled.buffer(len + 2);
        try {
            buf.writeBytes(in, len).writeShort(0);
            return (T808GpsInfo) new DeT808GpsInfo(buf, len, protocolType, ByteBufUtil.getBytes(buf)).getBody();
        } finally {
            // Releasing in finally frees the temporary buffer even when DeT808GpsInfo throws.
            buf.release();
        }
    }

    @Override
    public T808MsgBody getBody() {
        return info;
    }
}
