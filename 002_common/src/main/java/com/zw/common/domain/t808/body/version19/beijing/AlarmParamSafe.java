package com.zw.common.domain.t808.body.version19.beijing;

import lombok.Data;

/** 主动安全报警参数(0xF511-0xF529,0xFF00-0xFF02) */
@Data
public class AlarmParamSafe {
    /**
     * One class covers the whole ID range, so fields a given parameter does not carry stay null.
     * Unlike the message bodies here, it does not implement T808MsgBody.
     */
    private Integer level; // 报警等级
    private Integer alarmVolume; // 报警提示音量
    private Integer voiceBroadcast; // 语音播报
    private Integer videoTime; // 录像时长
    private Integer videoResolution; // 视频分辨率
    private Integer cameraNum; // 拍照张数
    private Integer cameraResolution; // 拍照分辨率
    private Integer cameraTime; // 拍照间隔
    private Integer speedThreshold; // 速度阈值
    private Integer durationThreshold; // 持续时间阈值
    private String macAddress; // MAC地址
    private String manufacturerId; // 制造商ID
    private String deviceModelNumber; // 终端型号
}
