/*
 * Decodes the driver identification parameter: the shared header through super(in), then a
 * comparison interval and six photo and video settings, then leftover bytes as keep1.
 */
package com.zw.common.domain.t808.body.version19.heilongjiang;

import com.zw.common.utils.CoderUtil;
import io.netty.buffer.ByteBuf;
import lombok.Data;
import lombok.EqualsAndHashCode;

/** 驾驶员身份识别参数 0xE138 */
@Data
@EqualsAndHashCode(callSuper = true)
public class E138Param extends AlarmCommonParam {
    private Integer comparisonInterval; // 比对间隔(秒)
    private Integer icCardVideoTime; // 插卡比对录像时间
    private Integer icCardCameraNum; // 插卡比对拍照张数
    private Integer icCardCameraTime; // 插卡比对拍照间隔
    private Integer identVideoTime; // 身份识别录像时间
    private Integer identCameraNum; // 身份识别拍照张数
    private Integer identCameraTime; // 身份识别拍照间隔

    public E138Param() {
    }

    public E138Param(ByteBuf in) {
        // super(in) consumes the shared header first, so collisionSpeed is read from just after
        // it.
        super(in);
        // Read with getShort, unlike the getByte calls around it; changing the width would
        // misalign every later field.
        comparisonInterval = CoderUtil.getShort(in);
        icCardVideoTime = CoderUtil.getByte(in);
        icCardCameraNum = CoderUtil.getByte(in);
        icCardCameraTime = CoderUtil.getByte(in);
        identVideoTime = CoderUtil.getByte(in);
        identCameraNum = CoderUtil.getByte(in);
        identCameraTime = CoderUtil.getByte(in);
        // Must stay last, since it consumes everything left in the buffer.
        readKeep(in);
    }
}
