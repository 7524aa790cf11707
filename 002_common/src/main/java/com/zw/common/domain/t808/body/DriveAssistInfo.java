/*
 * Driver-assist alarm attachment: event, level, front-vehicle speed and distance as Double, road
 * sign recognition data, and the alarm signs and media entries tied to the alarm.
 */
package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.adas.AlarmSign;
import java.util.List;
import lombok.Data;

/** 驾驶辅助报警附加信息(0xE1) */
@Data
public class DriveAssistInfo {
    private Long warnId; // 报警ID
    private Long alarmEvent; // 报警/事件
    private Integer level; // 报警级别
    private Double frontVehicleSpeed; // 前车车速
    private Double frontVehicleDistance; // 前车/行人距离
    private Integer roadMarkings; // 道路标志识别类型
    private Integer roadMarkingsData; // 道路标志识别数据
    private Integer mediaCount; // 多媒体数量
    private List<AlarmSign> alarmSigns; // 报警标识(中位)
    private List<MediaInfo> mediaInfo; // 多媒体信息
}
