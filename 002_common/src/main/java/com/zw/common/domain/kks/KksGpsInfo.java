/*
 * Decoded position record that keeps two coordinate pairs, latitude/longitude and
 * originalLatitude/originalLongitude, and an already composed 808 status word; boxed fields stay
 * null until set.
 */
package com.zw.common.domain.kks;

import lombok.Data;

/**
 * 康凯斯GPS定位数据
 */
@Data
public class KksGpsInfo {
    private String time;// GPS时间 yyMMddHHmmss
    private String uploadTime;// 接收时间
    private Integer satelliteNumber;// 卫星数
    private Double latitude;
    private Double longitude;
    private Double originalLatitude;
    private Double originalLongitude;
    private Integer locationType;// 定位类型
    private Integer speed;// 速度
    private Long status;// 808状态字
    private Double direction;// 方向
    /**
     * Upper-case names make Lombok generate getMCC, getMNC, getLAC and getACC accessors.
     */
    private Integer MCC;
    private Integer MNC;
    private Integer LAC;
    private Integer cellID;
    private Integer ACC;
    private Integer reportingModel;// 上报模式
    private Integer supplements;// 补传标识
    private Double mileage;// 里程
    private Integer signalStrength;// 信号强度
}
