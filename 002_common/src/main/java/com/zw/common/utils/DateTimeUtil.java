/*
 * Converts between epoch timestamps, in milliseconds or seconds, and compact date strings, and
 * answers whether a time falls today or whether now lies inside a range. Most conversions go
 * through LocalDateTime in the system default zone with one of the shared formatters. Only
 * getEpochTime and getSecondTime read strings as fixed GMT+8, through zoneFormatter. The
 * String-to-timestamp converters catch every failure and return 0, while the GMT+8 parsers let
 * exceptions reach the caller.
 */
package com.zw.common.utils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

import org.springframework.util.Assert;

public class DateTimeUtil {
    /**
     * Bound to GMT+8, so the same yyMMddHHmmss string gives a different instant here than through
     * YY_MM_DD_HH_MM_SS_DTF whenever the system zone is not GMT+8.
     */
    private static final DateTimeFormatter zoneFormatter= DateTimeFormatter.ofPattern("yyMMddHHmmss").withZone(ZoneId.of("GMT+8"));

    static String TIME_FORMT_YY_MM_DD_HH_MM_SS = "yyMMddHHmmss";

    static String TIME_FORMT_YYYY_MM_DD = "yyyyMMdd";

    static String TIME_FORMT_MM_DD_HH_MM_SS = "MM-dd HH:mm:ss";

    /**
     * With the two-digit "yy" pattern, formatting keeps only the last two digits of the year, and
     * parsing maps the two digits into 2000–2099.
     */
    static DateTimeFormatter YY_MM_DD_HH_MM_SS_DTF = DateTimeFormatter.ofPattern(TIME_FORMT_YY_MM_DD_HH_MM_SS);

    static DateTimeFormatter YYYY_MM_DD_DTF = DateTimeFormatter.ofPattern(TIME_FORMT_YYYY_MM_DD);

    static DateTimeFormatter MM_DD_HH_MM_SS_DTF = DateTimeFormatter.ofPattern(TIME_FORMT_MM_DD_HH_MM_SS);

    /**
     * 时间戳转 yyMMddHHmmss 格式
     * @param timeStamp 时间戳
     * @return yyMMddHHmmss 格式字符串
     */
    public static String getTimsStampToyymmddhhmmss(long timeStamp) {
        Assert.notNull(timeStamp, "time is null");
        // timeStamp is read as epoch milliseconds; a seconds value passed here would be treated as
        // milliseconds.
        Instant instant = Instant.ofEpochMilli(timeStamp);
        ZoneId zone = ZoneId.systemDefault();
        return LocalDateTime.ofInstant(instant, zone).format(YY_MM_DD_HH_MM_SS_DTF);
    }


    /**
     * 当前时间戳转 yyMMddHHmmss 格式
     * @return yyMMddHHmmss 格式字符串
     */
    public static String  getNowTimeToyymmddhhmmss(){
        Instant instant = Instant.ofEpochMilli(System.currentTimeMillis());
        ZoneId zone = ZoneId.systemDefault();
        return LocalDateTime.ofInstant(instant, zone).format(YY_MM_DD_HH_MM_SS_DTF);
    }

    /**
     * 当前时间戳转 MM-dd HH:mm:ss 格式
     * @return MM-dd HH:mm:ss 格式字符串
     */
    public static String  getNowTimeTommddhhmmss(){
        Instant instant = Instant.ofEpochMilli(System.currentTimeMillis());
        ZoneId zone = ZoneId.systemDefault();
        return LocalDateTime.ofInstant(instant, zone).format(MM_DD_HH_MM_SS_DTF);
    }

    /**
     * 时间戳转 yyyyMMdd
     * @param timeStamp 时间戳
     * @return yyyyMMdd 格式字符串
     */
    public static String getTimsStampToyyyymmdd(Long timeStamp) {
        // A null Long fails here with IllegalArgumentException. Otherwise only the calendar date
        // in the system zone is kept, so every instant within the same local day gives the same
        // string.
        Assert.notNull(timeStamp, "time is null");
        Instant instant = Instant.ofEpochMilli(timeStamp);
        ZoneId zone = ZoneId.systemDefault();
        return LocalDateTime.ofInstant(instant, zone).format(YYYY_MM_DD_DTF);
    }

    /**
     * 时间戳转 MM-dd HH:mm:ss
     * @param timeStamp 时间戳
     * @return MM-dd HH:mm:ss 格式字符串
     */
    public static String getTimsStamp(long timeStamp) {
        Assert.notNull(timeStamp, "time is null");
        Instant instant = Instant.ofEpochMilli(timeStamp);
        ZoneId zone = ZoneId.systemDefault();
        return LocalDateTime.ofInstant(instant, zone).format(MM_DD_HH_MM_SS_DTF);
    }


    /**
     * yyyyMMdd 转 时间戳
     * @param time yyyyMMdd 格式字符串
     * @return 时间戳
     */
    public static Long convertTimeyyyymmddToLong(String time) {
        try {
            Assert.notNull(time, "time is null");
            DateTimeFormatter ftf = DateTimeFormatter.ofPattern(TIME_FORMT_YYYY_MM_DD);
            // The string carries no time, so the result is local midnight of that day. A malformed
            // or null input falls to the catch and yields 0L.
            LocalDateTime parse = LocalDate.parse(time, ftf).atStartOfDay();
            return LocalDateTime.from(parse)
                    .atZone(ZoneId.systemDefault())
                    .toInstant()
                    .toEpochMilli();
        } catch (Exception ex) {
            return 0L;
        }
    }

