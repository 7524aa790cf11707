package com.zw.common.domain.t808.body;

import lombok.Data;

/** 胎压监测参数(0xF0E3/0xF3E3/0xF366) */
@Data
public class TyreParam {
    private Integer compensatingEnable; // 温度补偿使能
    private Integer smoothing; // 平滑系数
    private Integer automaticUploadTime; // 自动上传时间
    private Integer compensationFactorK; // 输出修正系数K
    private Integer compensationFactorB; // 输出修正常数B
    private byte[] keep1; // 保留
    /**
     * number is the tyre count; tyreNumber is a model string, not a count.
     */
    private Integer number; // 轮胎数
    private String tyreNumber; // 轮胎规格型号
    /**
     * The pressure thresholds are plain Integers, and unit decides how to read them.
     */
    private Integer unit; // 胎压单位
    private Integer pressure; // 正常胎压值
    private Integer pressureThreshold; // 胎压不平衡门限
    private Integer slowLeakThreshold; // 慢漏气门限
    private Integer lowPressure; // 低压阈值
    private Integer heighPressure; // 高压阈值
    private Integer highTemperature; // 高温阈值
    private Integer electricityThreshold; // 电压阈值
    private Integer uploadTime; // 定时上报时间间隔
    private byte[] keep2; // 保留
}
