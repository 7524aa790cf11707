/*
 * Module reporting an alarm: type, alarm time with start and end times, the vehicle's plate and
 * plate colour, a route ID and a free-text description.
 */
package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 上报报警信息(0x1402/0x1403)
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class UpWarn extends MainModule {
    private Integer warnType;//报警类型
    private Long warnTime;//报警时间
    private Long startTime;//开始时间
    private Long endTime;//结束时间
    private String vehicleNo;//车牌号
    private Integer vehicleColor;//车牌颜色
    private Long drvLineId;//线路ID
    private String infoContent;//报警描述
}
