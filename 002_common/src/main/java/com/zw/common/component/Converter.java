/*
 * Formats a Date as text; a new SimpleDateFormat is built per call because that class is not
 * thread-safe to share.
 */
package com.zw.common.component;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期转换
 */
public class Converter {

    /** yyyy-MM-dd HH:mm:ss */
    public static String toString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
