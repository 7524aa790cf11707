/*
 * Alarm-type report holding zero or more position blocks plus mileage and signal strength strings.
 */
package com.zw.common.domain.gv.body;

import lombok.Data;

import java.util.List;

/**
 * 移为报警类位置上报(GTTOW/GTSOS/GTSPD 等)
 */
@Data
public class AlarmConfiguration {
    private List<GpsGvPosition> positions;
    private String mileage;// 里程(km)
    private String csqrssi;// 信号强度
}
