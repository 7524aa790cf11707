/*
 * Decodes a CAN bus upload: item count, a five-byte BCD receive time, then up to that many 12-byte
 * items. Each item's four-byte ID word is split into channel, frame type, collect type and a
 * 29-bit CAN ID, followed by eight data bytes kept as hex.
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
 * CAN 总线数据上传 0x0705
 */
public class DeCanDataUpload extends AbstractDeCodeBody {
    private CanDataUpload upload = new CanDataUpload();

    public DeCanDataUpload(ByteBuf in) {
        upload.setSum(CoderUtil.getShort(in));
        // Five BCD bytes give ten digits.
        upload.setTime(CoderUtil.getBcdString(in, 5));
        List<CanData> list = new ArrayList<>();
        // 14 bytes are 4 for the ID word, 8 for data and 2 trailing bytes.
        for (int i = 0; i < upload.getSum() && in.readableBytes() >= 14; i++) {
            long id = CoderUtil.getInt(in);
            CanData data = new CanData();
            // The top three bits are flags and the low 29 bits are the ID: 0xC0000123 gives
            // channel 1, frameType 1, collectType 0 and canId 0x123.
            data.setChannel((int) (id >> 31) & 1);
            data.setFrameType((int) (id >> 30) & 1);
            data.setCollectType((int) (id >> 29) & 1);
            data.setCanId(id & 0x1FFFFFFF);
            data.setData(CoderUtil.getHexString(in, 8));
            list.add(data);
        }
        upload.setCanDatas(list);
    }

    @Override
    public T808MsgBody getBody() {
        return upload;
    }

    /** CAN 总线数据 */
    @Data
    public static class CanDataUpload implements T808MsgBody {
        private Integer sum; // 数据项个数
        private String time; // 接收时间 hhmmssmsms
        private List<CanData> canDatas; // 数据项
    }

    /** CAN 总线数据项 */
    @Data
    public static class CanData implements java.io.Serializable {
        private Integer channel; // 通道号 0 CAN1 1 CAN2
        private Integer frameType; // 帧类型 0标准帧 1扩展帧
        private Integer collectType; // 采集方式 0原始数据 1平均值
        private Long canId; // CAN 总线ID
        private String data; // CAN 数据(十六进制)
    }
}
