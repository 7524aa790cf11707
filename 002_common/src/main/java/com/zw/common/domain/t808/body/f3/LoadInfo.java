/*
 * Extends F3Sensor with a load reading: weight unit and status, a counter, loaded and total weight
 * and three AD values, with four reserved integers kept between them.
 */
package com.zw.common.domain.t808.body.f3;

import lombok.Data;

/**
 * 载重数据(0x70/0x71)
 */
@Data
public class LoadInfo extends F3Sensor {
    private Integer unit;// 重量单位
    private Integer status;// 载重状态
    private Integer reservedItem1;
    private Integer countNum;// 计数
    private Integer reservedItem2;
    private Double loadWeight;// 载重重量
    private Double weight;// 重量
    private Double weightAd;// 重量AD值
    private Integer reservedItem3;
    private Double originalAd;// 原始AD值
    private Integer reservedItem4;
    private Double floatAd;// 浮动AD值
}
