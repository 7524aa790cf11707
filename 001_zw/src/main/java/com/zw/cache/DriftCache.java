/*
 * Decides whether a GPS point of a monitored object is drift by comparing it with the last point
 * accepted for that object. Those points sit in a shared static Caffeine cache keyed by monitor
 * id. isDrift reads that point, passes reissued points, and sets a new reference on a first point
 * or after a gap over ten minutes; otherwise it derives a speed in km/h from the haversine
 * distance over the elapsed seconds. Only points judged normal are written back, and
 * invalidateByAuth clears an object so its next point starts afresh. initCache must run before the
 * cache is used.
 */
package com.zw.cache;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;
import com.zw.common.domain.MonitorInfo;
import com.zw.common.domain.t808.body.T808GpsInfo;
import com.zw.common.utils.DateTimeUtil;
import com.zw.domain.DriftDTO;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 *    gps 漂移缓存，根据阀值判断，该gps当前时间的偏移速度=两点距离/(当前时间-上次有效点时间)
 */

@Component
public class DriftCache {

    private Logger logger = LoggerFactory.getLogger(DriftCache.class);

    /**
     * Static field filled by initCache; holds the last accepted point per monitor id, evicted ten
     * minutes after its write or once over 100,000 entries.
     */
    public static LoadingCache<String/*监控对象id*/, DriftDTO> MONITOR_DRIFT_CACHE;
    //地球半径
    public static Double EARTH_RADIUS = 6371.0;

    @PostConstruct
    public void initCache(){
        try {
            // The loader returns null, so get on an absent id yields null and stores no entry.
            MONITOR_DRIFT_CACHE = Caffeine.newBuilder()
                    .maximumSize(100_000)
                    .expireAfterWrite(10, TimeUnit.MINUTES)
                    .recordStats()
                    .build(key-> createDriftDTO(key));
        }catch (Exception ex){

        }
    }

    /**
     * Returns true for normal data and false for drift; reissued points, first points and points
     * after a long gap all return true.
     */
    public boolean isDrift(MonitorInfo monitorInfo, T808GpsInfo gpsInfo, double driftThreshold){
        synchronized (monitorInfo.getMonitorId()){
            boolean result = Boolean.TRUE;//默认正常数据
            StringBuilder msg = new StringBuilder(monitorInfo.getMonitorName()).append("|");
            msg.append(monitorInfo.getSimcardNumber()).append("|").append(gpsInfo.getTime()).append("=>");
            try{
                //补传数据不参与偏移计算
                int reissueClean = gpsInfo.getReissue().intValue();
                if(reissueClean == 1){
                    msg.append("不参与漂移计算:补传数据");
                    return result;
                }

                // Null here means no accepted point remains, whether never stored, invalidated or
                // expired.
                DriftDTO drift = MONITOR_DRIFT_CACHE.get(monitorInfo.getMonitorId());
                //鉴权后首个定位点，默认有效
                if(Objects.isNull(drift)){
                    putDriftCache(monitorInfo.getMonitorId(), gpsInfo);
                    msg.append("不参与漂移计算:鉴权后首个定位点");
                    return result;
                }

                long nowGpsTime = DateTimeUtil.convertToSecondTimestamp(gpsInfo.getTime());
                long driftGpsTime = DateTimeUtil.convertToSecondTimestamp(drift.getGpsTime());

                long vtime = nowGpsTime - driftGpsTime;
                // A point not later than the last accepted one is drift and leaves the cache
                // unchanged.
                if(vtime <= 0){
                    result = Boolean.FALSE;
                    msg.append("不参与漂移计算:漂移数据[当次定位时间(").append(gpsInfo.getTime());
                    msg.append(")不大于上次有效时间(").append(drift.getGpsTime()).append("]").append(vtime).append("秒");
                    return result;
                }

                //与上次有效点相隔超过十分钟，不参与计算并以当次为有效点
                if(vtime > 600){
                    putDriftCache(monitorInfo.getMonitorId(), gpsInfo);
                    msg.append("不参与漂移计算:当次定位时间(").append(gpsInfo.getTime());
                    msg.append(")比上次上次有效时间(").append(drift.getGpsTime()).append(")超过十分钟").append(vtime).append("秒");
                    return result;
                }

                double distance = distance(gpsInfo.getLongitude(), gpsInfo.getLatitude(), drift.getLongitude(), drift.getLatitude());
                // Distance is in km and vtime in seconds, so this is km/h: 2 km over 60 s gives
                // 2*3600/60 = 120, which is drift for a threshold of 100.
                double speedPerHour = (distance*3600)/vtime;
                result = speedPerHour < driftThreshold;

                // Drift points are not stored, so the next point is still measured against the
                // last normal one.
                if(result){
                    putDriftCache(monitorInfo.getMonitorId(), gpsInfo);
                }

                String rstr = result ? "正常数据" : "漂移数据(时速:" + speedPerHour +"KM/H)";

                msg.append("参与漂移计算:").append(rstr);
            }catch (Exception ex){
                // On an exception result keeps its value at that moment, true unless already set
                // to false.
                logger.error("{},error:{}", msg.toString(), ex.getMessage(),ex);
            }finally {
                logger.info(msg.toString());
            }
            return result;
        }
    }

    /**
     * Removing the entry makes the next point count as a first point.
     */
    public void invalidateByAuth(String monitorId){
        MONITOR_DRIFT_CACHE.invalidate(monitorId);
    }

    private void putDriftCache(String monitorId, T808GpsInfo gpsInfo){
        DriftDTO driftDTO = new DriftDTO(gpsInfo.getTime(), gpsInfo.getLatitude(), gpsInfo.getLongitude());
        MONITOR_DRIFT_CACHE.put(monitorId, driftDTO);
    }

    private DriftDTO createDriftDTO(String key){
        return null;
    }

    /**
     * 计算公式：并求出两点之间的长度(公里)
     * 半正矢(haversine)公式
     */
    private double  distance(double longtitude, double latitude, double longitudeD, double latitudeD) {
        double lat1 = convertDegreesToRadians(latitude);
        double lat2 = convertDegreesToRadians(latitudeD);
        double vLat = lat1 - lat2;

        double vLon = convertDegreesToRadians(longtitude) - convertDegreesToRadians(longitudeD);
        double sa2 = Math.sin(vLat/2.0);
        double sb2 = Math.sin(vLon/2.0);
        // EARTH_RADIUS is in km, so the result is in km; identical points give 0.
        double d = 2 * EARTH_RADIUS * Math.asin(Math.sqrt(sa2*sa2 + Math.cos(lat1) * Math.cos(lat2) * sb2 * sb2));
        return d;
    }

    /**
     * 角度转换成为弧度
     */

    private double convertDegreesToRadians(double degrees) {
        return degrees * Math.PI / 180.0;
    }
}
