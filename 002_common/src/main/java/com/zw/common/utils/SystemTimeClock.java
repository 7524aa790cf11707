package com.zw.common.utils;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * 系统时钟
 */
public class SystemTimeClock {
    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** 毫秒时间戳 */
    public static long nowTimestamp() {
        return System.currentTimeMillis();
    }

    /** 秒时间戳 */
    public static long nowSecondTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    /** 当前时间 yyyy-MM-dd HH:mm:ss */
    public static String getNowTime() {
        return LocalDateTime.now().format(FORMAT);
    }
}
