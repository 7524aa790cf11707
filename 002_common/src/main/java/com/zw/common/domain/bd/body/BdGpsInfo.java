package com.zw.common.domain.bd.body;

import lombok.Data;

/**
 * 北斗位置数据
 */
@Data
public class BdGpsInfo {
    /**
     * A primitive defaulting to 0, the passing value, so an object built without a check still
     * looks valid.
     */
    private int flag;// 校验标识(0:通过)
    private String userCode;// 用户ID
    private String protocolType;// 消息类型
    private String vtime;// 定位时间
    private String uploadtime;// 接收时间
    private String batteryVoltage;// 电池电压
    private String signalStrength;// 信号强度
    private String locationType;// 定位类型
    private String satellitesNumber;// 卫星数
    private String latitudeHemisphere;// 纬度半球
    /**
     * Coordinates stay as unparsed text. The hemisphere is held in a separate field.
     */
    private String latitude;
    private String longitude;
    private String altitude;// 高度
    private String bearing;// 方向
    private String speed;// 速度
    private String message;// 短报文
}
