/*
 * Cell-only report: a list of cells with signal, send time and IMEI kept as strings.
 */
package com.zw.common.domain.gv.body;

import lombok.Data;

import java.util.List;

/**
 * 移为基站上报(GTGSM/GTLBS)
 */
@Data
public class GvLbsInfo {
    private List<GpsGvLbs> lbs;
    private String csqrssi;// 服务小区信号
    private String sendTime;// 发送时间(北京时间 yyyyMMddHHmmss)
    private String uniqueID;// IMEI
}
