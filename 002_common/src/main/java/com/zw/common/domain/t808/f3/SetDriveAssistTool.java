/*
 * Parses the driver-assist parameter payload from a Netty ByteBuf into a SetDriveAssist. getParam
 * first calls getHead, which fills the SetDrive header fields and is also used by
 * SetDriverSurveyTool. It then reads each assist field strictly in buffer order, including two
 * reserved runs kept as raw bytes. The buffer must hold the whole block at its reader position.
 */
package com.zw.common.domain.t808.f3;

import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnum;
import io.netty.buffer.ByteBuf;

/** 驾驶辅助功能参数(0xF3E1)解析 */
public class SetDriveAssistTool {
    /**
     * Builds a new object per call. After the header it makes 40 getByte calls and two getBytes
     * calls with lengths 5 and 2, leaving the reader just past the trailing reserve.
     */
    public static SetDriveAssist getParam(ByteBuf in, JttProtocolTypeEnum protocolType) {
        SetDriveAssist assist = new SetDriveAssist();
        // The header is the common prefix, so it is read before anything else; moving this call
        // would misread every assist field.
        getHead(assist, in);
        // Forward collision, lane departure, close following, pedestrian collision, lane change
        // and speed limit groups follow as 28 getByte reads (5, 4, 5, 5, 6 and 3).
        assist.setVehicleCollisionTime(CoderUtil.getByte(in));
        assist.setVehicleCollisionSpeed(CoderUtil.getByte(in));
        assist.setVehicleCollisionVideoTime(CoderUtil.getByte(in));
        assist.setVehicleCollisionCameraNum(CoderUtil.getByte(in));
        assist.setVehicleCollisionCameraTime(CoderUtil.getByte(in));
        assist.setDeviateSpeed(CoderUtil.getByte(in));
        assist.setDeviateVideoTime(CoderUtil.getByte(in));
        assist.setDeviateCameraNum(CoderUtil.getByte(in));
        assist.setDeviateCameraTime(CoderUtil.getByte(in));
        assist.setDistanceMail(CoderUtil.getByte(in));
        assist.setDistanceSpeed(CoderUtil.getByte(in));
        assist.setDistanceVideoTime(CoderUtil.getByte(in));
        assist.setDistanceCameraNum(CoderUtil.getByte(in));
        assist.setDistanceCameraTime(CoderUtil.getByte(in));
        assist.setPedestrianCollisionTime(CoderUtil.getByte(in));
        assist.setPedestrianCollisionSpeed(CoderUtil.getByte(in));
        assist.setPedestrianCollisionVideoTime(CoderUtil.getByte(in));
        assist.setPedestrianCollisionCameraNum(CoderUtil.getByte(in));
        assist.setPedestrianCollisionCameraTime(CoderUtil.getByte(in));
        assist.setLaneChangeTime(CoderUtil.getByte(in));
        assist.setLaneChangeNum(CoderUtil.getByte(in));
        assist.setLaneChangeSpeed(CoderUtil.getByte(in));
        assist.setLaneChangeVideoTime(CoderUtil.getByte(in));
        assist.setLaneChangeCameraNum(CoderUtil.getByte(in));
        assist.setLaneChangeCameraTime(CoderUtil.getByte(in));
        assist.setSpeedLimitVideoTime(CoderUtil.getByte(in));
        assist.setSpeedLimitCameraNum(CoderUtil.getByte(in));
        assist.setSpeedLimitCameraTime(CoderUtil.getByte(in));
        // Kept as raw bytes; skipping this read would shift the rapid acceleration group and every
        // later field.
        assist.setReservedItem1(CoderUtil.getBytes(in, 5));
        assist.setQuickSpeed(CoderUtil.getByte(in));
        assist.setQuickVideoTime(CoderUtil.getByte(in));
        assist.setQuickCameraNum(CoderUtil.getByte(in));
        assist.setQuickCameraTime(CoderUtil.getByte(in));
        assist.setCameraStrategy(CoderUtil.getByte(in));
        assist.setTimingCamera(CoderUtil.getByte(in));
        assist.setFixedCamera(CoderUtil.getByte(in));
        assist.setCameraNum(CoderUtil.getByte(in));
        assist.setCameraTime(CoderUtil.getByte(in));
        assist.setRoadMarkingEventVideoTime(CoderUtil.getByte(in));
        assist.setRoadMarkingCameraNum(CoderUtil.getByte(in));
        assist.setRoadMarkingCameraTime(CoderUtil.getByte(in));
        assist.setReservedItem(CoderUtil.getBytes(in, 2));
        return assist;
    }

    /** 主动安全参数公共头部 */
    static void getHead(SetDrive drive, ByteBuf in) {
        // getHead is package-private, returns nothing and fills the passed object in place, so
        // callers keep their own reference. The first five header settings are single getByte
        // reads.
        drive.setSpeedThreshold(CoderUtil.getByte(in));
        drive.setAlarmVolume(CoderUtil.getByte(in));
        drive.setSensitivity(CoderUtil.getByte(in));
        drive.setCameraResolution(CoderUtil.getByte(in));
        drive.setVideoResolution(CoderUtil.getByte(in));
        // The six enable fields are read with getShort, unlike the five settings before them.
        drive.setEventEnable(CoderUtil.getShort(in));
        drive.setOneLevelAlarmEnable(CoderUtil.getShort(in));
        drive.setTwoLevelAlarmEnable(CoderUtil.getShort(in));
        drive.setOneLevelVoiceEnable(CoderUtil.getShort(in));
        drive.setTwoLevelVoiceEnable(CoderUtil.getShort(in));
        drive.setEventVoiceEnable(CoderUtil.getShort(in));
    }
}
