/*
 * Vehicle location record carried in 809 messages. It keeps the fix time both as date and time
 * parts and as the GPSTime string, plus coordinates, two speeds, mileage, heading, altitude,
 * status and alarm bits, an optional raw 808 location block with its length, a fastjson array of
 * attached info, and up to three platform-code and alarm-state pairs.
 */
package com.zw.common.domain.t809.body.module;

import com.alibaba.fastjson.JSONArray;
import lombok.Data;

/**
 * 809 车辆定位信息(GNSS_DATA)
 */
@Data
public class VehicleGps {
    private Integer excrypt;// 是否加密
    /**
     * Date and time parts of the fix, held alongside the GPSTime string.
     */
    private Integer day;
    private Integer month;
    private Integer year;
    private Integer hour;
    private Integer minute;
    private Integer second;
    private String GPSTime;// 定位时间
    private Double lon;// 经度(1E-6度)
    private Double lat;// 纬度(1E-6度)
    private Integer vec1;// 卫星速度
    private Integer vec2;// 行驶记录速度
    private Long vec3;// 累计里程
    private Integer direction;// 方向
    private Integer altitude;// 海拔
    private Long state;// 状态
    private Long alarm;// 报警
    private Integer dataLength;// 808位置数据长度(2019)
    private byte[] gnssData;// 808位置数据(2019)
    private JSONArray gpsAttachInfoList;// 附加信息
    private String platFormId1;// 监控平台唯一编码
    private Long alarm1;// 报警状态
    /**
     * Second and third platform codes and alarm states, paired the same way as platFormId1 and
     * alarm1.
     */
    private String platFormId2;
    private Long alarm2;
    private String platFormId3;
    private Long alarm3;
}
