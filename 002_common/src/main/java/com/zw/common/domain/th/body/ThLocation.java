package com.zw.common.domain.th.body;

import lombok.Data;

/**
 * 天禾位置数据
 */
@Data
public class ThLocation {
    private Double latitude;
    private Double longitude;
    private Double speed;// 速度
    private Integer direction;// 方向
    private Double mileage;// 里程
    /**
     * GPS time is a yyMMddHHmmss string, while uploadTime has no stated format.
     */
    private String time;// GPS时间 yyMMddHHmmss
    private String uploadTime;// 接收时间
    private String topic;// 设备编号
    private Integer locationType;// 定位类型
}
