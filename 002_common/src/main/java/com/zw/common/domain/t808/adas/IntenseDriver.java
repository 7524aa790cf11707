package com.zw.common.domain.t808.adas;

import lombok.Data;

/**
 * 激烈驾驶报警参数
 */
@Data
public class IntenseDriver {
    private Long alarmEnable;// 报警使能
    private Integer speedUpTime;// 急加速判断时间
    private Integer speedUpGravity;// 急加速重力加速度阈值
    /**
     * The reserved blocks are zero-filled arrays of 2, 2, 2 and 6 bytes. Keep those lengths when
     * replacing them.
     */
    private byte[] keep1 = new byte[2];// 保留
    private Integer speedDownTime;// 急减速判断时间
    private Integer speedDownGravity;// 急减速重力加速度阈值
    private byte[] keep2 = new byte[2];// 保留
    private Integer swerveTime;// 急转弯判断时间
    private Integer swerveGravity;// 急转弯重力加速度阈值
    private byte[] keep3 = new byte[2];// 保留
    private Integer idlingTime;// 怠速判断时间
    private Integer idlingSpeed;// 怠速车速阈值
    private Integer idlingEngine;// 怠速发动机转速阈值
    private Integer abnormalTime;// 异常熄火判断时间
    private Integer abnormalSpeed;// 异常熄火车速阈值
    private Integer abnormalEngine;// 异常熄火发动机转速阈值
    private Integer neutralGearTime;// 空挡滑行判断时间
    private Integer neutralGearSpeed;// 空挡滑行车速阈值
    private Integer neutralGearEngine;// 空挡滑行发动机转速阈值
    private Integer engineTime;// 发动机超转判断时间
    private Integer engineSpeed;// 发动机超转车速阈值
    private Integer engineOverspeed;// 发动机超转转速阈值
    private byte[] keep4 = new byte[6];// 保留

    /** 报警使能位(按DWORD写出) */
    public int getAlarmEnable() {
        // Replaces the Long getter with an int one, and null gives 0. intValue keeps the low 32
        // bits, so 0x100000003 becomes 3.
        return alarmEnable == null ? 0 : alarmEnable.intValue();
    }
}
