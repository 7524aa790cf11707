/*
 * Applies an offset formula to WGS-84 coordinates inside a fixed longitude and latitude box and
 * returns other points unchanged. The long overload scales from millionths of a degree and rounds
 * to 6 places through MathUtil.
 */
package com.zw.common.utils;

/**
 * WGS-84 坐标转 GCJ-02(国测局)坐标, 中国境外不偏移
 */
public class GpsDataTranslate {
    /**
     * Semi-major axis in metres and first eccentricity squared of the ellipsoid the formula uses.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /** 纬度、经度(×10^6) 转 GCJ-02 {纬度, 经度}, 保留 6 位小数 */
    public static Double[] transform(long latitude, long longitude) {
        double[] r = transform(latitude / 1e6, longitude / 1e6);
        return new Double[] {MathUtil.formatLatLonDouble(r[0]), MathUtil.formatLatLonDouble(r[1])};
    }

    /** 纬度、经度(度) 转 GCJ-02 {纬度, 经度} */
    public static double[] transform(double lat, double lon) {
        // The test is a rectangle rather than a border, so points in neighbouring regions inside
        // the box are still shifted.
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[] {lat, lon};
        }
        // Polynomial and sine terms work on offsets from 105°E, 35°N.
        double x = lon - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
            + common(x) + (20.0 * sin(y) + 40.0 * sin(y / 3.0)) * 2.0 / 3.0
            + (160.0 * sin(y / 12.0) + 320.0 * sin(y / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
            + common(x) + (20.0 * sin(x) + 40.0 * sin(x / 3.0)) * 2.0 / 3.0
            + (150.0 * sin(x / 12.0) + 300.0 * sin(x / 30.0)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // Turns the latitude term into degrees using the meridian radius of curvature at this
        // latitude. The next line does the same for longitude with the parallel's radius, which
        // scales with cos(lat).
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[] {lat + dLat, lon + dLon};
    }

    private static double common(double x) {
        return (20.0 * sin(6.0 * x) + 20.0 * sin(2.0 * x)) * 2.0 / 3.0;
    }

    /**
     * The argument is in units of π, so sin(0.5) is 1.
     */
    private static double sin(double v) {
        return Math.sin(v * Math.PI);
    }
}
