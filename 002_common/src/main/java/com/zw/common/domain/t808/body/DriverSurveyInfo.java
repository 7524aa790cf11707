/*
 * Driver-state alarm attachment sharing the warning ID, event, level and media layout of the
 * driver-assist type, with fatigue level in place of road and vehicle data.
 */
package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.adas.AlarmSign;
import java.util.List;
import lombok.Data;

/** 驾驶员状态监测报警附加信息(0xE2) */
@Data
public class DriverSurveyInfo {
    private Long warnId; // 报警ID
    private Long alarmEvent; // 报警/事件
    private Integer level; // 报警级别
    private Integer fatigueLevel; // 疲劳程度
    private Integer mediaCount; // 多媒体数量
    private List<AlarmSign> alarmSigns; // 报警标识(中位)
    private List<MediaInfo> mediaInfo; // 多媒体信息
}
