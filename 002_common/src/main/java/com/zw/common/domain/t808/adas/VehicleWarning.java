/*
 * Holds a flat set of numeric settings grouped by field-name prefix, plus three byte-array fields,
 * with no logic of its own; Lombok generates every accessor and value method, so code that fills
 * or reads it does so field by field.
 */
package com.zw.common.domain.t808.adas;

import lombok.Data;

@Data
public class VehicleWarning {
    /**
     * Boxed types let an unset value stay null instead of defaulting to zero, so callers must
     * check for null before unboxing.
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
     * Long rather than Integer, so this field can hold values beyond the int range.
     */
    private Long alarmEnable;

    private Long eventEnable;

    /**
     * For array fields the generated equals and hashCode compare contents with Arrays.equals and
     * Arrays.hashCode, not references.
     */
    private byte[] keep1;

    private Integer obstacleDistance;

    private Integer obstacleSpeed;

    private Integer obstacleVideoTime;

    private Integer obstacleCameraNum;

    private Integer obstacleCameraTime;

    private Integer laneChangeTime;

    private Integer laneChangeNum;

    private Integer laneChangeSpeed;

    private Integer laneChangeVideoTime;

    private Integer laneChangeCameraNum;

    private Integer laneChangeCameraTime;

    private Integer deviateSpeed;

    private Integer deviateVideoTime;

    private Integer deviateCameraNum;

    private Integer deviateCameraTime;

    private Integer vehicleCollisionTime;

    private Integer vehicleCollisionSpeed;

    private Integer vehicleCollisionVideoTime;

    private Integer vehicleCollisionCameraNum;

    private Integer vehicleCollisionCameraTime;

    private Integer pedestrianCollisionTime;

    private Integer pedestrianCollisionSpeed;

    private Integer pedestrianCollisionVideoTime;

    private Integer pedestrianCollisionCameraNum;

    private Integer pedestrianCollisionCameraTime;

    private Integer distanceMail;

    private Integer distanceSpeed;

    private Integer distanceVideoTime;

    private Integer distanceCameraNum;

    private Integer distanceCameraTime;

    private Integer speedLimitCameraNum;

    private Integer speedLimitCameraTime;

    private Integer pedestrianInspectSpeed;

    private Integer pedestrianInspectVideoTime;

    private Integer pedestrianInspectCameraNum;

    private Integer pedestrianInspectCameraTime;

    private Integer rolloverTime;

    private Integer rolloverSpeed;

    private Integer rolloverVideoTime;

    private Integer rolloverCameraNum;

    private Integer rolloverCameraTime;

    /**
     * Another byte array, compared by content like keep1.
     */
    private byte[] keep2;

    private Integer fullTimeSpeed;

    private Integer fullTimeVideoTime;

    private Integer fullTimeCameraNum;

    private Integer fullTimeCameraTime;

    /**
     * From here each prefix group has PrimaryChannel, SubcodeChannel and Photo fields, a different
     * set from the speed, video and camera fields above.
     */
    private Integer obstaclePrimaryChannel;

    private Integer obstacleSubcodeChannel;

    private Integer obstaclePhoto;

    private Integer laneChangePrimaryChannel;

    private Integer laneChangeSubcodeChannel;

    private Integer laneChangePhoto;

    private Integer deviatePrimaryChannel;

    private Integer deviateSubcodeChannel;

    private Integer deviatePhoto;

    private Integer vehiclePrimaryChannel;

    private Integer vehicleSubcodeChannel;

    private Integer vehiclePhoto;

    private Integer pedestrianPrimaryChannel;

    private Integer pedestrianSubcodeChannel;

    private Integer pedestrianPhoto;

    private Integer distancePrimaryChannel;

    private Integer distanceSubcodeChannel;

    private Integer distancePhoto;

    /**
     * Last byte array; as with the others, this class does not fix its length.
     */
    private byte[] keep3;
}
