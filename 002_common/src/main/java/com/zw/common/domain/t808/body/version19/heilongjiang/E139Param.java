/*
 * Decodes the advanced driver assistance parameter: the shared header through super(in), then
 * nineteen settings for collision, lane departure, speeding, route deviation and restricted-road
 * events, then any remaining bytes as keep1. The read order decides which buffer position each
 * field takes, so the field sequence here must match the incoming layout.
 */
package com.zw.common.domain.t808.body.version19.heilongjiang;

import com.zw.common.utils.CoderUtil;
import io.netty.buffer.ByteBuf;
import lombok.Data;
import lombok.EqualsAndHashCode;

/** 高级驾驶辅助参数 0xE139 */
@Data
@EqualsAndHashCode(callSuper = true)
public class E139Param extends AlarmCommonParam {
    private Integer collisionSpeed; // 碰撞报警速度阈值
    private Integer collisionWarnTime; // 碰撞预警时间阈值
    private Integer collisionAlarmTime; // 碰撞报警时间阈值
    private Integer collisionVideoTime; // 碰撞录像时间
    private Integer collisionCameraNum; // 碰撞拍照张数
    private Integer collisionCameraTime; // 碰撞拍照间隔
    private Integer deviateSpeed; // 车道偏离速度阈值
    private Integer deviateVideoTime; // 车道偏离录像时间
    private Integer deviateCameraNum; // 车道偏离拍照张数
    private Integer deviateCameraTime; // 车道偏离拍照间隔
    private Integer speedingVideoTime; // 超速录像时间
    private Integer speedingCameraNum; // 超速拍照张数
    private Integer speedingCameraTime; // 超速拍照间隔
    private Integer deviationVideoTime; // 线路偏离录像时间
    private Integer deviationCameraNum; // 线路偏离拍照张数
    private Integer deviationCameraTime; // 线路偏离拍照间隔
    private Integer banTravelVideoTime; // 禁行路段录像时间
    private Integer banTravelCameraNum; // 禁行路段拍照张数
    private Integer banTravelCameraTime; // 禁行路段拍照间隔

    /**
     * Leaves every field null, for building the object without a buffer.
     */
    public E139Param() {
    }

    public E139Param(ByteBuf in) {
        super(in);
        // Each following read advances the same buffer, so reordering, inserting or dropping one
        // of these lines shifts the value every later field receives.
        collisionSpeed = CoderUtil.getByte(in);
        collisionWarnTime = CoderUtil.getByte(in);
        collisionAlarmTime = CoderUtil.getByte(in);
        collisionVideoTime = CoderUtil.getByte(in);
        collisionCameraNum = CoderUtil.getByte(in);
        collisionCameraTime = CoderUtil.getByte(in);
        deviateSpeed = CoderUtil.getByte(in);
        deviateVideoTime = CoderUtil.getByte(in);
        deviateCameraNum = CoderUtil.getByte(in);
        deviateCameraTime = CoderUtil.getByte(in);
        speedingVideoTime = CoderUtil.getByte(in);
        speedingCameraNum = CoderUtil.getByte(in);
        speedingCameraTime = CoderUtil.getByte(in);
        deviationVideoTime = CoderUtil.getByte(in);
        deviationCameraNum = CoderUtil.getByte(in);
        deviationCameraTime = CoderUtil.getByte(in);
        banTravelVideoTime = CoderUtil.getByte(in);
        banTravelCameraNum = CoderUtil.getByte(in);
        banTravelCameraTime = CoderUtil.getByte(in);
        // Called last because it moves all remaining readable bytes into keep1; any read placed
        // after it would find the buffer empty.
        readKeep(in);
    }
}
