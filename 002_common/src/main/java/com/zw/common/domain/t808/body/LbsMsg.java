package com.zw.common.domain.t808.body;

import lombok.Data;

/** 基站信息 */
@Data
public class LbsMsg {
    /**
     * Upper-case names make Lombok accessors getMCC, getMNC, getLAC, getCI and getRSSI. dbm and
     * RSSI are separate signal-strength fields.
     */
    private Integer MCC; // 国家代码
    private Integer MNC; // 运营商代码
    private Integer LAC; // 位置区码
    private Integer CI; // 小区ID
    private Integer channelNum; // 信道号
    private Integer stationNum; // 基站识别码
    private Integer dbm; // 信号强度
    private Integer c1; // C1
    private Integer c2; // C2
    private Integer power; // 最大发射功率
    private Integer minLevel; // 最小接入电平
    private Integer tch; // TCH
    private Integer ta; // TA
    private Integer rxqsub; // RXQSUB
    private Integer rxqfull; // RXQFULL
    private String time; // 时间
    private Integer RSSI; // 信号强度
}
