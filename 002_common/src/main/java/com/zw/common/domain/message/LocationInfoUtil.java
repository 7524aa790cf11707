/*
 * Converts each protocol's own position message into the shared LocationInfo or LocationStromInfo
 * object, filling fields the protocol lacks with fixed defaults and stamping a protocol type. The
 * two clickReissue overloads reject a position whose time cannot be parsed, is below 1, or lies
 * more than 600 ahead of the system clock. They also set reissue to 1 once the position lags the
 * clock by more than THAN_SYSTEM_TIME_REISSUE. The LocationToStrom overloads and
 * T808GpsInfoToStrom widen a finished LocationInfo into a LocationStromInfo through a fastjson
 * serialize-and-parse round trip, then add the extra data the caller supplies. All methods are
 * static; some write back into the object passed in, namely the reissue flag and the GV original
 * coordinates.
 */
package com.zw.common.domain.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.MonitorInfo;
import com.zw.common.domain.bd.body.BdGpsInfo;
import com.zw.common.domain.bsj.GpsInfo;
import com.zw.common.domain.device.t808.T808Status;
import com.zw.common.domain.gv.GvLocationMsgBody;
import com.zw.common.domain.kks.EnclosureAlarm;
import com.zw.common.domain.kks.KksGpsInfo;
import com.zw.common.domain.t808.body.T808GpsInfo;
import com.zw.common.domain.t808.body.f3.LbsData;
import com.zw.common.domain.t808.body.f3.WifisData;
import com.zw.common.domain.th.body.ThLocation;
import com.zw.common.utils.ConverUtil;
import com.zw.common.utils.DateTimeUtil;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.common.utils.JttProtocolTypeEnumUtil;
import com.zw.common.utils.SignalStrengthUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import lombok.Data;
import org.springframework.util.StringUtils;

/**
 * 通过不同协议的唯一对象获取LocationInfo，LocationStromInfo工具
 *
 */
@Data
public class LocationInfoUtil {
    /**
     * 获取终端补发数据 判断标准
     */
    public static final Integer THAN_SYSTEM_TIME_REISSUE = 150;

    /**
     * 判断T808数据是否需要点亮补发数据
     *
     * @param t808GpsInfo
     * @return
     */
    public static boolean clickReissue(T808GpsInfo t808GpsInfo) {
        long sysTime = DateTimeUtil.getNowSecondTimestamp();
        long gpsTime = 0;
        // A device time that DateTimeUtil cannot parse makes the method return false at once, so
        // the reissue flag is left untouched.
        try {
            gpsTime = DateTimeUtil.getSecondTime(t808GpsInfo.getTime());
        } catch (Exception e) {
            return false;
        }
        /** 判断是否大于系统时间 */
        long timeDiff = gpsTime - sysTime;
        // Rejects a point stamped more than 600 ahead of the clock, or one whose parsed time is
        // below 1. For example, sysTime 1000 with gpsTime 1700 gives timeDiff 700 and returns
        // false, while gpsTime 1500 (diff 500) passes.
        if ((timeDiff > 0 && timeDiff > 600) || gpsTime < 1) {
            return false;
        }
        // An already flagged point is left as it is; otherwise a lag above 150 sets reissue to 1.
        // For example, sysTime 1000 with gpsTime 800 gives a lag of 200 and sets the flag, while
        // gpsTime 900 (lag 100) does not. Either way the point is accepted with true.
        if (t808GpsInfo.getReissue() != 1) {
            long timeDiffs = sysTime - gpsTime;
            if (timeDiffs > THAN_SYSTEM_TIME_REISSUE)
                t808GpsInfo.setReissue(1);
        }
        return true;
    }

    /**
     * 判断LocationStromInfo数据是否需要点亮补发数据
     *
     * @param locationStromInfo
     * @return
     */
    public static boolean clickReissue(LocationStromInfo locationStromInfo) {
        // Applies the same time checks as the T808GpsInfo overload, here to the gpsTime of an
        // already converted LocationStromInfo.
        long sysTime = DateTimeUtil.getNowSecondTimestamp();
        long gpsTime = 0;
        try {
            gpsTime = DateTimeUtil.getSecondTime(locationStromInfo.getGpsTime());
        } catch (Exception e) {
            return false;
        }
        /** 判断是否大于系统时间 */
        long timeDiff = gpsTime - sysTime;
        if ((timeDiff > 0 && timeDiff > 600) || gpsTime < 1) {
            return false;
        }
        // Objects.equals treats a null reissue as not yet flagged, so a LocationStromInfo without
        // a flag goes through the same lag test and may have the flag written into it.
        if (!Objects.equals(locationStromInfo.getReissue(), 1)) {
            long timeDiffs = sysTime - gpsTime;
            if (timeDiffs > THAN_SYSTEM_TIME_REISSUE)
                locationStromInfo.setReissue(1);
        }
        return true;
    }

