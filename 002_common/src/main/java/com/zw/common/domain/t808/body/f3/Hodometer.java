package com.zw.common.domain.t808.body.f3;

import lombok.Data;

/**
 * 行程里程数据(0xE5)
 */
@Data
public class Hodometer extends F3Sensor {
    /**
     * VinData uses the same field name, hodometerphase.
     */
    private Integer hodometerphase;// 行程阶段
    private Long hodometerNumber;// 行程编号
    /**
     * startTime is a string while the durations are Integers with no unit fixed here.
     */
    private String startTime;// 开始时间
    private Integer hodometerDuration;// 行程时长
    private Integer runDuration;// 行驶时长
    private Double runMileage;// 行驶里程
    private Integer idlingCount;// 怠速次数
    private Integer idlingTime;// 怠速时长
    private Double allOilMouse;// 总油耗
    private Double runOilMouse;// 行驶油耗
    private Double idlingOilMouse;// 怠速油耗
    private Integer speedUpCount;// 急加速次数
    private Integer speedCutCount;// 急减速次数
    private Integer wheelCount;// 急转弯次数
    private Integer brakeCount;// 刹车次数
    private Integer clutchCount;// 离合次数
    /**
     * A String, unlike the byte[] reserved fields in other classes.
     */
    private String reserve;// 保留
}
