/*
 * Decodes a driver-state monitoring parameter block from a Netty ByteBuf. The AlarmCommonParam
 * constructor reads the shared prefix first. This constructor then reads two judgment intervals
 * with CoderUtil.getShort and fifteen video, photo-count and photo-interval settings with
 * CoderUtil.getByte, and calls readKeep last. Every read advances the same buffer, so the field
 * order is the wire order.
 */
package com.zw.common.domain.t808.body.version19.heilongjiang;

import com.zw.common.utils.CoderUtil;
import io.netty.buffer.ByteBuf;
import lombok.Data;
import lombok.EqualsAndHashCode;

/** 驾驶员状态监测参数 0xE140 */
@Data
@EqualsAndHashCode(callSuper = true)
public class E140Param extends AlarmCommonParam {
    /**
     * Read with getShort, unlike the per-behaviour settings below, which use getByte.
     */
    private Integer smokingTime; // 抽烟判断时间间隔
    private Integer pickUpTime; // 接打电话判断时间间隔
    private Integer fatigueVideoTime; // 疲劳驾驶录像时间
    private Integer fatigueCameraNum; // 疲劳驾驶拍照张数
    private Integer fatigueCameraTime; // 疲劳驾驶拍照间隔
    private Integer pickUpVideoTime; // 接打电话录像时间
    private Integer pickUpCameraNum; // 接打电话拍照张数
    private Integer pickUpCameraTime; // 接打电话拍照间隔
    private Integer longTimeLookVideoTime; // 长时间不目视前方录像时间
    private Integer longTimeLookCameraNum; // 长时间不目视前方拍照张数
    private Integer longTimeLookCameraTime; // 长时间不目视前方拍照间隔
    private Integer driverNotPositionVideoTime; // 驾驶员不在驾驶位录像时间
    private Integer driverNotPositionCameraNum; // 驾驶员不在驾驶位拍照张数
    private Integer driverNotPositionCameraTime; // 驾驶员不在驾驶位拍照间隔
    private Integer smokingVideoTime; // 抽烟录像时间
    private Integer smokingCameraNum; // 抽烟拍照张数
    private Integer smokingCameraTime; // 抽烟拍照间隔

    /**
     * Reads nothing; every field stays null until set.
     */
    public E140Param() {
    }

    public E140Param(ByteBuf in) {
        // Must come first because the common prefix precedes these settings in the buffer.
        super(in);
        smokingTime = CoderUtil.getShort(in);
        pickUpTime = CoderUtil.getShort(in);
        // Each behaviour now takes three consecutive getByte reads: video time, photo count and
        // photo interval. Swapping two lines shifts every later value onto the wrong field.
        fatigueVideoTime = CoderUtil.getByte(in);
        fatigueCameraNum = CoderUtil.getByte(in);
        fatigueCameraTime = CoderUtil.getByte(in);
        pickUpVideoTime = CoderUtil.getByte(in);
        pickUpCameraNum = CoderUtil.getByte(in);
        pickUpCameraTime = CoderUtil.getByte(in);
        longTimeLookVideoTime = CoderUtil.getByte(in);
        longTimeLookCameraNum = CoderUtil.getByte(in);
        longTimeLookCameraTime = CoderUtil.getByte(in);
        driverNotPositionVideoTime = CoderUtil.getByte(in);
        driverNotPositionCameraNum = CoderUtil.getByte(in);
        driverNotPositionCameraTime = CoderUtil.getByte(in);
        smokingVideoTime = CoderUtil.getByte(in);
        smokingCameraNum = CoderUtil.getByte(in);
        smokingCameraTime = CoderUtil.getByte(in);
        // Called after the last setting, so it works from the buffer position just past this
        // block.
        readKeep(in);
    }
}
