/*
 * Holds the driver-assist parameter set on top of the common header inherited from SetDrive;
 * SetDriveAssistTool fills all of it in wire order. Fields are grouped per event: thresholds, then
 * video time, photo count and photo interval. Active-photo settings follow the event groups.
 * Lombok's equals and hashCode also compare the inherited header fields.
 */
package com.zw.common.domain.t808.f3;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 驾驶辅助功能参数(0xF3E1) */
@Data
@EqualsAndHashCode(callSuper = true)
public class SetDriveAssist extends SetDrive {
    /**
     * Forward collision is the first group read after the header; the declaration order here
     * mirrors the read order in SetDriveAssistTool.
     */
    private Integer vehicleCollisionTime; // 前向碰撞时间阈值
    private Integer vehicleCollisionSpeed; // 前向碰撞速度阈值
    private Integer vehicleCollisionVideoTime; // 前向碰撞录像时间
    private Integer vehicleCollisionCameraNum; // 前向碰撞拍照张数
    private Integer vehicleCollisionCameraTime; // 前向碰撞拍照间隔
    private Integer deviateSpeed; // 车道偏离速度阈值
    private Integer deviateVideoTime; // 车道偏离录像时间
    private Integer deviateCameraNum; // 车道偏离拍照张数
    private Integer deviateCameraTime; // 车道偏离拍照间隔
    private Integer distanceMail; // 车距过近距离阈值
    private Integer distanceSpeed; // 车距过近速度阈值
    private Integer distanceVideoTime; // 车距过近录像时间
    private Integer distanceCameraNum; // 车距过近拍照张数
    private Integer distanceCameraTime; // 车距过近拍照间隔
    private Integer pedestrianCollisionTime; // 行人碰撞时间阈值
    private Integer pedestrianCollisionSpeed; // 行人碰撞速度阈值
    private Integer pedestrianCollisionVideoTime; // 行人碰撞录像时间
    private Integer pedestrianCollisionCameraNum; // 行人碰撞拍照张数
    private Integer pedestrianCollisionCameraTime; // 行人碰撞拍照间隔
    private Integer laneChangeTime; // 频繁变道判断时间段
    private Integer laneChangeNum; // 频繁变道判断次数
    private Integer laneChangeSpeed; // 频繁变道速度阈值
    private Integer laneChangeVideoTime; // 频繁变道录像时间
    private Integer laneChangeCameraNum; // 频繁变道拍照张数
    private Integer laneChangeCameraTime; // 频繁变道拍照间隔
    private Integer speedLimitVideoTime; // 道路标识超限录像时间
    private Integer speedLimitCameraNum; // 道路标识超限拍照张数
    private Integer speedLimitCameraTime; // 道路标识超限拍照间隔
    /**
     * Filled by getBytes with length 5 between the speed-limit and rapid acceleration groups, so
     * the fields after it stay aligned.
     */
    private byte[] reservedItem1; // 保留
    private Integer quickSpeed; // 急加/急减速速度阈值
    private Integer quickVideoTime; // 急加/急减速录像时间
    private Integer quickCameraNum; // 急加/急减速拍照张数
    private Integer quickCameraTime; // 急加/急减速拍照间隔
    private Integer cameraStrategy; // 主动拍照策略
    private Integer timingCamera; // 定时拍照时间间隔
    private Integer fixedCamera; // 定距拍照距离间隔
    private Integer cameraNum; // 单次主动拍照张数
    private Integer cameraTime; // 单次主动拍照时间间隔
    private Integer roadMarkingEventVideoTime; // 道路标识识别录像时间
    private Integer roadMarkingCameraNum; // 道路标识识别拍照张数
    private Integer roadMarkingCameraTime; // 道路标识识别拍照间隔
    /**
     * Trailing reserve filled by getBytes with length 2. Lombok's generated equals compares array
     * contents, not references.
     */
    private byte[] reservedItem; // 保留
}