    /**
     * 获取T808jsk 位置的基本数据
     *
     * @param gpsInfo
     * @return
     */
    public static LocationInfo getT808Location(T808GpsInfo gpsInfo, MonitorInfo monitorInfo) {
        // Copies the T808 fields one by one and attaches the MonitorInfo as given, then scans the
        // attach-info list for extra values.
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setMsgId(gpsInfo.getMsgId());
        // Reissue is copied only when present, so a missing flag does not overwrite the value
        // LocationInfo starts with.
        if (Objects.nonNull(gpsInfo.getReissue())) {
            locationInfo.setReissue(gpsInfo.getReissue());
        }
        locationInfo.setInvalid(gpsInfo.getInvalid());
        locationInfo.setAlarm(gpsInfo.getAlarm());
        locationInfo.setGpsSpeed(gpsInfo.getSpeed());
        locationInfo.setGpsTime(gpsInfo.getTime());
        locationInfo.setLatitude(gpsInfo.getLatitude());
        locationInfo.setLongitude(gpsInfo.getLongitude());
        locationInfo.setLocationPattern(gpsInfo.getLocationPattern());
        locationInfo.setUploadtime(gpsInfo.getUploadtime());
        locationInfo.setProtocolType(gpsInfo.getProtocolType());
        // Multiplying by 1.0 turns the numeric altitude, direction and battery voltage into
        // doubles for the LocationInfo setters.
        locationInfo.setAltitude(gpsInfo.getAltitude() * 1.0);
        locationInfo.setAirCompStatus(gpsInfo.getAirCompStatus());
        locationInfo.setBatteryElec(gpsInfo.getBatteryElectricity());
        locationInfo.setOriginal(gpsInfo.getOriginal());
        locationInfo.setSignalType(gpsInfo.getSignalType());
        // Raw signal values pass through SignalStrengthUtil.getCsqToLocationLevel, so the stored
        // value is that level rather than the device reading.
        locationInfo.setSignalStrength(SignalStrengthUtil.getCsqToLocationLevel(gpsInfo.getSignalStrength()));
        locationInfo.setWifiSignalStrength(SignalStrengthUtil.getCsqToLocationLevel(gpsInfo.getWifiSignalStrength()));
        locationInfo.setSwiftNumber(gpsInfo.getSwiftNumber());
        locationInfo.setStatus(gpsInfo.getStatus());
        locationInfo.setDirection(gpsInfo.getDirection() * 1.0);
        locationInfo.setDurationTime(gpsInfo.getDurationTime());
        locationInfo.setBatteryVoltage(gpsInfo.getBatteryVoltage() * 1.0);
        locationInfo.setTerminalVersion(gpsInfo.getTerminalVersion());
        locationInfo.setLocationType(gpsInfo.getLocationType());
        locationInfo.setAllPushAlarmSet(gpsInfo.getAllPushAlarmSet());
        locationInfo.setIoSignalData(gpsInfo.getIoSignalData());
        locationInfo.setMileageSensor(gpsInfo.getMileageSensor());
        locationInfo.setOilExpend(gpsInfo.getOilExpend());
        locationInfo.setLoadInfos(gpsInfo.getLoadInfos());
        // 转发平台
        locationInfo.setT809PlatList(gpsInfo.getT809PlatList());
        locationInfo.setOilMass(gpsInfo.getOilMass());
        locationInfo.setObd(gpsInfo.getObd());
        locationInfo.setMonitorInfo(monitorInfo);
        locationInfo.setSafety(gpsInfo.getSafety());
        locationInfo.setHodometer(gpsInfo.getHodometer());
        // Attach info is read only when the list is non-null and non-empty. The protocol enum is
        // looked up once before the loop because the protocol type does not change inside it.
        if (null != gpsInfo.getGpsAttachInfoList() && gpsInfo.getGpsAttachInfoList().size() != 0) {
            JttProtocolTypeEnum jttProtocolTypeEnum=JttProtocolTypeEnumUtil.getEnumByDeviceType(locationInfo.getProtocolType());
            for (Object object : gpsInfo.getGpsAttachInfoList()) {
                // Each element is serialized to JSON and parsed back as a JSONObject so its fields
                // can be read by name. getIntValue gives 0 for a missing gpsAttachInfoID, and no
                // branch below sets anything for 0.
                JSONObject josonObject = JSON.parseObject(JSON.toJSONString(object));
                int gpsAttachInfoID = josonObject.getIntValue("gpsAttachInfoID");
                if (gpsAttachInfoID == 1) {
                    // For IDs 1, 3, 37 and 49 the first entry wins: a later duplicate is ignored
                    // because the field is no longer null.
                    if (null == locationInfo.getGpsMileage()) {
                        locationInfo.setGpsMileage(josonObject.getDoubleValue("mileage"));
                    }
                }
                /** 判断GPS 油量 */
                else if (gpsAttachInfoID == 2) {
                    // A later oil entry replaces the held value only while that value is below 1.
                    // For example, entries 0 then 35.5 give 35.5, but 35.5 then 0 keep 35.5.
                    // getDoubleValue gives 0 when the key is missing.
                    if (null == locationInfo.getGpsOil()) {
                        locationInfo.setGpsOil(josonObject.getDoubleValue("oil"));
                    } else {
                        if (locationInfo.getGpsOil() < 1) {
                            locationInfo.setGpsOil(josonObject.getDoubleValue("oil"));
                        }
                    }

                } else if (gpsAttachInfoID == 3) {
                    if (null == locationInfo.getGrapherSpeed()) {
                        locationInfo.setGrapherSpeed(josonObject.getDoubleValue("speed"));
                    }
                } else if (JttProtocolTypeEnumUtil.isCheckVersion2019ByType(locationInfo.getProtocolType())
                        && gpsAttachInfoID == 0x05 && josonObject.containsKey("tireList")) {
                    // The tyre list (0x05) and temperature (0x06) are read only for protocol types
                    // that JttProtocolTypeEnumUtil counts as the 2019 version, and only when the
                    // key exists. Unlike the other IDs, a later entry here overwrites an earlier
                    // one. On other protocols these IDs fall through to the switch and are
                    // ignored.
                    locationInfo.setTireList(josonObject.get("tireList").toString());
                } else if (JttProtocolTypeEnumUtil.isCheckVersion2019ByType(locationInfo.getProtocolType())
                        && gpsAttachInfoID == 0x06 && josonObject.containsKey("temperature")) {
                    locationInfo.setTemperature(josonObject.getInteger("temperature"));
                }
                else if (gpsAttachInfoID == 37) {
                    if (null == locationInfo.getSignalState()) {
                        locationInfo.setSignalState(josonObject.getLong("signalState"));
                    }
                } else if (gpsAttachInfoID == 49) {
                    if (null == locationInfo.getSatellitesNumber()) {
                        locationInfo.setSatellitesNumber(josonObject.getInteger("GNSSNumber"));
                    }
                }
                //判断四川特殊字段 超速，路段
                else if(Objects.nonNull(jttProtocolTypeEnum)){
                    // IDs 0x32 and 0x33 reach this switch because no earlier branch takes them.
                    // They are read only for SI_CHUAN_2013 and SI_CHUAN_2019, with the first entry
                    // winning; every other protocol ignores them. getInteger returns null for a
                    // missing key, so the field stays null and a later entry can still fill it.
                    switch (jttProtocolTypeEnum) {
                        case SI_CHUAN_2013:
                        case SI_CHUAN_2019:
                            if (gpsAttachInfoID == 0x32) {
                                if(Objects.isNull(locationInfo.getLimitSpeed())){
                                    locationInfo.setLimitSpeed(josonObject.getInteger("limitSpeed"));
                                }
                            }else if (gpsAttachInfoID == 0x33) {
                                if(Objects.isNull(locationInfo.getRoadType())){
                                    // Road type and road limit speed come from the same 0x33 entry
                                    // and are set together, guarded only by road type being null.
                                    locationInfo.setRoadType(josonObject.getInteger("roadType"));
                                    locationInfo.setRoadLimitSpeed(josonObject.getInteger("roadLimitSpeed"));
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return locationInfo;
    }

    /**
     * 获取KKS的位置基本数据
     *
     * @param gpsInfo
     * @return
     */
    public static LocationStromInfo getKksLocation(KksGpsInfo gpsInfo, MonitorInfo monitorInfo) {
        // Builds a LocationStromInfo directly from a KKS position. Alarm is fixed at 0, and the
        // protocol type comes from the monitor's device type rather than from the message.
        LocationStromInfo locationInfo = new LocationStromInfo();
        locationInfo.setAlarm(0L);
        locationInfo.setGpsSpeed(gpsInfo.getSpeed() * 1.0);
        locationInfo.setGpsTime(gpsInfo.getTime());
        locationInfo.setLatitude(gpsInfo.getLatitude());
        locationInfo.setLongitude(gpsInfo.getLongitude());
        locationInfo.setOriginalLongitude(gpsInfo.getOriginalLongitude());
        locationInfo.setOriginalLatitude(gpsInfo.getOriginalLatitude());
        locationInfo.setUploadtime(gpsInfo.getUploadTime());
        locationInfo.setProtocolType(monitorInfo.getDeviceType());
        locationInfo.setStatus(gpsInfo.getStatus());
        locationInfo.setDirection(gpsInfo.getDirection());
        locationInfo.setLocationType(gpsInfo.getLocationType());
        locationInfo.setSignalStrength(SignalStrengthUtil.getCsqToLocationLevel(gpsInfo.getSignalStrength()));
        locationInfo.setMonitorInfo(monitorInfo);
        // A null mileage becomes 1.0, the same placeholder the other converters in this class use
        // when mileage is missing.
        locationInfo.setGpsMileage(gpsInfo.getMileage() == null ? 1.0 : gpsInfo.getMileage());
        return locationInfo;
    }

    /**
     * 获取KKS的报警数据
     *
     * @param gpsInfo
     * @return
     */
    public static LocationStromInfo getKksLocation(EnclosureAlarm gpsInfo, MonitorInfo monitorInfo) {
        // Has the same shape as the KKS position overload, with three differences: the alarm comes
        // from the enclosure alarm, the upload time is the current time from DateTimeUtil, and no
        // signal strength is set.
        LocationStromInfo locationInfo = new LocationStromInfo();
        locationInfo.setAlarm(gpsInfo.getAlarm());
        locationInfo.setGpsSpeed(gpsInfo.getSpeed() * 1.0);
        locationInfo.setGpsTime(gpsInfo.getTime());
        locationInfo.setLatitude(gpsInfo.getLatitude());
        locationInfo.setOriginalLongitude(gpsInfo.getOriginalLongitude());
        locationInfo.setOriginalLatitude(gpsInfo.getOriginalLatitude());
        locationInfo.setLongitude(gpsInfo.getLongitude());
        locationInfo.setUploadtime(DateTimeUtil.getNowTimeToyymmddhhmmss());
        locationInfo.setProtocolType(monitorInfo.getDeviceType());
        locationInfo.setStatus(gpsInfo.getStatus());
        locationInfo.setDirection(gpsInfo.getDirection());
        locationInfo.setLocationType(gpsInfo.getLocationType());
        locationInfo.setMonitorInfo(monitorInfo);
        // longValue drops the fraction, and the ternary then widens the result back to double. For
        // example, mileage 12.7 is stored as 12.0, and null gives 1.0.
        locationInfo.setGpsMileage(gpsInfo.getMileage() == null ? 1.0 : gpsInfo.getMileage().longValue());
        return locationInfo;
    }

    /**
     * 获取北斗位置基本数据
     *
     * @param gpsInfo
     * @param monitorInfo
     * @return
     */
    public static LocationInfo getBDLocation(BdGpsInfo gpsInfo, MonitorInfo monitorInfo) {
        // The formatter is created per call and produces the current time in yyMMddHHmmss as the
        // upload time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMddHHmmss");
        Double latitude = 0.0, longitude = 0.0;
        // Status is built through T808Status: ACC is always 1, and location is 0 unless a parsed
        // coordinate exceeds 1. If parsing throws, values assigned before the failure stay. For
        // example, a valid latitude with a bad longitude keeps that latitude, with longitude 0.0
        // and location 0.
        T808Status status = new T808Status();
        status.setAcc(1);
        status.setLocation(0);
        try {
            latitude = Double.valueOf(gpsInfo.getLatitude());
            longitude = Double.valueOf(gpsInfo.getLongitude());
            if (latitude > 1 || longitude > 1) {
                status.setLocation(1);
            }
        } catch (Exception e) {
        }
        // The BD location bit is set to 1 whether or not parsing succeeded.
        status.setBdLocation(1);
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setGpsTime(gpsInfo.getVtime());
        locationInfo.setGpsMileage(1.0);
        locationInfo.setUploadtime(simpleDateFormat.format(new Date()));
        locationInfo.setLatitude(latitude);
        locationInfo.setLongitude(longitude);
        // An empty optional string falls back to 0, or to 1 for location type. Non-empty values
        // are parsed outside the try, so they must be numeric.
        locationInfo.setBatteryVoltage(StringUtils.isEmpty(gpsInfo.getBatteryVoltage()) ? 0 : Double.valueOf(gpsInfo.getBatteryVoltage()));
        // Signal strength is stored as parsed, without the getCsqToLocationLevel conversion that
        // most other converters here apply.
        locationInfo.setSignalStrength(StringUtils.isEmpty(gpsInfo.getSignalStrength()) ? 0 : Integer.valueOf(gpsInfo.getSignalStrength()));
        locationInfo.setLocationType(StringUtils.isEmpty(gpsInfo.getLocationType()) ? 1 : Integer.valueOf(gpsInfo.getLocationType()));
        locationInfo.setSatellitesNumber(StringUtils.isEmpty(gpsInfo.getSatellitesNumber()) ? 0 : Integer.valueOf(gpsInfo.getSatellitesNumber()));
        locationInfo.setAltitude(StringUtils.isEmpty(gpsInfo.getAltitude()) ? 0 : Double.valueOf(gpsInfo.getAltitude()));
        locationInfo.setDirection(StringUtils.isEmpty(gpsInfo.getBearing()) ? 0 : Double.valueOf(gpsInfo.getBearing()));
        locationInfo.setStatus(status.getStatus());
        locationInfo.setGpsSpeed(StringUtils.isEmpty(gpsInfo.getSpeed()) ? 0 : Double.valueOf(gpsInfo.getSpeed()) * 1.0);
        locationInfo.setProtocolType("5");
        locationInfo.setMonitorInfo(monitorInfo);
        locationInfo.setAlarm(0L);
        locationInfo.setUserCode(gpsInfo.getUserCode());
        locationInfo.setMessage(gpsInfo.getMessage());
        return locationInfo;
    }

    /**
     * 获取ISO数据
     *
     * @param gpsInfo
     * @param monitorInfo
     * @return
     */
    public static LocationInfo getASOLocation(T808GpsInfo gpsInfo, MonitorInfo monitorInfo) {
        // Copies position, alarm and battery fields from a T808GpsInfo, fixes mileage at 1.0 and
        // stamps protocol type 9. Unlike getT808Location, it reads no attach info.
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setAlarm(gpsInfo.getAlarm());
        locationInfo.setUploadtime(gpsInfo.getUploadtime());
        locationInfo.setLatitude(gpsInfo.getLatitude());
        locationInfo.setLongitude(gpsInfo.getLongitude());
        locationInfo.setAltitude(gpsInfo.getAltitude() * 1.0);
        locationInfo.setGpsSpeed(gpsInfo.getSpeed());
        locationInfo.setDirection(gpsInfo.getDirection() * 1.0);
        locationInfo.setBatteryVoltage(gpsInfo.getBatteryVoltage() * 1.0);
        locationInfo.setSignalStrength(SignalStrengthUtil.getCsqToLocationLevel(gpsInfo.getSignalStrength()));
        locationInfo.setBatteryElec(gpsInfo.getBatteryElectricity());
        locationInfo.setGpsTime(gpsInfo.getTime());
        locationInfo.setStatus(gpsInfo.getStatus());
        locationInfo.setGpsMileage(1.0);
        locationInfo.setLocationType(gpsInfo.getLocationType());
        locationInfo.setAllPushAlarmSet(gpsInfo.getAllPushAlarmSet());
        locationInfo.setMonitorInfo(monitorInfo);
        locationInfo.setProtocolType("9");
        return locationInfo;
    }

    /**
     * 获取F3数据
     *
     * @param gpsInfo
     * @param monitorInfo
     * @return
     */
    public static LocationInfo getF3Location(T808GpsInfo gpsInfo, MonitorInfo monitorInfo) {
        // Works like getASOLocation, except that alarm is fixed at 0, signal type, WiFi signal
        // strength and location pattern are carried over, and protocol type is 10.
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setAlarm(0L);
        locationInfo.setUploadtime(gpsInfo.getUploadtime());
        locationInfo.setLatitude(gpsInfo.getLatitude());
        locationInfo.setLongitude(gpsInfo.getLongitude());
        locationInfo.setAltitude(gpsInfo.getAltitude() * 1.0);
        locationInfo.setGpsSpeed(gpsInfo.getSpeed());
        locationInfo.setBatteryVoltage(gpsInfo.getBatteryVoltage() * 1.0);
        locationInfo.setBatteryElec(gpsInfo.getBatteryElectricity());
        //信号类型
        locationInfo.setSignalType(gpsInfo.getSignalType());
        locationInfo.setSignalStrength(SignalStrengthUtil.getCsqToLocationLevel(gpsInfo.getSignalStrength()));
        locationInfo.setWifiSignalStrength(SignalStrengthUtil.getCsqToLocationLevel(gpsInfo.getWifiSignalStrength()));
        locationInfo.setDirection(gpsInfo.getDirection() * 1.0);
        locationInfo.setGpsTime(gpsInfo.getTime());
        locationInfo.setStatus(gpsInfo.getStatus());
        locationInfo.setLocationType(gpsInfo.getLocationType());
        locationInfo.setLocationPattern(gpsInfo.getLocationPattern());
        locationInfo.setGpsMileage(1.0);
        locationInfo.setAllPushAlarmSet(gpsInfo.getAllPushAlarmSet());
        locationInfo.setMonitorInfo(monitorInfo);
        locationInfo.setProtocolType("10");
        return locationInfo;
    }

    /**
     * 获取北斗数据
     *
     * @param gpsInfo
     * @param monitorInfo
     * @return
     */
    public static LocationInfo getBSJLocation(GpsInfo gpsInfo, MonitorInfo monitorInfo) {
        // ConverUtil.binaryIntegerWithOne reads the antenna value at positions 7, 3 and 4. The
        // first reading becomes the location flag and the other two decide ACC.
        Integer antenna = gpsInfo.getAntenna();
        Integer position = ConverUtil.binaryIntegerWithOne(antenna, 7);//定位
        Integer acc1 = ConverUtil.binaryIntegerWithOne(antenna, 3);//acc
        Integer acc2 = ConverUtil.binaryIntegerWithOne(antenna, 4);//acc
        String accStr = acc1 + "" + acc2;
        // ACC is 1 only when both readings are 1, giving "11"; any other pair, such as "10" or
        // "01", gives 0.
        switch (accStr) {
            case "11":
                accStr = "1";
                break;
            default:
                accStr = "0";
        }
        T808Status status = new T808Status();
        status.setAcc(Integer.parseInt(accStr));
        status.setLocation(position);

        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setStatus(status.getStatus());
        locationInfo.setLatitude(gpsInfo.getLatitude());
        locationInfo.setLongitude(gpsInfo.getLongitude());
        locationInfo.setGpsSpeed(gpsInfo.getSpeed() * 1.0);
        locationInfo.setDirection(gpsInfo.getStatus() * 1.0);
        locationInfo.setGpsTime(gpsInfo.getTime());
        locationInfo.setUploadtime(gpsInfo.getUploadtime());
        locationInfo.setGpsMileage(gpsInfo.getMileage() == null ? 1.0 : gpsInfo.getMileage());
        locationInfo.setAlarm(0L);
        locationInfo.setOriginalLatitude(gpsInfo.getOriginalLatitude());
        locationInfo.setOriginalLongitude(gpsInfo.getOriginalLongitude());
        // A null electricity or voltage becomes 0, and an empty host type becomes an empty
        // terminal version. Signal strength goes through getCsqToLocationLevel.
        locationInfo.setBatteryElec(gpsInfo.getElectricity() == null ? 0 : (Integer.valueOf(gpsInfo.getElectricity()).intValue()));
        locationInfo.setBatteryVoltage(gpsInfo.getBatteryVoltage() == null ? 0 : Double.valueOf(gpsInfo.getBatteryVoltage()));
        locationInfo.setSignalStrength(SignalStrengthUtil.getCsqToLocationLevel(gpsInfo.getSignalStrength()));
        locationInfo.setTerminalVersion(StringUtils.isEmpty(gpsInfo.getHostType()) ? "" : gpsInfo.getHostType());
        locationInfo.setLocationType(gpsInfo.getLocationType());
        locationInfo.setProtocolType("8");
        locationInfo.setMonitorInfo(monitorInfo);
        return locationInfo;
    }

    /**
     * 获取TH协议位置基本数据
     *
     * @param gpsInfo
     * @param monitorInfo
     * @return
     */
    public static LocationInfo getTHLocation(ThLocation gpsInfo, MonitorInfo monitorInfo) {
        // Uses the same status rule as getBDLocation, but the coordinates are already numeric so
        // no parsing is needed.
        T808Status status = new T808Status();
        status.setAcc(1);
        status.setLocation(0);
        if (gpsInfo.getLatitude() > 1 || gpsInfo.getLongitude() > 1) {
            status.setLocation(1);
        }
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setAlarm(0L);
        locationInfo.setLatitude(gpsInfo.getLatitude());
        locationInfo.setLongitude(gpsInfo.getLongitude());
        // Mileage is written twice: as text into message ("0" when null) and as gpsMileage (1.0
        // when null).
        locationInfo.setMessage(gpsInfo.getMileage() == null ? "0" : gpsInfo.getMileage().toString());
        locationInfo.setGpsSpeed(gpsInfo.getSpeed() );
        locationInfo.setDirection(gpsInfo.getDirection() * 1.0);
        locationInfo.setGpsTime(gpsInfo.getTime());
        locationInfo.setUploadtime(gpsInfo.getUploadTime());
        locationInfo.setStatus(status.getStatus());
        locationInfo.setLocationType(gpsInfo.getLocationType());
        locationInfo.setMonitorInfo(monitorInfo);
        locationInfo.setGpsMileage(gpsInfo.getMileage() == null ? 1.0 : gpsInfo.getMileage());
        locationInfo.setProtocolType("3");
        return locationInfo;
    }

    /**
     * 获取GV协议位置基本数据
     *
     * @param gpsInfo
     * @param monitorInfo
     * @return
     */
    public static LocationInfo getGVLocation(GvLocationMsgBody gpsInfo, MonitorInfo monitorInfo) {
        // GV fields arrive as strings. Latitude and longitude are parsed inside the try, default
        // to 0.0, and set location to 1 only when one of them exceeds 1.
        Double latitude = 0.0, longitude = 0.0;
        T808Status status = new T808Status();
        status.setAcc(1);
        status.setLocation(0);
        try {
            latitude = Double.valueOf(gpsInfo.getLatitude());
            longitude = Double.valueOf(gpsInfo.getLongitude());
            if (latitude > 1 || longitude > 1) {
                status.setLocation(1);
            }
        } catch (Exception e) {
            // On a parse failure the input's original coordinates are overwritten with "0.0" so
            // the Double.valueOf calls below can parse them; this changes the caller's object.
            gpsInfo.setOriginalLongitude("0.0");
            gpsInfo.setOriginalLatitude("0.0");
        }
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setAlarm(0L);
        locationInfo.setLatitude(latitude);
        locationInfo.setLongitude(longitude);
        locationInfo.setOriginalLongitude(Double.valueOf(gpsInfo.getOriginalLongitude()));
        locationInfo.setOriginalLatitude(Double.valueOf(gpsInfo.getOriginalLatitude()));
        // Altitude and direction become 0 only for an exact empty string. Speed, signal strength,
        // a non-null location type and the non-null battery fields are parsed with no fallback and
        // must be numeric.
        locationInfo.setAltitude("".equals(gpsInfo.getAltitude()) ? 0 : Double.valueOf(gpsInfo.getAltitude()));
        locationInfo.setMessage(gpsInfo.getMileage());
        locationInfo.setGpsSpeed(Double.valueOf(gpsInfo.getSpeed()));
        locationInfo.setDirection("".equals(gpsInfo.getDirection()) ? 0 : Double.valueOf(gpsInfo.getDirection()));
        // Drops the first two characters of the device time; for example, a 14-character value
        // becomes 12 characters, the length of the yyMMddHHmmss form used in getBDLocation.
        String gpsTime = gpsInfo.getTime().substring(2, gpsInfo.getTime().length());
        locationInfo.setGpsTime(gpsTime);
        locationInfo.setUploadtime(gpsInfo.getUploadTime());
        locationInfo.setStatus(status.getStatus());
        locationInfo.setLocationType(null == gpsInfo.getLocationType() ? 0 : Integer.valueOf(gpsInfo.getLocationType()));
        locationInfo.setMonitorInfo(monitorInfo);
        locationInfo.setProtocolType("2");
        // The raw mileage string goes into message, while gpsMileage falls back to 1.0 when the
        // string is empty.
        locationInfo.setGpsMileage(StringUtils.isEmpty(gpsInfo.getMileage()) ? 1.0 : Double.valueOf(gpsInfo.getMileage()));
        locationInfo.setBatteryElec(null == gpsInfo.getBatteryElectricity() ? 0 : Integer.valueOf(gpsInfo.getBatteryElectricity()));
        locationInfo.setBatteryVoltage(null == gpsInfo.getBatteryVoltage() ? 0 : Double.valueOf(gpsInfo.getBatteryVoltage()));
        locationInfo.setTerminalVersion(null == gpsInfo.getTerminalVersion() ? "" : (gpsInfo.getTerminalVersion()));
        locationInfo.setSignalStrength(SignalStrengthUtil.getCsqToLocationLevel(Integer.valueOf(gpsInfo.getSignalStrength())));
        return locationInfo;
    }

    /**
     * T808 获取LocationStromInfo对象
     *
     * @param info
     * @param t808GpsInfo
     * @return
     */
    public static LocationStromInfo T808GpsInfoToStrom(LocationInfo info, T808GpsInfo t808GpsInfo) {
        // Serializing info with fastjson and parsing the result as LocationStromInfo builds a new
        // object carrying the fields that fastjson writes and LocationStromInfo accepts by name.
        // The T808-only fields are then set from t808GpsInfo.
        LocationStromInfo locationStromInfo = JSON.parseObject(JSON.toJSONString(info), LocationStromInfo.class);
        locationStromInfo.setGpsAttachInfoList(t808GpsInfo.getGpsAttachInfoList());
        locationStromInfo.setDriveWarning(t808GpsInfo.getDriveWarning());
        locationStromInfo.setUnusualDriveWarning(t808GpsInfo.getUnusualDriveWarning());
        locationStromInfo.setLbsData(t808GpsInfo.getLbsData());
        locationStromInfo.setWifisData(t808GpsInfo.getWifisData());
        locationStromInfo.setOilMass(t808GpsInfo.getOilMass());
        locationStromInfo.setMileageSensor(t808GpsInfo.getMileageSensor());
        locationStromInfo.setOilExpend(t808GpsInfo.getOilExpend());
        locationStromInfo.setPositiveNegative(t808GpsInfo.getPositiveNegative());
        locationStromInfo.setSimCrad(t808GpsInfo.getSimCrad());
        locationStromInfo.setTemperatureSensor(t808GpsInfo.getTemperatureSensor());
        locationStromInfo.setTemphumiditySensor(t808GpsInfo.getTemphumiditySensor());
        locationStromInfo.setElecData(t808GpsInfo.getElectricityCheck());
        locationStromInfo.setTerminalcheck(t808GpsInfo.getTerminalcheck());
        locationStromInfo.setTyreInfos(t808GpsInfo.getTyreInfos());
        locationStromInfo.setVinData(t808GpsInfo.getVinData());
        locationStromInfo.setAllPushAlarmSet(t808GpsInfo.getAllPushAlarmSet());
        locationStromInfo.setWorkHourSensor(t808GpsInfo.getWorkHourSensor());
        locationStromInfo.setRfidList(t808GpsInfo.getRfidList());
        locationStromInfo.setCirIoCheckData(t808GpsInfo.getCirIoCheckData());
        locationStromInfo.setLiquidMass(t808GpsInfo.getLiquidMass());
        // The original coordinates come from t808GpsInfo and override whatever the round trip
        // carried over from info.
        locationStromInfo.setOriginalLongitude(t808GpsInfo.getOriginalLongitude());
        locationStromInfo.setOriginalLatitude(t808GpsInfo.getOriginalLatitude());
        locationStromInfo.setObd(t808GpsInfo.getObd());
        return locationStromInfo;
    }

    /**
     * Uses the same round trip as T808GpsInfoToStrom, but the cell, WiFi and original-coordinate
     * data are passed in directly, so no T808GpsInfo is needed.
     */
    public static LocationStromInfo LocationToStrom(LocationInfo info, Double originalLongitude, Double originalLatitude, List<LbsData> lbsData, List<WifisData> wifisData) {
        LocationStromInfo locationStromInfo = JSON.parseObject(JSON.toJSONString(info), LocationStromInfo.class);
        locationStromInfo.setLbsData(lbsData);
        locationStromInfo.setWifisData(wifisData);
        locationStromInfo.setOriginalLongitude(originalLongitude);
        locationStromInfo.setOriginalLatitude(originalLatitude);
        return locationStromInfo;

    }

    /**
     * This round-trip overload takes cell data, WiFi data, original coordinates and the push-alarm
     * set from a T808GpsInfo. Unlike T808GpsInfoToStrom, it copies none of the sensor or warning
     * fields.
     */
    public static LocationStromInfo LocationToStrom(LocationInfo info, T808GpsInfo t808GpsInfo) {
        LocationStromInfo locationStromInfo = JSON.parseObject(JSON.toJSONString(info), LocationStromInfo.class);
        locationStromInfo.setLbsData(t808GpsInfo.getLbsData());
        locationStromInfo.setWifisData(t808GpsInfo.getWifisData());
        locationStromInfo.setOriginalLongitude(t808GpsInfo.getOriginalLongitude());
        locationStromInfo.setOriginalLatitude(t808GpsInfo.getOriginalLatitude());
        locationStromInfo.setAllPushAlarmSet(t808GpsInfo.getAllPushAlarmSet());
        return locationStromInfo;
    }
    /**
     * This round-trip overload has no extra source: the original coordinates are read back from
     * info itself and set explicitly on the result.
     */
    public static LocationStromInfo LocationToStrom(LocationInfo info) {
        LocationStromInfo locationStromInfo = JSON.parseObject(JSON.toJSONString(info), LocationStromInfo.class);
        locationStromInfo.setOriginalLongitude(info.getOriginalLongitude());
        locationStromInfo.setOriginalLatitude(info.getOriginalLatitude());
        return locationStromInfo;
    }

    /**
     * This round-trip overload sets only the original coordinates, leaving cell and WiFi data as
     * the round trip produced them.
     */
    public static LocationStromInfo LocationToStrom(LocationInfo info, Double originalLongitude, Double originalLatitude) {
        LocationStromInfo locationStromInfo = JSON.parseObject(JSON.toJSONString(info), LocationStromInfo.class);
        locationStromInfo.setOriginalLongitude(originalLongitude);
        locationStromInfo.setOriginalLatitude(originalLatitude);
        return locationStromInfo;
    }

    /**
     * 获取HZ OBD位置基本数据
     */
    public static LocationStromInfo getHzObdLocation(T808GpsInfo gpsInfo, MonitorInfo monitorInfo) {
        // Builds a LocationStromInfo with fixed defaults for the fields an HZ OBD message lacks.
        // Alarm, altitude, direction, mileage and the battery values are zero, location type is 1,
        // terminal version is empty, and upload time is the current time.
        LocationStromInfo locationInfo = new LocationStromInfo();
        locationInfo.setLatitude(gpsInfo.getLatitude());
        locationInfo.setLongitude(gpsInfo.getLongitude());
        locationInfo.setOriginalLongitude(gpsInfo.getOriginalLongitude());
        locationInfo.setOriginalLatitude(gpsInfo.getOriginalLatitude());
        locationInfo.setGpsSpeed(gpsInfo.getSpeed());
        locationInfo.setAlarm(0L);
        locationInfo.setAltitude(0.0);
        locationInfo.setDirection(0.0);
        locationInfo.setGpsTime(gpsInfo.getTime());
        locationInfo.setUploadtime(DateTimeUtil.getNowTimeToyymmddhhmmss());
        locationInfo.setStatus(gpsInfo.getStatus());
        locationInfo.setLocationType(1);
        locationInfo.setMonitorInfo(monitorInfo);
        locationInfo.setProtocolType(gpsInfo.getProtocolType());
        locationInfo.setGpsMileage(0.0);
        locationInfo.setBatteryElec(0);
        locationInfo.setBatteryVoltage(0.0);
        locationInfo.setTerminalVersion("");
        locationInfo.setObd(gpsInfo.getObd());
        // Unlike getT808Location, the attach list is not checked for null or empty here, so
        // callers must supply a list. An ID 1 entry replaces the 0.0 mileage, and if several are
        // present the last one wins.
        for (Object object : gpsInfo.getGpsAttachInfoList()) {
            JSONObject josonObject = JSON.parseObject(JSON.toJSONString(object));
            int gpsAttachInfoID = josonObject.getIntValue("gpsAttachInfoID");
            if (gpsAttachInfoID == 1) {
                locationInfo.setGpsMileage(josonObject.getDoubleValue("mileage"));
            }
        }
        return locationInfo;
    }
}
