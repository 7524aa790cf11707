/*
 * Extends F3Sensor with a Wi-Fi scan: versions, battery, signal quality, a hotspot count and
 * WiFiMsg entries, count set apart from the list.
 */
package com.zw.common.domain.t808.body.f3;

import com.zw.common.domain.t808.body.WiFiMsg;
import lombok.Data;

import java.util.List;

/**
 * WIFI数据(0x09)
 */
@Data
public class WifisData extends F3Sensor {
    private Integer paramVersion;// 参数版本
    private String terminalVersion;// 终端版本
    private Integer electricity;// 电量
    private Integer csq;// 信号强度
    private Integer count;// WIFI数量
    private List<WiFiMsg> wiFiMsg;// WIFI列表
}
