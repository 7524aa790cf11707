/*
 * Maps one split T3-style location body, field by field, into a BdGpsInfo. Latitude and longitude
 * are replaced by the two values from GpsDataTranslate.transform when both parse as numbers.
 * Subclasses build on the populated object.
 */
package com.zw.protocol.bd.coder.decoder;

import com.zw.common.domain.bd.body.BdGpsInfo;
import com.zw.common.utils.GpsDataTranslate;

/**
 * T3 基本位置: 用户ID,T3,时间(yyyy-MM-dd HH:mm:ss),电压,信号,定位类型,卫星数,经度半球,经度,纬度半球,纬度,高度,方向,速度
 */
public class DeBasicLocationInfo {
    /**
     * Protected so that subclasses can add fields after this constructor has filled it.
     */
    protected BdGpsInfo info = new BdGpsInfo();

    /**
     * msgbd must hold at least 14 fields, indexes 0 through 13, or an
     * ArrayIndexOutOfBoundsException escapes.
     */
    public DeBasicLocationInfo(String[] msgbd, int crcFlag) {
        info.setFlag(crcFlag);
        info.setUserCode(msgbd[0]);
        info.setProtocolType(msgbd[1]);
        info.setVtime(msgbd[2]);
        info.setBatteryVoltage(msgbd[3]);
        info.setSignalStrength(msgbd[4]);
        info.setLocationType(msgbd[5]);
        info.setSatellitesNumber(msgbd[6]);
        // The raw coordinates are stored first so that they survive if the transform below fails.
        info.setLatitudeHemisphere(msgbd[9]);
        info.setLatitude(msgbd[10]);
        info.setLongitude(msgbd[8]);
        try {
            double[] latLng = GpsDataTranslate.transform(Double.parseDouble(msgbd[10]), Double.parseDouble(msgbd[8]));
            info.setLatitude(String.valueOf(latLng[0]));
            info.setLongitude(String.valueOf(latLng[1]));
        } catch (NumberFormatException e) {
            // 未定位: 保留原值
        }
        info.setAltitude(msgbd[11]);
        info.setBearing(msgbd[12]);
        info.setSpeed(msgbd[13]);
    }

    public Object getBody() {
        return info;
    }
}
