/*
 * Checks clickReissue on GPS times relative to now. A current time is accepted with reissue 0, and
 * a time past the THAN_SYSTEM_TIME_REISSUE age is accepted and marked 1. A time far in the future
 * and an unparseable string are both rejected.
 */
package com.zw.common.domain.message;

import static org.junit.jupiter.api.Assertions.*;

import com.zw.common.domain.t808.body.T808GpsInfo;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import org.junit.jupiter.api.Test;

/** LocationInfoUtil: clickReissue's limits for old and future GPS times. */
class LocationInfoUtilTest {

    private static String gpsTime(long secondsFromNow) {
        // Builds a Beijing-time yyMMddHHmmss string shifted by the given seconds from now.
        return ZonedDateTime.now(ZoneId.of("Asia/Shanghai")).plusSeconds(secondsFromNow).format(DateTimeFormatter.ofPattern("yyMMddHHmmss"));
    }

    @Test
    void clickReissueMarksOldRejectsFarFuture() {
        T808GpsInfo now = new T808GpsInfo();
        now.setTime(gpsTime(0));
        assertTrue(LocationInfoUtil.clickReissue(now));
        assertEquals(0, now.getReissue());

        T808GpsInfo old = new T808GpsInfo();
        // The 60 extra seconds keep the case clear of the limit despite time passing during the
        // test.
        old.setTime(gpsTime(-LocationInfoUtil.THAN_SYSTEM_TIME_REISSUE - 60));
        assertTrue(LocationInfoUtil.clickReissue(old));
        assertEquals(1, old.getReissue());

        T808GpsInfo future = new T808GpsInfo();
        // 700 seconds ahead is the case expected to be rejected.
        future.setTime(gpsTime(700));
        assertFalse(LocationInfoUtil.clickReissue(future));

        T808GpsInfo bad = new T808GpsInfo();
        bad.setTime("not a time");
        assertFalse(LocationInfoUtil.clickReissue(bad));
    }
}
