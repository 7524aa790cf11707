/*
 * Position report: a list of position blocks plus mileage, signal and device status, all as
 * strings.
 */
package com.zw.common.domain.gv.body;

import lombok.Data;

import java.util.List;

/**
 * 移为位置上报(GTFRI 等)
 */
@Data
public class GvGpsInfo {
    private List<GpsGvPosition> positions;
    private String mileage;// 里程(km)
    private String csqrssi;// 信号强度
    private String deviceStatus;// 设备状态
}