    /**
     * yyMMddHHmmss 转 秒时间戳
     * @param time yyMMddHHmmss 格式字符串
     * @return 秒时间戳
     */
    public static Long convertToSecondTimestamp(String time) {
        try {
            Assert.notNull(time, "time is null");
            LocalDateTime parse = LocalDateTime.parse(time, YY_MM_DD_HH_MM_SS_DTF);
            // The milliseconds are divided by 1000 in integer arithmetic, so the result is whole
            // seconds. Parse failures return 0L, as in the other converters.
            return LocalDateTime.from(parse)
                    .atZone(ZoneId.systemDefault())
                    .toInstant()
                    .toEpochMilli()/1000;
        } catch (Exception ex) {
            return 0L;
        }
    }


    /**
     * yyMMddHHmmss 转 毫秒时间戳
     * @param time yyMMddHHmmss 格式字符串
     * @return 毫秒时间戳
     */
    public static Long convertToTimestamp(String time) {
        try {
            Assert.notNull(time, "time is null");
            LocalDateTime parse = LocalDateTime.parse(time, YY_MM_DD_HH_MM_SS_DTF);
            return LocalDateTime.from(parse)
                    .atZone(ZoneId.systemDefault())
                    .toInstant()
                    .toEpochMilli();
        } catch (Exception ex) {
            return 0L;
        }
    }

    /**
     * 获取当前秒时间戳
     * @return 秒时间戳
     */
    public static Long  getNowSecondTimestamp(){
        // Delegates to SystemTimeClock and returns its value unchanged.
        return SystemTimeClock.nowSecondTimestamp();
    }

    /**
     * 获取当前毫秒时间戳
     * @return 毫秒时间戳
     */
    public static Long  getNowTimestamp(){
        return SystemTimeClock.nowTimestamp();
    }


    /**
     * 把yyMMddHHmmss(GMT+8)转化为毫秒
     */
    public static long getEpochTime(String time){
        // Unlike convertToTimestamp there is no try/catch, so a malformed string throws
        // DateTimeParseException and a null one throws NullPointerException to the caller.
        return ZonedDateTime.parse(time,zoneFormatter).toInstant().toEpochMilli();
    }

    /**
     * 把yyMMddHHmmss(GMT+8)转化为秒
     */
    public static long getSecondTime(String time){
        return ZonedDateTime.parse(time,zoneFormatter).toInstant().getEpochSecond();
    }


    /**
     * 判断一个秒时间戳是否为今天
     */
    public static boolean isToday(Long time) {
        // time is in seconds and is scaled by 1000 before formatting. Both sides are compared as
        // yyyyMMdd strings in the system zone, so 23:59:59 and the next day's 00:00:00 differ. A
        // null time throws NullPointerException on unboxing.
        return Objects.equals(getTimsStampToyyyymmdd(System.currentTimeMillis()),
                getTimsStampToyyyymmdd(time*1000));
    }
    /**
     * 判断一个yyMMddHHmmss格式的时间是否晚于今天零点
     */
    public static boolean isToday(String time) {
        try {
            // The string is read as GMT+8 by getSecondTime and then compared with today's midnight
            // in the system zone from getTodayFirstTime. Exactly midnight is not counted because
            // the test is strict.
            long targetTime = getSecondTime(time);
            return (targetTime>getTodayFirstTime());
        } catch (Exception ex) {
            // Any parse failure, including a null string, reports false rather than throwing.
            return Boolean.FALSE;
        }
    }

    /**
     * 以当前的年月日和自定义的时分秒 返回 LocalDateTime 格式的日期
     * @param hour 时
     * @param minute 分
     * @param second 秒
     */
    public static LocalDateTime getDateTime(int hour,int minute,int second){
        //获取对应时分秒的时间对象
        LocalTime localTime = LocalTime.of(hour, minute, second);
        //当前日期的时间
        LocalDateTime localDateTime = LocalDateTime.of(LocalDate.now(), localTime);

        // LocalTime.of rejects out-of-range parts, such as hour 24, with DateTimeException. The
        // date comes from the system clock and zone at call time.
        return localDateTime;
    }

    // 今天零点的秒时间戳
    public static Long getTodayFirstTime(){
        // Today's 00:00:00 from getDateTime is placed in the system zone and reduced to epoch
        // seconds, the same unit getSecondTime returns for isToday(String).
        return getDateTime(0,0,0).atZone(ZoneId.systemDefault()).toInstant().getEpochSecond();
    }
    /**
     * 验证当前时间是否在开始时间和结束时间的区间内
     */
    public static boolean  getDateTime(LocalDateTime beginTime, LocalDateTime endTime){
        //获取当前时间
        LocalDateTime nowDateTime = LocalDateTime.now();
        //判断当前时间在不在  开始时间和结束时间的区间内
        boolean beginFlage = nowDateTime.isAfter(beginTime);
        boolean endFlage = nowDateTime.isBefore(endTime);
        // Both bounds are exclusive, so the result is false when now equals beginTime or endTime.
        // When endTime is not after beginTime, no moment qualifies.
        return beginFlage&&endFlage;

    }
}
