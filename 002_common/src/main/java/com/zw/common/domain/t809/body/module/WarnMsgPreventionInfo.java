/*
 * Holds one warning event as plain fields. They cover a warning id, status and event type, level,
 * several driver-assist readings, speed, altitude, raw coordinates, vehicle status flags, device
 * number, a time string, a serial number and an attachment count. Each field has a getter and
 * setter that pass values through unchanged, and none of the ranges noted beside the fields is
 * enforced. Unlike the other types shown, it does not extend MainModule and does not override
 * equals or hashCode, so two instances are equal only when they are the same object.
 */
package com.zw.common.domain.t809.body.module;

public class WarnMsgPreventionInfo {

    private long warnId;//报警标识号由报警产生时的位置信息汇报ID构成
    private int signStatus;//标志状态
    private int alarmEvent;//报警事件类型
    private int level;//报警预警级别
    /**
     * The explicit = 0 on this and the other initialised int fields has the same effect as the int
     * default. A new instance therefore starts with every numeric field at 0 and deviceNumber and
     * time null.
     */
    private int fatigueLevel = 0;//疲劳程度
    /**
     * The -1 marker is just an int value here. No code in this class checks for it or rejects
     * values outside 0-250.
     */
    private int frontVehicleSpeed = 0;//前车车速(单位卡 0-250,-1无效)
    private int frontVehicleDistance = 0;//前车距离( 0-255,单位米)
    private int deviationType = 0;//偏移类型
    private int roadMarkings = 0;//车道偏离预警标识
    private int roadMarkingsData = 0;//道路标识预警标识
    private int gpsSpeed;//GPS车速
    private int altitude;//高度
    /**
     * Raw coordinates are stored as long, and this class applies no scaling or conversion to them.
     */
    private long originalLatitude;//原始纬度
    private long originalLongitude;//原始经度
    /**
     * Packed flags are kept as a single long, and this class does not split out individual bits.
     */
    private long vehicleStatus;//车辆状态   ( 标志位 )   4
    private String deviceNumber;//预警时刻记录仪设备编号
    /**
     * The time is kept as a String that is neither parsed nor checked against the YYMMDDHHMMSS
     * layout, so a malformed value passes through unchanged.
     */
    private String time;//预警时间（YYMMDDHHMMSS）
    private int serialNumber;//序号
    /**
     * The 0-255 range is not enforced: setMediaCount accepts any int, including negative values.
     */
    private int mediaCount;//附件数量( 0-255 )
    private int reserve = 0;//预留字段

    public long getWarnId() {
        return warnId;
    }

    public void setWarnId(long warnId) {
        this.warnId = warnId;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public int getAlarmEvent() {
        return alarmEvent;
    }

    public void setAlarmEvent(int alarmEvent) {
        this.alarmEvent = alarmEvent;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getFatigueLevel() {
        return fatigueLevel;
    }

    public void setFatigueLevel(int fatigueLevel) {
        this.fatigueLevel = fatigueLevel;
    }

    public int getFrontVehicleSpeed() {
        return frontVehicleSpeed;
    }

    public void setFrontVehicleSpeed(int frontVehicleSpeed) {
        this.frontVehicleSpeed = frontVehicleSpeed;
    }

    public int getFrontVehicleDistance() {
        return frontVehicleDistance;
    }

    public void setFrontVehicleDistance(int frontVehicleDistance) {
        this.frontVehicleDistance = frontVehicleDistance;
    }

    public int getDeviationType() {
        return deviationType;
    }

    public void setDeviationType(int deviationType) {
        this.deviationType = deviationType;
    }

    public int getRoadMarkings() {
        return roadMarkings;
    }

    public void setRoadMarkings(int roadMarkings) {
        this.roadMarkings = roadMarkings;
    }

    public int getRoadMarkingsData() {
        return roadMarkingsData;
    }

    public void setRoadMarkingsData(int roadMarkingsData) {
        this.roadMarkingsData = roadMarkingsData;
    }

    public int getGpsSpeed() {
        return gpsSpeed;
    }

    public void setGpsSpeed(int gpsSpeed) {
        this.gpsSpeed = gpsSpeed;
    }

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public long getOriginalLatitude() {
        return originalLatitude;
    }

    public void setOriginalLatitude(long originalLatitude) {
        this.originalLatitude = originalLatitude;
    }

    public long getOriginalLongitude() {
        return originalLongitude;
    }

    public void setOriginalLongitude(long originalLongitude) {
        this.originalLongitude = originalLongitude;
    }

    public long getVehicleStatus() {
        return vehicleStatus;
    }

    public void setVehicleStatus(long vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getMediaCount() {
        return mediaCount;
    }

    public void setMediaCount(int mediaCount) {
        this.mediaCount = mediaCount;
    }

    public int getReserve() {
        return reserve;
    }

    public void setReserve(int reserve) {
        this.reserve = reserve;
    }
}
