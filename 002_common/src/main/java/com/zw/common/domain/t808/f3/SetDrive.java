package com.zw.common.domain.t808.f3;

import lombok.Data;

/** 主动安全参数公共头部(驾驶辅助/驾驶员状态监测) */
@Data
public class SetDrive {
    /**
     * Header shared by SetDriveAssist and SetDriverSurvey; getHead fills it, reading the five
     * settings as bytes and the six enable fields as words.
     */
    protected Integer speedThreshold; // 报警判断速度阈值
    protected Integer alarmVolume; // 报警提示音量
    protected Integer sensitivity; // 灵敏度
    protected Integer cameraResolution; // 拍照分辨率
    protected Integer videoResolution; // 视频录制分辨率
    protected Integer eventEnable; // 事件使能
    protected Integer oneLevelAlarmEnable; // 一级报警使能
    protected Integer twoLevelAlarmEnable; // 二级报警使能
    protected Integer oneLevelVoiceEnable; // 一级语音使能
    protected Integer twoLevelVoiceEnable; // 二级语音使能
    protected Integer eventVoiceEnable; // 事件语音使能
}
