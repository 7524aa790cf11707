package com.zw.common.domain.kks;

import lombok.Data;

/**
 * 康凯斯围栏报警数据
 */
@Data
public class EnclosureAlarm {
    private Long alarm;// 报警
    private Integer speed;// 速度
    /**
     * Two-digit year, like KksGpsInfo.time. Coordinates and mileage are Doubles.
     */
    private String time;// GPS时间 yyMMddHHmmss
    private Double latitude;
    private Double longitude;
    private Double originalLatitude;
    private Double originalLongitude;
    private Double direction;// 方向
    /**
     * Boxed Long, so it is null when absent rather than 0.
     */
    private Long status;// 808状态字
    private Integer locationType;// 定位类型
    private Double mileage;// 里程
}
