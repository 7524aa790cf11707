/*
 * Blind-spot alarm attachment: alarm type, media count, alarm signs and a list of media entries.
 */
package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.adas.AlarmSign;
import java.util.List;
import lombok.Data;

/** 盲区监测报警附加信息(0xE4) */
@Data
public class DeadZone {
    private Integer alarmType; // 报警类型
    private Integer mediaCount; // 多媒体数量
    private List<AlarmSign> alarmSigns; // 报警标识(中位)
    private List<MediaInfo> mediaInfo; // 多媒体信息
}
