package com.zw.common.domain.t808.f3;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** 驾驶员状态监测功能参数(0xF3E2) */
@Data
@EqualsAndHashCode(callSuper = true)
public class SetDriverSurvey extends SetDrive {
    /**
     * pickUpTime and smokingTime are two bytes on the wire, every other value one byte; see
     * SetDriverSurveyTool.
     */
    private Integer pickUpTime; // 接打电话判断时间间隔
    private Integer pickUpSpeed; // 接打电话速度阈值
    private Integer pickUpVideoTime; // 接打电话录像时间
    private Integer pickUpCameraNum; // 接打电话拍照张数
    private Integer pickUpCameraTime; // 接打电话拍照间隔
    private Integer smokingTime; // 抽烟判断时间间隔
    private Integer smokingSpeed; // 抽烟速度阈值
    private Integer smokingVideoTime; // 抽烟录像时间
    private Integer smokingCameraNum; // 抽烟拍照张数
    private Integer smokingCameraTime; // 抽烟拍照间隔
    private Integer closeEyesSpeed; // 闭眼速度阈值
    private Integer closeEyesVideoTime; // 闭眼录像时间
    private Integer closeEyesCameraNum; // 闭眼拍照张数
    private Integer closeEyesCameraTime; // 闭眼拍照间隔
    private Integer yawnSpeed; // 打哈欠速度阈值
    private Integer yawnVideoTime; // 打哈欠录像时间
    private Integer yawnCameraNum; // 打哈欠拍照张数
    private Integer yawnCameraTime; // 打哈欠拍照间隔
    private Integer postureSpeed; // 长时间不目视前方速度阈值
    private Integer postureVideoTime; // 长时间不目视前方录像时间
    private Integer postureCameraNum; // 长时间不目视前方拍照张数
    private Integer postureCameraTime; // 长时间不目视前方拍照间隔
    private Integer shutterSpeed; // 遮挡速度阈值
    private Integer shutterVideoTime; // 遮挡录像时间
    private Integer shutterCameraNum; // 遮挡拍照张数
    private Integer shutterCameraTime; // 遮挡拍照间隔
    private Integer cameraStrategy; // 主动拍照策略
    private Integer timingCamera; // 定时拍照时间间隔
    private Integer fixedCamera; // 定距拍照距离间隔
    private Integer cameraNum; // 单次主动拍照张数
    private Integer cameraTime; // 单次主动拍照时间间隔
    private Integer identTime; // 驾驶员身份识别触发
    private Integer identVideoTime; // 驾驶员身份识别录像时间
    private Integer identCameraNum; // 驾驶员身份识别拍照张数
    private Integer identCameraTime; // 驾驶员身份识别拍照间隔
    private Integer checkIdentVideoTime; // 驾驶员身份校验录像时间
    private Integer checkIdentCameraNum; // 驾驶员身份校验拍照张数
    private Integer checkIdentCameraTime; // 驾驶员身份校验拍照间隔
    /**
     * Two trailing reserved bytes, consumed only to finish the parameter.
     */
    private byte[] reserve; // 保留
}
