/*
 * Reads the system wall clock as milliseconds or truncated whole seconds, and formats the current
 * Date through Converter.
 */
package com.zw.common.utils;

import com.zw.common.component.Converter;

import java.util.Date;

/**
 * 系统时钟
 */
public class SystemTimeClock {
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
        return Converter.toString(new Date());
    }
}
