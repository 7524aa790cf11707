package com.zw.common.domain.t808.body.f3;

import lombok.Data;

/**
 * 单个轮胎信息
 */
@Data
public class TyreInfo {
    /**
     * number identifies the tyre within TyreInfos.list; pressure and temperature are Doubles.
     */
    private Integer number;// 轮胎编号
    private Integer alarm;// 报警状态
    private Double pressure;// 胎压
    private Double temperature;// 温度
    private Integer electric;// 电量
    private Integer keep;// 保留
}
