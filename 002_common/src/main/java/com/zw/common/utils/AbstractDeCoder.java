/*
 * Base class for 808 decoders that offers shared static helpers for reading a 6-byte timestamp and
 * a satellite count from a ByteBuf.
 */
package com.zw.common.utils;

import io.netty.buffer.ByteBuf;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 808  部标解码,转数据库公共父类
 */
public abstract class AbstractDeCoder {

    /**
     * SimpleDateFormat is not thread-safe, so this single shared instance is used only inside
     * synchronized(format).
     */
    private static SimpleDateFormat format =new SimpleDateFormat("yyMMddHHmmss");

    /**
     * 读取6字节时间 (yyMMddHHmmss), agreement大于0时加8小时; 解析失败返回当前时间
     */
    protected static String getTime(ByteBuf in,int agreement){
        StringBuilder time = new StringBuilder();
        try {
            for (int i = 0; i < 6; i++) {
                Integer btime = CoderUtil.getByte(in);
                // Each of the 6 values is padded to two decimal digits, e.g. 5 becomes "05",
                // giving a 12-character yyMMddHHmmss string.
                if (btime < 10){
                    time.append("0");
                }
                time.append(btime);
            }
            if (agreement>0){
                synchronized (format) {
                    // 28800000 ms is 8 hours, so "240101200000" becomes "240102040000".
                    return format.format(new Date(format.parse(time.toString()).getTime()+28800000l));
                }
            }else{
                return time.toString();
            }
        } catch (Exception e) {
            // Any read or parse failure yields the current time, not an error.
            return DateTimeUtil.getNowTimeToyymmddhhmmss();
        }
    }
    /**
     * 获得GPS定位卫星数量
     * @param in 输入数据
     * @return 卫星数量
     */
    protected static int getSatelliteNumber(ByteBuf in){
        String gpsLen = CoderUtil.getBcdString(in,1);
        // Takes the second character of the 1-byte BCD string and reads it as a hex digit, e.g.
        // "0C" gives 12.
        char number = gpsLen.toCharArray()[1];
        return Integer.parseInt(String.valueOf(number),16);
    }
}
