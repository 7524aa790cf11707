/*
 * Maps raw radio readings to small codes: CSQ to a 0 to 4 bar level, and network type to 0 to 3.
 */
package com.zw.common.utils;

/**
 * 无线通信信号强度、网络制式换算
 */
public class SignalStrengthUtil {

    /** CSQ(0-31, 99 未知) 转信号等级 0-4, 无数据为 -1 */
    public static Integer getCsqToLocationLevel(Integer csq) {
        if (csq == null) {
            return -1;
        }
        // Covers 0 and the unknown value 99, both giving level 0.
        if (csq <= 0 || csq > 31) {
            return 0;
        }
        // Bands of five, e.g. 12 gives 2 and 20 or more gives 4.
        return csq < 10 ? 1 : csq < 15 ? 2 : csq < 20 ? 3 : 4;
    }

    /** 网络制式(0 无信号 1 2G 2 3G 3 4G)转信号类型, 未知为 0 */
    public static Integer getSignalType(Integer communicationType) {
        return communicationType == null || communicationType < 0 || communicationType > 3 ? 0 : communicationType;
    }
}
