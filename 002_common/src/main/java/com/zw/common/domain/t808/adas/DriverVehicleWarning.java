/*
 * Carries one flat set of driver-monitoring alarm settings as plain mutable fields, with no logic
 * of its own. Most behaviours repeat a group of speed, video time, camera count and camera time
 * values. Later fields add a primary channel, a subcode channel and a photo value per behaviour,
 * and four raw byte arrays sit between the groups.
 */
package com.zw.common.domain.t808.adas;

import lombok.Data;

/**
 * Lombok generates a getter and setter per field, plus equals, hashCode and toString over every
 * field, so any added field changes those results too.
 */
@Data
public class DriverVehicleWarning {
    /**
     * Every numeric field is boxed, so an unset value is null rather than zero, and callers that
     * unbox it must check first.
     */
    private Integer len;
    private Integer speedThreshold;
    private Integer alarmVolume;
    private Integer cameraStrategy;
    private Integer timingCamera;
    private Integer fixedCamera;
    private Integer cameraNum;
    private Integer cameraTime;
    private Integer cameraResolution;
    private Integer videoResolution;
    /**
     * alarmEnable and eventEnable are the only Long fields, so they hold values beyond the Integer
     * range.
     */
    private Long alarmEnable;
    private Long eventEnable;
    private Integer smokingDecideTime;
    private Integer pickUpDecideTime;

    /**
     * Lombok compares and hashes byte arrays by content, but the getter and setter hand over the
     * same array reference, so later changes to it show up here.
     */
    private byte[] keep1;

    private Integer fatigueSpeed;
    private Integer fatigueVideoTime;
    private Integer fatigueCameraNum;
    private Integer fatigueCameraTime;
    private Integer pickUpSpeed;
    private Integer pickUpVideoTime;
    private Integer pickUpCameraNum;
    private Integer pickUpCameraTime;
    private Integer smokingSpeed;
    private Integer smokingVideoTime;
    private Integer smokingCameraNum;
    private Integer smokingCameraTime;
    private Integer attentionSpeed;
    private Integer attentionVideoTime;
    private Integer attentionCameraNum;
    private Integer attentionCameraTime;
    private Integer driveDeedSpeed;
    private Integer driveDeedVideoTime;
    private Integer driveDeedCameraNum;
    private Integer driveDeedCameraTime;
    private Integer driveDeedType;
    private Integer playPhoneSpeed;
    private Integer playPhoneVideoTime;
    private Integer playPhoneCameraNum;
    private Integer playPhoneCameraTime;
    private Integer occlusionSpeed;
    private Integer blockingSpeed;
    private Integer blockingVideoTime;
    private Integer blockingCameraNum;
    private Integer blockingCameraTime;
    private Integer closeEyesSpeed;
    private Integer closeEyesVideoTime;
    private Integer closeEyesCameraNum;
    private Integer closeEyesCameraTime;
    private Integer yawnSpeed;
    private Integer yawnVideoTime;
    private Integer yawnCameraNum;
    private Integer yawnCameraTime;

    /**
     * These are the only String settings, and nothing here checks their format or their order.
     */
    private String banBeginTime;
    private String banEndTime;
    private Integer banVideoTime;
    private Integer banCameraNum;
    private Integer banCameraTime;
    private Integer banTime;

    private Integer substitutionSpeed;
    private Integer substitutionVideoTime;
    private Integer substitutionCameraNum;
    private Integer substitutionCameraTime;
    private Integer overTimeSpeed;
    private Integer overTimeVideoTime;
    private Integer overTimeCameraNum;
    private Integer overTimeCameraTime;
    /**
     * Accessors follow each field's spelling exactly, so this is getOverTimenCameraTime, separate
     * from overTimeCameraTime.
     */
    private Integer overTimenCameraTime;
    private Integer overTimeDecideTime;
    private Integer dayTime;
    private Integer nightTime;
    private Integer minStopTime;

    private Integer nightTimeValue;
    private Integer oneDayDriveTime;

    private byte[] keep2;

    private Integer safetyBeltSpeed;
    private Integer safetyBeltVideoTime;
    private Integer safetyBeltCameraNum;
    private Integer safetyBeltCameraTime;
    private Integer steeringSpeed;
    /**
     * Likewise this accessor is getSteeringtVideoTime.
     */
    private Integer steeringtVideoTime;
    private Integer steeringCameraNum;
    private Integer steeringCameraTime;

    private Integer fatiguePrimaryChannel;
    private Integer fatigueSubcodeChannel;
    private Integer fatiguePhoto;
    private Integer pickUpPrimaryChannel;
    private Integer pickUpSubcodeChannel;
    private Integer pickUpPhoto;
    private Integer smokingPrimaryChannel;
    private Integer smokingSubcodeChannel;
    private Integer smokingPhoto;
    private Integer attentionPrimaryChannel;
    private Integer attentionSubcodeChannel;
    private Integer attentionPhoto;
    private Integer driveDeedPrimaryChannel;
    private Integer driveDeedSubcodeChannel;
    private Integer driveDeedPhoto;

    private byte[] keep3;

    private Integer safetyBeltPrimaryChannel;
    private Integer safetyBeltSubcodeChannel;
    private Integer safetyBeltPhoto;
    private Integer steeringPrimaryChannel;
    private Integer steeringSubcodeChannel;
    private Integer steeringPhoto;

    /**
     * Like the other arrays it may stay null, which the generated equals and hashCode accept.
     */
    private byte [] keep4;
}
