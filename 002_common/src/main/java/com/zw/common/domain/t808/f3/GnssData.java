package com.zw.common.domain.t808.f3;

import lombok.Data;

/** GNSS模块状态(参数0xF904) */
@Data
public class GnssData {
    private Integer id; // 外设id
    /**
     * len is stored as received; nothing here checks it against the fields that follow.
     */
    private Integer len; // 长度
    private Integer status; // 状态
    private Integer signalStrength; // 信号强度
    private Integer networkType; // 网络类型
    private Integer simStatus; // SIM卡状态
}
