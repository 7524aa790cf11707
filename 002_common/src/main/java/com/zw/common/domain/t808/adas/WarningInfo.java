/*
 * Holds one alarm or event record as a plain mutable bean: speed, position, load, height, tyre and
 * media data, plus a raw byte array extension. Any caller can set each field independently through
 * its setter, and no constructor logic, validation or unit conversion runs, so values are stored
 * exactly as given. Equality, hashing and text output are all built from the full set of fields
 * through the getters, so two records count as equal only when every field matches. Since every
 * field is mutable and used by hashCode, a record should not be changed while it sits in a
 * hash-based collection.
 */
package com.zw.common.domain.t808.adas;

import com.zw.common.domain.t808.body.f3.TyreInfo;

import java.util.Arrays;
import java.util.List;

/**
 * 告警信息
 */
public class WarningInfo {

    /**
     * 功能类型
     * 平台下发时此项填 0
     */
    private Integer sensorId;

    /**
     * 保留
     */
    private Integer keep;

    /**
     * 多媒体信息
     */
    private String mediaInfo;

    /**
     * 异动
     */
    private Integer unusual;

    /**
     ID
     告警ID
     长整型
     ID 号由编号和流水号合成，统一编号由 4 字节 32 位整数表示，从
     1 开始循环累加，对应每条上传的信息
     */
    private Long warnId;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 报警/事件
     */
    private Integer type;

    /**
     * 报警/事件等级
     * 1-一级警报、2-二级警报
     */
    private Integer level;

    /**
     * 速度
     * 以 1/10Km/h 为单位
     */
    private Double speed;

    /**
     * 高程
     * 海拔高度，单位为米
     */
    private Integer altitude;

    /**
     * No initial value, so this stays null until set, unlike originalLatitude, which starts at
     * 0.0; equals and hashCode treat null and 0.0 as different values.
     */
    private Double latitude;

    /**
     * Like latitude, this starts as null rather than 0.0, so a record built without coordinates
     * differs from one given explicit zero coordinates.
     */
    private Double longitude;

    /**
     * 原始 纬度
     */
    private Double originalLatitude = 0D;

    /**
     * 原始 经度
     */
    private Double originalLongitude = 0D;

    /**
     * Stored as free text with no format check here; equals uses String.equals, so two records
     * whose times differ only in formatting, for example padding or separators, are not equal.
     */
    private String warmTime;

    /**
     * 车辆状态
     */
    private Integer vehicleStatus;

    /**
     * 报警标识号
     */
    private AlarmSign alarmSign;

    /**
     * 前车速度km/h
     */
    private Double frontVehicleSpeed;

    /**
     * 前车距离 单位为 m
     */
    private Double frontVehicleDistance;

    /**
     * 偏离类型
     */
    private Integer deviationType;

    /**
     * 道路标识数据
     */
    private Integer roadMarkings;

    /**
     * 道路标识数据
     */
    private Integer roadMarkingsData;

    /**
     * 疲劳程度
     */
    private Integer fatigueLevel;

    /**
     * 多媒体总数
     */
    private Integer mediaTotal;

    /**
     * 轮胎信息
     */
    private List<TyreInfo> tyreInfo;

    /**
     * 报警发时间 单位为秒
     */
    private Integer alarmTime;

    /**
     * 报警/事件附加信息1
     */
    private Integer alarmValue1;

    /**
     * 报警/事件附加信息2
     */
    private Integer alarmValue2;

    /**
     * 超速类型
     */
    private Integer overSpeedType;

    /**
     * 超速 / 告警前后 3 秒车速中的最高速
     */
    private Integer overSpeedValue;

    /**
     * 保留值
     */
    private Integer reserveValue;

    /**
     * 车载重量
     * 运营车辆填实际载重量,单位为 0.1 吨; 非运营车辆填整备质量,单位为 0.1 吨。
     */
    private Integer actualLoad;

    /**
     * 限载重量
     * 运营车辆填最大允许总质量,单位为 0.1 吨; 非运营车辆填最大允许总质量,单位为 0.1 吨。
     */
    private Integer limitedLoad;

    /**
     * 车高,单位为厘米
     */
    private Integer vehicleHeight;

