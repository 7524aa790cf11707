package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 终端休眠唤醒模式设置(参数0x007C) */
@Data
public class TerminalSleepWakeUp implements T808MsgBody {
    private Integer wakeupMode; // 休眠唤醒模式
    private Integer wakeupCondition; // 唤醒条件类型
    /**
     * An Integer day setting, unrelated in type to the HHmm strings wakeupTime1 to wakeupTime4.
     */
    private Integer wakeupTime; // 定时唤醒日设置
    private Integer wakeupTimeFlag; // 定时唤醒启用标志
    /**
     * Four fixed pairs, each in HHmm form; for example, 0830 is 08:30.
     */
    private String wakeupTime1; // 时间段1唤醒时间 HHmm
    private String wakeupClose1; // 时间段1关闭时间 HHmm
    private String wakeupTime2; // 时间段2唤醒时间
    private String wakeupClose2; // 时间段2关闭时间
    private String wakeupTime3; // 时间段3唤醒时间
    private String wakeupClose3; // 时间段3关闭时间
    private String wakeupTime4; // 时间段4唤醒时间
    private String wakeupClose4; // 时间段4关闭时间
}
