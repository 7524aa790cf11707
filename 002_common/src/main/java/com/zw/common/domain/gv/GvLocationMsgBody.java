package com.zw.common.domain.gv;

import lombok.Data;

/**
 * 移为位置数据
 */
@Data
public class GvLocationMsgBody {
    /**
     * Every field is text, including numbers, and has no default.
     */
    private String latitude;
    private String longitude;
    private String originalLatitude;
    private String originalLongitude;
    private String altitude;// 海拔
    private String direction;// 方向
    private String speed;// 速度
    private String mileage;// 里程
    /**
     * time has a four-digit year but uploadTime a two-digit one, so they can't be parsed with one
     * pattern.
     */
    private String time;// GPS时间 yyyyMMddHHmmss
    private String uploadTime;// 接收时间 yyMMddHHmmss
    private String status;// 设备状态
    private String alarm;// 报警
    private String locationType;// 定位类型
    private String signalStrength;// 信号强度
    private String batteryElectricity;// 电池电量
    private String batteryVoltage;// 电池电压
    private String terminalVersion;// 终端型号
    private String vehicleId;// 监控对象ID
    private String uniqueID;// IMEI
}
