/*
 * Decodes the camera-shot reply: reply serial and result, then a multimedia ID count and list only
 * when the result is 0. The id list is empty in every other case, including a short body.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 摄像头立即拍摄命令应答 0x0805
 */
public class DeCameraAck extends AbstractDeCodeBody {
    private CameraAck ack = new CameraAck();

    public DeCameraAck(ByteBuf in) {
        ack.setMsgSNACK(CoderUtil.getShort(in));
        ack.setResult(CoderUtil.getByte(in));
        List<Long> ids = new ArrayList<>();
        // 多媒体ID个数与列表仅在结果为 0 时有效
        if (ack.getResult() == 0 && in.readableBytes() >= 4) {
            ack.setSum(CoderUtil.getShort(in));
            // Each ID is four bytes, plus the two trailing bytes, hence six.
            for (int i = 0; i < ack.getSum() && in.readableBytes() >= 6; i++) {
                ids.add(CoderUtil.getInt(in));
            }
        }
        ack.setIds(ids);
    }

    @Override
    public T808MsgBody getBody() {
        return ack;
    }

    /** 拍摄应答 */
    @Data
    public static class CameraAck implements T808MsgBody {
        private Integer msgSNACK; // 应答流水号
        private Integer result; // 0成功 1失败 2通道不支持
        private Integer sum; // 多媒体ID个数
        private List<Long> ids; // 多媒体ID列表
    }
}
