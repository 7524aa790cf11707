/*
 * Formats the current instant in UTC as a 12-character yyMMddHHmmss string with a two-digit year.
 */
package com.zw.common.utils;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/**
 * UTC时间
 */
public class GetUTCTimeUtil {
    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyMMddHHmmss");

    /** 当前UTC时间 yyMMddHHmmss */
    public static String getUTCTimeStr() {
        return ZonedDateTime.now(ZoneOffset.UTC).format(FORMAT);
    }
}
