/*
 * One Wi-Fi hotspot entry, used as the element type of WifisData lists.
 */
package com.zw.common.domain.t808.body;

import lombok.Data;

/** WIFI热点信息 */
@Data
public class WiFiMsg {
    private String mac; // MAC地址
    private Integer rssi; // 信号强度
}
