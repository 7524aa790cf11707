package com.zw.common.domain.t808.body.f3;

import lombok.Data;

/** 正反转传感器 */
@Data
public class PositiveNegative extends F3Sensor {
    private Integer spinState; // 旋转状态
    private Long spinDirection; // 旋转方向
    private Long spinSpeed; // 旋转速度
    /**
     * winchTime is a Double while winchRotateTime is a Long; keep the types apart when copying.
     */
    private Double winchTime; // 累计运行时间
    private Long winchCounter; // 累计脉冲数
    private Long winchRotateTime; // 累计旋转时间
}
