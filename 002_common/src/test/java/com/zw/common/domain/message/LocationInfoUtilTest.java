package com.zw.common.domain.message;

import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.MonitorInfo;
import com.zw.common.domain.t808.body.T808GpsInfo;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import org.junit.jupiter.api.Test;

/** LocationInfoUtil: a T808GpsInfo becomes a location; clickReissue's limits for old and future GPS times. */
class LocationInfoUtilTest {

    private static String gpsTime(long secondsFromNow) {
        return ZonedDateTime.now(ZoneId.of("Asia/Shanghai")).plusSeconds(secondsFromNow).format(DateTimeFormatter.ofPattern("yyMMddHHmmss"));
    }

    @Test
    void t808LocationCarriesPositionAndAttachedItems() {
        T808GpsInfo gps = new T808GpsInfo();
        gps.setTime(gpsTime(0));
        gps.setLatitude(39.9);
        gps.setLongitude(116.4);
        gps.setSpeed(60.5);
        gps.setAltitude(50);
        gps.setDirection(90);
        gps.setAlarm(1L);
        gps.setProtocolType("1");
        JSONObject mileage = new JSONObject();
        mileage.put("gpsAttachInfoID", 1);
        mileage.put("mileage", 1234.5);
        JSONObject satellites = new JSONObject();
        satellites.put("gpsAttachInfoID", 49);
        satellites.put("GNSSNumber", 9);
        gps.getGpsAttachInfoList().add(mileage);
        gps.getGpsAttachInfoList().add(satellites);
        MonitorInfo monitor = new MonitorInfo();

        LocationInfo info = LocationInfoUtil.getT808Location(gps, monitor);
        assertEquals(39.9, info.getLatitude());
        assertEquals(116.4, info.getLongitude());
        assertEquals(60.5, info.getGpsSpeed());
        assertEquals(90.0, info.getDirection());
        assertEquals(1234.5, info.getGpsMileage());
        assertEquals(9, info.getSatellitesNumber());
        assertSame(monitor, info.getMonitorInfo());
    }

    @Test
    void clickReissueMarksOldRejectsFarFuture() {
        T808GpsInfo now = new T808GpsInfo();
        now.setTime(gpsTime(0));
        assertTrue(LocationInfoUtil.clickReissue(now));
        assertEquals(0, now.getReissue());

        T808GpsInfo old = new T808GpsInfo();
        old.setTime(gpsTime(-LocationInfoUtil.THAN_SYSTEM_TIME_REISSUE - 60));
        assertTrue(LocationInfoUtil.clickReissue(old));
        assertEquals(1, old.getReissue());

        T808GpsInfo future = new T808GpsInfo();
        future.setTime(gpsTime(700));
        assertFalse(LocationInfoUtil.clickReissue(future));

        T808GpsInfo bad = new T808GpsInfo();
        bad.setTime("not a time");
        assertFalse(LocationInfoUtil.clickReissue(bad));
    }
}