    /**
     * 道路高度
     */
    private Integer roadHeight;

    /**
     * 扩展字段
     */
    private byte[] keep2;


    /**
     * Each getter returns the stored field as is, with no defaulting, so a field that was never
     * set reads back as null; only originalLatitude and originalLongitude start with a non-null
     * value.
     */
    public Integer getSensorId() {
        return sensorId;
    }

    public Integer getKeep() {
        return keep;
    }

    public String getMediaInfo() {
        return mediaInfo;
    }

    public Integer getUnusual() {
        return unusual;
    }

    public Long getWarnId() {
        return warnId;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getType() {
        return type;
    }

    public Integer getLevel() {
        return level;
    }

    public Double getSpeed() {
        return speed;
    }

    public Integer getAltitude() {
        return altitude;
    }

    /**
     * Returns null on a fresh object, because the field has no initializer; callers doing
     * arithmetic on the result must check for null before unboxing.
     */
    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * Reads 0.0 on a fresh object because of the field initializer, and null only if
     * setOriginalLatitude was given null explicitly.
     */
    public Double getOriginalLatitude() {
        return originalLatitude;
    }

    /**
     * Same as getOriginalLatitude: 0.0 by default, null only after an explicit null is set.
     */
    public Double getOriginalLongitude() {
        return originalLongitude;
    }

    public String getWarmTime() {
        return warmTime;
    }

    public Integer getVehicleStatus() {
        return vehicleStatus;
    }

    public AlarmSign getAlarmSign() {
        return alarmSign;
    }

    public Double getFrontVehicleSpeed() {
        return frontVehicleSpeed;
    }

    public Double getFrontVehicleDistance() {
        return frontVehicleDistance;
    }

    public Integer getDeviationType() {
        return deviationType;
    }

    public Integer getRoadMarkings() {
        return roadMarkings;
    }

    public Integer getRoadMarkingsData() {
        return roadMarkingsData;
    }

    public Integer getFatigueLevel() {
        return fatigueLevel;
    }

    public Integer getMediaTotal() {
        return mediaTotal;
    }

    /**
     * Returns the stored list itself, not a copy, so changing its elements or size through this
     * reference changes this record's equals, hashCode and toString results.
     */
    public List<TyreInfo> getTyreInfo() {
        return tyreInfo;
    }

    public Integer getAlarmTime() {
        return alarmTime;
    }

    public Integer getAlarmValue1() {
        return alarmValue1;
    }

    public Integer getAlarmValue2() {
        return alarmValue2;
    }

    public Integer getOverSpeedType() {
        return overSpeedType;
    }

    public Integer getOverSpeedValue() {
        return overSpeedValue;
    }

    public Integer getReserveValue() {
        return reserveValue;
    }

    public Integer getActualLoad() {
        return actualLoad;
    }

    public Integer getLimitedLoad() {
        return limitedLoad;
    }

    public Integer getVehicleHeight() {
        return vehicleHeight;
    }

    public Integer getRoadHeight() {
        return roadHeight;
    }

    /**
     * Returns the internal array reference without copying; writing into the returned array
     * changes this record in place, including its hash code.
     */
    public byte[] getKeep2() {
        return keep2;
    }

    /**
     * Setters perform no checks, ranges or unit conversion; null is accepted for every field and
     * simply replaces the current value.
     */
    public void setSensorId(Integer sensorId) {
        this.sensorId = sensorId;
    }

    public void setKeep(Integer keep) {
        this.keep = keep;
    }

    public void setMediaInfo(String mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public void setUnusual(Integer unusual) {
        this.unusual = unusual;
    }

    public void setWarnId(Long warnId) {
        this.warnId = warnId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    /**
     * No scaling is applied, so whatever unit the caller supplies is exactly what equals, hashCode
     * and toString later see.
     */
    public void setSpeed(Double speed) {
        this.speed = speed;
    }

    public void setAltitude(Integer altitude) {
        this.altitude = altitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * Passing null here replaces the 0.0 default with null, after which this record no longer
     * equals an otherwise identical record that kept the default.
     */
    public void setOriginalLatitude(Double originalLatitude) {
        this.originalLatitude = originalLatitude;
    }

    public void setOriginalLongitude(Double originalLongitude) {
        this.originalLongitude = originalLongitude;
    }

    public void setWarmTime(String warmTime) {
        this.warmTime = warmTime;
    }

    public void setVehicleStatus(Integer vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public void setAlarmSign(AlarmSign alarmSign) {
        this.alarmSign = alarmSign;
    }

    public void setFrontVehicleSpeed(Double frontVehicleSpeed) {
        this.frontVehicleSpeed = frontVehicleSpeed;
    }

    public void setFrontVehicleDistance(Double frontVehicleDistance) {
        this.frontVehicleDistance = frontVehicleDistance;
    }

    public void setDeviationType(Integer deviationType) {
        this.deviationType = deviationType;
    }

    public void setRoadMarkings(Integer roadMarkings) {
        this.roadMarkings = roadMarkings;
    }

    public void setRoadMarkingsData(Integer roadMarkingsData) {
        this.roadMarkingsData = roadMarkingsData;
    }

    public void setFatigueLevel(Integer fatigueLevel) {
        this.fatigueLevel = fatigueLevel;
    }

    public void setMediaTotal(Integer mediaTotal) {
        this.mediaTotal = mediaTotal;
    }

    /**
     * Keeps the caller's list reference; later additions or removals made by the caller through
     * that list show up in this record.
     */
    public void setTyreInfo(List<TyreInfo> tyreInfo) {
        this.tyreInfo = tyreInfo;
    }

    public void setAlarmTime(Integer alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setAlarmValue1(Integer alarmValue1) {
        this.alarmValue1 = alarmValue1;
    }

    public void setAlarmValue2(Integer alarmValue2) {
        this.alarmValue2 = alarmValue2;
    }

    public void setOverSpeedType(Integer overSpeedType) {
        this.overSpeedType = overSpeedType;
    }

    public void setOverSpeedValue(Integer overSpeedValue) {
        this.overSpeedValue = overSpeedValue;
    }

    public void setReserveValue(Integer reserveValue) {
        this.reserveValue = reserveValue;
    }

    public void setActualLoad(Integer actualLoad) {
        this.actualLoad = actualLoad;
    }

    public void setLimitedLoad(Integer limitedLoad) {
        this.limitedLoad = limitedLoad;
    }

    public void setVehicleHeight(Integer vehicleHeight) {
        this.vehicleHeight = vehicleHeight;
    }

    public void setRoadHeight(Integer roadHeight) {
        this.roadHeight = roadHeight;
    }

    /**
     * Stores the caller's array reference directly, so later writes by the caller into that array
     * silently change this record's contents and hash code.
     */
    public void setKeep2(byte[] keep2) {
        this.keep2 = keep2;
    }

    /**
     * Compares every field, one after another in declaration order, and returns false at the first
     * mismatch; it returns true only when all fields match, with keep2 compared by content rather
     * than by reference.
     */
    @Override
    public boolean equals(Object o) {
        // Identity shortcut: an object always equals itself, so none of the field comparisons are
        // needed in that case.
        if (o == this) return true;
        // instanceof is false for null, so a null argument returns false here without any field
        // access.
        if (!(o instanceof WarningInfo)) return false;
        final WarningInfo other = (WarningInfo) o;
        // Asks the other object whether it accepts this class as a peer; a subclass that overrides
        // canEqual can then refuse equality with a plain WarningInfo, which keeps equals symmetric
        // in both directions.
        if (!other.canEqual((Object) this)) return false;
        final Object this$sensorId = this.getSensorId();
        final Object other$sensorId = other.getSensorId();
        // Null-safe comparison used for every object field: two nulls match, a null and a non-null
        // never match, otherwise the field type's own equals decides.
        if (this$sensorId == null ? other$sensorId != null : !this$sensorId.equals(other$sensorId)) return false;
        final Object this$keep = this.getKeep();
        final Object other$keep = other.getKeep();
        if (this$keep == null ? other$keep != null : !this$keep.equals(other$keep)) return false;
        final Object this$mediaInfo = this.getMediaInfo();
        final Object other$mediaInfo = other.getMediaInfo();
        if (this$mediaInfo == null ? other$mediaInfo != null : !this$mediaInfo.equals(other$mediaInfo)) return false;
        final Object this$unusual = this.getUnusual();
        final Object other$unusual = other.getUnusual();
        if (this$unusual == null ? other$unusual != null : !this$unusual.equals(other$unusual)) return false;
        final Object this$warnId = this.getWarnId();
        final Object other$warnId = other.getWarnId();
        if (this$warnId == null ? other$warnId != null : !this$warnId.equals(other$warnId)) return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        final Object this$level = this.getLevel();
        final Object other$level = other.getLevel();
        if (this$level == null ? other$level != null : !this$level.equals(other$level)) return false;
        final Object this$speed = this.getSpeed();
        final Object other$speed = other.getSpeed();
        // Double.equals compares bit patterns, so NaN equals NaN while 0.0 and -0.0 are different;
        // for example, speeds of 0.0 and -0.0 make two records unequal.
        if (this$speed == null ? other$speed != null : !this$speed.equals(other$speed)) return false;
        final Object this$altitude = this.getAltitude();
        final Object other$altitude = other.getAltitude();
        if (this$altitude == null ? other$altitude != null : !this$altitude.equals(other$altitude)) return false;
        final Object this$latitude = this.getLatitude();
        final Object other$latitude = other.getLatitude();
        if (this$latitude == null ? other$latitude != null : !this$latitude.equals(other$latitude)) return false;
        final Object this$longitude = this.getLongitude();
        final Object other$longitude = other.getLongitude();
        if (this$longitude == null ? other$longitude != null : !this$longitude.equals(other$longitude)) return false;
        // Starts as 0.0 on both sides for freshly built records, so this check passes unless one
        // side was given another value or an explicit null.
        final Object this$originalLatitude = this.getOriginalLatitude();
        final Object other$originalLatitude = other.getOriginalLatitude();
        if (this$originalLatitude == null ? other$originalLatitude != null : !this$originalLatitude.equals(other$originalLatitude))
            return false;
        final Object this$originalLongitude = this.getOriginalLongitude();
        final Object other$originalLongitude = other.getOriginalLongitude();
        if (this$originalLongitude == null ? other$originalLongitude != null : !this$originalLongitude.equals(other$originalLongitude))
            return false;
        final Object this$warmTime = this.getWarmTime();
        final Object other$warmTime = other.getWarmTime();
        if (this$warmTime == null ? other$warmTime != null : !this$warmTime.equals(other$warmTime)) return false;
        final Object this$vehicleStatus = this.getVehicleStatus();
        final Object other$vehicleStatus = other.getVehicleStatus();
        if (this$vehicleStatus == null ? other$vehicleStatus != null : !this$vehicleStatus.equals(other$vehicleStatus))
            return false;
        final Object this$alarmSign = this.getAlarmSign();
        final Object other$alarmSign = other.getAlarmSign();
        // Delegates to AlarmSign's own equals, so whether two alarm signs match depends entirely
        // on how that class defines equality.
        if (this$alarmSign == null ? other$alarmSign != null : !this$alarmSign.equals(other$alarmSign)) return false;
        final Object this$frontVehicleSpeed = this.getFrontVehicleSpeed();
        final Object other$frontVehicleSpeed = other.getFrontVehicleSpeed();
        if (this$frontVehicleSpeed == null ? other$frontVehicleSpeed != null : !this$frontVehicleSpeed.equals(other$frontVehicleSpeed))
            return false;
        final Object this$frontVehicleDistance = this.getFrontVehicleDistance();
        final Object other$frontVehicleDistance = other.getFrontVehicleDistance();
        if (this$frontVehicleDistance == null ? other$frontVehicleDistance != null : !this$frontVehicleDistance.equals(other$frontVehicleDistance))
            return false;
        final Object this$deviationType = this.getDeviationType();
        final Object other$deviationType = other.getDeviationType();
        if (this$deviationType == null ? other$deviationType != null : !this$deviationType.equals(other$deviationType))
            return false;
        final Object this$roadMarkings = this.getRoadMarkings();
        final Object other$roadMarkings = other.getRoadMarkings();
        if (this$roadMarkings == null ? other$roadMarkings != null : !this$roadMarkings.equals(other$roadMarkings))
            return false;
        final Object this$roadMarkingsData = this.getRoadMarkingsData();
        final Object other$roadMarkingsData = other.getRoadMarkingsData();
        if (this$roadMarkingsData == null ? other$roadMarkingsData != null : !this$roadMarkingsData.equals(other$roadMarkingsData))
            return false;
        final Object this$fatigueLevel = this.getFatigueLevel();
        final Object other$fatigueLevel = other.getFatigueLevel();
        if (this$fatigueLevel == null ? other$fatigueLevel != null : !this$fatigueLevel.equals(other$fatigueLevel))
            return false;
        final Object this$mediaTotal = this.getMediaTotal();
        final Object other$mediaTotal = other.getMediaTotal();
        if (this$mediaTotal == null ? other$mediaTotal != null : !this$mediaTotal.equals(other$mediaTotal))
            return false;
        final Object this$tyreInfo = this.getTyreInfo();
        final Object other$tyreInfo = other.getTyreInfo();
        // List.equals requires the same size and pairwise equal elements in the same order, so the
        // same tyres listed in a different order count as unequal.
        if (this$tyreInfo == null ? other$tyreInfo != null : !this$tyreInfo.equals(other$tyreInfo)) return false;
        final Object this$alarmTime = this.getAlarmTime();
        final Object other$alarmTime = other.getAlarmTime();
        if (this$alarmTime == null ? other$alarmTime != null : !this$alarmTime.equals(other$alarmTime)) return false;
        final Object this$alarmValue1 = this.getAlarmValue1();
        final Object other$alarmValue1 = other.getAlarmValue1();
        if (this$alarmValue1 == null ? other$alarmValue1 != null : !this$alarmValue1.equals(other$alarmValue1))
            return false;
        final Object this$alarmValue2 = this.getAlarmValue2();
        final Object other$alarmValue2 = other.getAlarmValue2();
        if (this$alarmValue2 == null ? other$alarmValue2 != null : !this$alarmValue2.equals(other$alarmValue2))
            return false;
        final Object this$overSpeedType = this.getOverSpeedType();
        final Object other$overSpeedType = other.getOverSpeedType();
        if (this$overSpeedType == null ? other$overSpeedType != null : !this$overSpeedType.equals(other$overSpeedType))
            return false;
        final Object this$overSpeedValue = this.getOverSpeedValue();
        final Object other$overSpeedValue = other.getOverSpeedValue();
        if (this$overSpeedValue == null ? other$overSpeedValue != null : !this$overSpeedValue.equals(other$overSpeedValue))
            return false;
        final Object this$reserveValue = this.getReserveValue();
        final Object other$reserveValue = other.getReserveValue();
        if (this$reserveValue == null ? other$reserveValue != null : !this$reserveValue.equals(other$reserveValue))
            return false;
        final Object this$actualLoad = this.getActualLoad();
        final Object other$actualLoad = other.getActualLoad();
        if (this$actualLoad == null ? other$actualLoad != null : !this$actualLoad.equals(other$actualLoad))
            return false;
        final Object this$limitedLoad = this.getLimitedLoad();
        final Object other$limitedLoad = other.getLimitedLoad();
        if (this$limitedLoad == null ? other$limitedLoad != null : !this$limitedLoad.equals(other$limitedLoad))
            return false;
        final Object this$vehicleHeight = this.getVehicleHeight();
        final Object other$vehicleHeight = other.getVehicleHeight();
        if (this$vehicleHeight == null ? other$vehicleHeight != null : !this$vehicleHeight.equals(other$vehicleHeight))
            return false;
        final Object this$roadHeight = this.getRoadHeight();
        final Object other$roadHeight = other.getRoadHeight();
        if (this$roadHeight == null ? other$roadHeight != null : !this$roadHeight.equals(other$roadHeight))
            return false;
        // Arrays.equals compares length and each byte; two null arrays match, but a null array and
        // an empty array do not.
        if (!java.util.Arrays.equals(this.getKeep2(), other.getKeep2())) return false;
        return true;
    }

    /**
     * Returns true for any WarningInfo, including subclasses; a subclass adding its own fields
     * would override this so that plain instances cannot equal it.
     */
    protected boolean canEqual(Object other) {
        return other instanceof WarningInfo;
    }

    /**
     * Folds every field into one int in the same order equals uses, so any two records that equals
     * treats as equal always produce the same hash code.
     */
    public int hashCode() {
        // Each step multiplies the running result by 59 before adding the next field's hash, so
        // the position of a field affects the final value.
        final int PRIME = 59;
        int result = 1;
        final Object $sensorId = this.getSensorId();
        // A null field adds the constant 43 in place of a hash; for example, with sensorId null
        // the result becomes 1 * 59 + 43 = 102, and a null keep then gives 102 * 59 + 43 = 6061.
        result = result * PRIME + ($sensorId == null ? 43 : $sensorId.hashCode());
        final Object $keep = this.getKeep();
        result = result * PRIME + ($keep == null ? 43 : $keep.hashCode());
        final Object $mediaInfo = this.getMediaInfo();
        result = result * PRIME + ($mediaInfo == null ? 43 : $mediaInfo.hashCode());
        final Object $unusual = this.getUnusual();
        result = result * PRIME + ($unusual == null ? 43 : $unusual.hashCode());
        final Object $warnId = this.getWarnId();
        result = result * PRIME + ($warnId == null ? 43 : $warnId.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $level = this.getLevel();
        result = result * PRIME + ($level == null ? 43 : $level.hashCode());
        final Object $speed = this.getSpeed();
        // Double.hashCode is derived from the same bit pattern that Double.equals compares, so 0.0
        // and -0.0 hash differently, matching their unequal treatment in equals.
        result = result * PRIME + ($speed == null ? 43 : $speed.hashCode());
        final Object $altitude = this.getAltitude();
        result = result * PRIME + ($altitude == null ? 43 : $altitude.hashCode());
        final Object $latitude = this.getLatitude();
        result = result * PRIME + ($latitude == null ? 43 : $latitude.hashCode());
        final Object $longitude = this.getLongitude();
        result = result * PRIME + ($longitude == null ? 43 : $longitude.hashCode());
        final Object $originalLatitude = this.getOriginalLatitude();
        result = result * PRIME + ($originalLatitude == null ? 43 : $originalLatitude.hashCode());
        final Object $originalLongitude = this.getOriginalLongitude();
        result = result * PRIME + ($originalLongitude == null ? 43 : $originalLongitude.hashCode());
        final Object $warmTime = this.getWarmTime();
        result = result * PRIME + ($warmTime == null ? 43 : $warmTime.hashCode());
        final Object $vehicleStatus = this.getVehicleStatus();
        result = result * PRIME + ($vehicleStatus == null ? 43 : $vehicleStatus.hashCode());
        final Object $alarmSign = this.getAlarmSign();
        result = result * PRIME + ($alarmSign == null ? 43 : $alarmSign.hashCode());
        final Object $frontVehicleSpeed = this.getFrontVehicleSpeed();
        result = result * PRIME + ($frontVehicleSpeed == null ? 43 : $frontVehicleSpeed.hashCode());
        final Object $frontVehicleDistance = this.getFrontVehicleDistance();
        result = result * PRIME + ($frontVehicleDistance == null ? 43 : $frontVehicleDistance.hashCode());
        final Object $deviationType = this.getDeviationType();
        result = result * PRIME + ($deviationType == null ? 43 : $deviationType.hashCode());
        final Object $roadMarkings = this.getRoadMarkings();
        result = result * PRIME + ($roadMarkings == null ? 43 : $roadMarkings.hashCode());
        final Object $roadMarkingsData = this.getRoadMarkingsData();
        result = result * PRIME + ($roadMarkingsData == null ? 43 : $roadMarkingsData.hashCode());
        final Object $fatigueLevel = this.getFatigueLevel();
        result = result * PRIME + ($fatigueLevel == null ? 43 : $fatigueLevel.hashCode());
        final Object $mediaTotal = this.getMediaTotal();
        result = result * PRIME + ($mediaTotal == null ? 43 : $mediaTotal.hashCode());
        final Object $tyreInfo = this.getTyreInfo();
        // List.hashCode combines element hashes in order, so reordering the tyre list changes the
        // hash just as it changes the result of equals.
        result = result * PRIME + ($tyreInfo == null ? 43 : $tyreInfo.hashCode());
        final Object $alarmTime = this.getAlarmTime();
        result = result * PRIME + ($alarmTime == null ? 43 : $alarmTime.hashCode());
        final Object $alarmValue1 = this.getAlarmValue1();
        result = result * PRIME + ($alarmValue1 == null ? 43 : $alarmValue1.hashCode());
        final Object $alarmValue2 = this.getAlarmValue2();
        result = result * PRIME + ($alarmValue2 == null ? 43 : $alarmValue2.hashCode());
        final Object $overSpeedType = this.getOverSpeedType();
        result = result * PRIME + ($overSpeedType == null ? 43 : $overSpeedType.hashCode());
        final Object $overSpeedValue = this.getOverSpeedValue();
        result = result * PRIME + ($overSpeedValue == null ? 43 : $overSpeedValue.hashCode());
        final Object $reserveValue = this.getReserveValue();
        result = result * PRIME + ($reserveValue == null ? 43 : $reserveValue.hashCode());
        final Object $actualLoad = this.getActualLoad();
        result = result * PRIME + ($actualLoad == null ? 43 : $actualLoad.hashCode());
        final Object $limitedLoad = this.getLimitedLoad();
        result = result * PRIME + ($limitedLoad == null ? 43 : $limitedLoad.hashCode());
        final Object $vehicleHeight = this.getVehicleHeight();
        result = result * PRIME + ($vehicleHeight == null ? 43 : $vehicleHeight.hashCode());
        final Object $roadHeight = this.getRoadHeight();
        result = result * PRIME + ($roadHeight == null ? 43 : $roadHeight.hashCode());
        // Arrays.hashCode returns 0 for a null array rather than the 43 used for other null
        // fields, and it hashes the byte contents, which matches the content comparison in equals.
        result = result * PRIME + java.util.Arrays.hashCode(this.getKeep2());
        // Int arithmetic overflows and wraps around silently on these repeated multiplications,
        // which is expected here; only agreement with equals matters, not the size of the number.
        return result;
    }

    /**
     * Builds a single line listing every field in declaration order, reading each value through
     * its getter.
     */
    public String toString() {
        // Null fields print as "null"; tyreInfo prints through the list's own toString, alarmSign
        // through its own toString, and keep2 through Arrays.toString, so the bytes appear as a
        // bracketed list instead of an array identity.
        return "WarningInfo(sensorId=" + this.getSensorId() + ", keep=" + this.getKeep() + ", mediaInfo=" + this.getMediaInfo() + ", unusual=" + this.getUnusual() + ", warnId=" + this.getWarnId() + ", status=" + this.getStatus() + ", type=" + this.getType() + ", level=" + this.getLevel() + ", speed=" + this.getSpeed() + ", altitude=" + this.getAltitude() + ", latitude=" + this.getLatitude() + ", longitude=" + this.getLongitude() + ", originalLatitude=" + this.getOriginalLatitude() + ", originalLongitude=" + this.getOriginalLongitude() + ", warmTime=" + this.getWarmTime() + ", vehicleStatus=" + this.getVehicleStatus() + ", alarmSign=" + this.getAlarmSign() + ", frontVehicleSpeed=" + this.getFrontVehicleSpeed() + ", frontVehicleDistance=" + this.getFrontVehicleDistance() + ", deviationType=" + this.getDeviationType() + ", roadMarkings=" + this.getRoadMarkings() + ", roadMarkingsData=" + this.getRoadMarkingsData() + ", fatigueLevel=" + this.getFatigueLevel() + ", mediaTotal=" + this.getMediaTotal() + ", tyreInfo=" + this.getTyreInfo() + ", alarmTime=" + this.getAlarmTime() + ", alarmValue1=" + this.getAlarmValue1() + ", alarmValue2=" + this.getAlarmValue2() + ", overSpeedType=" + this.getOverSpeedType() + ", overSpeedValue=" + this.getOverSpeedValue() + ", reserveValue=" + this.getReserveValue() + ", actualLoad=" + this.getActualLoad() + ", limitedLoad=" + this.getLimitedLoad() + ", vehicleHeight=" + this.getVehicleHeight() + ", roadHeight=" + this.getRoadHeight() + ", keep2=" + java.util.Arrays.toString(this.getKeep2()) + ")";
    }
}
