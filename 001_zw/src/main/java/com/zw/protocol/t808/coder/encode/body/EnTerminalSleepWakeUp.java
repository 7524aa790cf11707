/*
 * Encodes terminal sleep and wake-up settings: four single-byte settings, then eight two-byte BCD
 * times.
 */
package com.zw.protocol.t808.coder.encode.body;

import com.zw.common.domain.t808.body.TerminalSleepWakeUp;
import com.zw.common.utils.CoderUtil;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x9401 终端休眠唤醒(布局同 JT/T 1078 参数 0x007C): 唤醒模式, 唤醒条件, 定时唤醒日, 启用标志 BYTE, 4 组唤醒/关闭时间 BCD[2]
 */
public class EnTerminalSleepWakeUp extends T808EnCodeBody {
    private final TerminalSleepWakeUp wakeUp;

    public EnTerminalSleepWakeUp(TerminalSleepWakeUp wakeUp) {
        this.wakeUp = wakeUp;
    }

    @Override
    public ByteBuf getBuf() {
        // Capacity 20 is 4 single bytes plus 8 times of 2 BCD bytes each, so the buffer does not
        // grow when each BCD call returns its 2 requested bytes.
        ByteBuf body = Unpooled.buffer(20);
        body.writeByte(wakeUp.getWakeupMode());
        body.writeByte(wakeUp.getWakeupCondition());
        body.writeByte(wakeUp.getWakeupTime());
        body.writeByte(wakeUp.getWakeupTimeFlag());
        // The array fixes the order on the wire: start then close time for period 1, then periods
        // 2, 3 and 4. Reordering it would swap fields for the terminal.
        String[] times = {wakeUp.getWakeupTime1(), wakeUp.getWakeupClose1(), wakeUp.getWakeupTime2(), wakeUp.getWakeupClose2(),
            wakeUp.getWakeupTime3(), wakeUp.getWakeupClose3(), wakeUp.getWakeupTime4(), wakeUp.getWakeupClose4()};
        for (String time : times) {
            body.writeBytes(CoderUtil.stringToBcd(time, 2));
        }
        return body;
    }
}
