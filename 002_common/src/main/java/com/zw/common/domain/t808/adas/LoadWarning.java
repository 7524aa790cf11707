package com.zw.common.domain.t808.adas;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 载重预警
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class LoadWarning {

    /**
     * 空气压缩机质量
     */
    private Integer quality;

    /**
     * 电子扭矩
     */
    private Integer torque;

    /**
     * 左轮胎气压 can1
     */
    private Integer can1;

    /**
     * 右轮胎气压 can2
     */
    private Integer can2;

    /**
     * 车辆行驶方向
     */
    private Integer direction;

    /**
     * 车辆周期
     */
    private Integer cycle;

    /**
     * 车辆平稳度
     */
    private Integer smoothing;
    /**
     * 车辆加速度值
     */
    private Integer accelerationValue;

}
