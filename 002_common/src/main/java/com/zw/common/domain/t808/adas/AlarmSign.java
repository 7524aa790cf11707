/*
 * Holds the alarm-sign fields of a location report and derives a 16-byte alarm id from them. Both
 * getDefaultAlarmId methods fill a temporary Netty heap buffer in the same layout: 7 bytes from
 * id, the BCD time, then three single bytes. The buffer is released in finally whether encoding
 * succeeds or throws. The overload takes time, type and sensor id from a WarningInfo in place of
 * this object's time, serial number and reserve.
 */
package com.zw.common.domain.t808.adas;

import com.alibaba.fastjson.annotation.JSONField;
import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnum;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.util.ReferenceCountUtil;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.Objects;

/**
 * 定位数据-报警标志位
 *
 * @ClassName AlarmSign
 **/
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class AlarmSign implements T808MsgBody {
    /**
     * 报警ID
     **/
    private String alarmId;
    /**
     * 报警类型_报警标识号
     **/
    private Integer alarmType;
    /**
     * 报警编号(长度7)
     **/
    private String id;
    /**
     * 时间(BCD[6])
     **/
    private String time;
    /**
     * 多媒体类型(0：图像；1：音频；2：视频)
     **/
    private Integer mediaType;
    /**
     * 包偏移量
     **/
    private int offset = 0;
    /**
     * 文件数据长度
     **/
    private Integer fileDataLen;
    /**
     * 流水号
     **/
    private Integer serialNumber;
    /**
     * 序号
     **/
    private Integer count;
    /**
     * 保留(补齐8字节长度)
     **/
    private Integer reserve = 0;

    /**
     * Excluded from fastjson output so the derived id is not written as a JSON property next to
     * the fields.
     */
    @JSONField(serialize = false)
    public String getDefaultAlarmId() {
        ByteBuf temp = null;
        try {
            temp = Unpooled.buffer();
            temp.writeBytes(CoderUtil.asciioPreBytesByLen(id, 7));
            temp.writeBytes(CoderUtil.stringToBcd(time));
            // writeByte keeps only the low 8 bits, so a serial number of 300 is stored as 44; a
            // null Integer throws on unboxing.
            temp.writeByte(getSerialNumber());
            temp.writeByte(getCount());
            temp.writeByte(getReserve());
            // The layout sums to 16 bytes when time encodes to its 6 BCD bytes: 7 + 6 + 1 + 1 + 1,
            // which is the length passed here.
            return CoderUtil.getBcdString(temp, 16);
        } finally {
            // The refCnt check avoids releasing a buffer whose count already reached zero, which
            // Netty rejects with an exception.
            if (Objects.nonNull(temp) && temp.refCnt() > 0) {
                ReferenceCountUtil.release(temp);
            }
        }
    }

    @JSONField(serialize = false)
    public String getDefaultAlarmId(WarningInfo info, JttProtocolTypeEnum protocolType) {
        ByteBuf temp = null;
        try {
            temp = Unpooled.buffer();
            temp.writeBytes(CoderUtil.asciioPreBytesByLen(id, 7));
            temp.writeBytes(CoderUtil.stringToBcd(info.getWarmTime()));
            // Falls back to this object's serial number only when the warning carries no type.
            temp.writeByte(Objects.isNull(info.getType()) ? serialNumber : info.getType());
            temp.writeByte(getCount());
            temp.writeByte(info.getSensorId());
            return CoderUtil.getBcdString(temp, 16);
        } finally {
            if (Objects.nonNull(temp) && temp.refCnt() > 0) {
                ReferenceCountUtil.release(temp);
            }
        }
    }

}
