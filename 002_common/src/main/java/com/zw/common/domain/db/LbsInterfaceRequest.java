/*
 * Request parameters for a positioning call; the defaults describe a non-CDMA GSM cell request
 * with JSON output.
 */
package com.zw.common.domain.db;

import lombok.Data;

/**
 * 高德智能硬件定位请求参数
 */
@Data
public class LbsInterfaceRequest {
    private String key;
    /** 0 基站, 1 WiFi */
    private Integer accessWay;
    private String imei;
    private Integer isCdma = 0;
    /** 无线网络类型 */
    private String wirelessType = "GSM";
    /** 接入基站 */
    private String accessInfo;
    /** 周边基站 */
    private String vicinityInfo;
    /** WiFi列表 mac,-rssi|... */
    private String wifiMacInfo;
    private String formatType = "json";
}
