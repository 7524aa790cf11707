package com.zw.common.domain.t808.body.f3;

import lombok.Data;

/** SIM卡流量信息 */
@Data
public class SimCrad extends F3Sensor {
    private Double dayRealValue; // 当日流量
    private Double monthRealValue; // 当月流量
    private Long trafficState; // 流量状态
    /**
     * iccid, imsi and imei are Strings so leading zeros survive; the thresholds below are Doubles.
     */
    private String iccid; // ICCID
    private String imsi; // IMSI
    private String imei; // IMEI
    private Double correctionCoefficient; // 修正系数
    private Double forewarningCoefficient; // 预警系数
    private Double monthThresholdValue; // 月阈值
    private Double dayThresholdValue; // 日阈值
    private Double hourThresholdValue; // 小时阈值
}
