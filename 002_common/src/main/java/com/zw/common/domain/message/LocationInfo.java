/*
 * Carries one location message body (the class implements T808MsgBody) as a mutable bean: position
 * and speed, alarm and status words, signal, battery and time readings, optional lists of sensor
 * readings, a raw byte array, and a few fields that start with non-null defaults. Nearly every
 * member is a plain getter or setter. The exception is setStatus, which stores the status word and
 * also overwrites seven derived fields from fixed positions in it, so it should run before any
 * individual setter whose value must win. equals, hashCode and toString cover every field and
 * treat the byte array by content.
 */
package com.zw.common.domain.message;

import com.zw.common.domain.MonitorInfo;
import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.T809Plat;
import com.zw.common.domain.t808.body.f3.Hodometer;
import com.zw.common.domain.t808.body.f3.IoSignalData;
import com.zw.common.domain.t808.body.f3.LoadInfo;
import com.zw.common.domain.t808.body.f3.MileageSeneor;
import com.zw.common.domain.t808.body.f3.ObdData;
import com.zw.common.domain.t808.body.f3.OilExpend;
import com.zw.common.domain.t808.body.f3.OilMass;
import com.zw.common.domain.t808.body.f3.TemperaureSensor;
import com.zw.common.domain.t808.body.f3.TemphumiditySensor;
import com.zw.common.utils.ConverUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 定位信息
 */
public class LocationInfo implements T808MsgBody {

    /**
     * Fixed version identifier that Java serialization checks; changing it makes previously
     * serialized instances of this class fail to read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Nullable like most fields here; equals treats two nulls as equal and hashCode gives null the
     * constant 43.
     */
    private Integer msgId; // 消息ID
    /**
     * Starts at 0 rather than null, so a freshly built object already carries a value that takes
     * part in equals and hashCode.
     */
    private Integer reissue = 0;// 下发信息是否收到确认(1:需要，0:不需要）
    /**
     * Primitive int, so it can never be null: equals compares it with != and hashCode adds its
     * value directly instead of calling hashCode on a wrapper.
     */
    private int invalid = 1;// 定位数据有效性(1:定位,0:补传,2:盲区补报数据)
    private Integer swiftNumber; // 流水号
    /**
     * Kept as one Long; unlike status, nothing here splits it into separate flag fields.
     */
    private Long alarm; // 报警标志
    /**
     * No plain setter exists for this field; it is only written by setStatus, which at the same
     * time rewrites acc, locationStatus, operationStatus, oilWayStatus, circuitryStatus,
     * carDoorLock and travelStatus.
     */
    private Long status; // 状态
    /* 0-3 */
    private Long durationTime;// 车辆行驶时长
    /**
     * Written both by setStatus (from position 0 of the status word) and by setAcc; whichever of
     * the two runs last decides the stored value.
     */
    private Integer acc; // ACC状态(0:关，1:开)
    /**
     * Taken from position 1 of the status word by setStatus, and can be replaced afterwards by
     * setLocationStatus.
     */
    private Integer locationStatus;// 定位状态(1:实时定位，0:补报定位)

    /* 4-9 */
    private Integer operationStatus;// 经营状态(1:非运营，0:租车，2：网约车，3：接驾)
    /* 10 */
    private Integer oilWayStatus;// 油路状态(1:断开，0:接通)
    /* 11 */
    private Integer circuitryStatus;// 电路状态(1:断开， 0:接通)
    /* 12 */
    private Integer carDoorLock;// 锁车门状态(1:锁门，0:未锁门)
    /* 22 */
    private Integer travelStatus;// 旅程状态(1:开始旅程， 0:结束旅程)
    /**
     * Not derived from status; it keeps whatever setAirCompStatus last stored, or null.
     */
    private Integer airCompStatus;// 空压机状态（0 关，1开）
    /**
     * Independent of signalType and signalStrength; nothing here derives one from another.
     */
    private Long signalState;// 信号强度(正常,低,无)

    private Integer signalType;// 信号类型
    /**
     * Starts at -1, outside the 0 to 4 range listed in its note, so a report that never set it can
     * be told apart from a real zero reading; the -1 also takes part in equals and hashCode.
     */
    private Integer signalStrength = -1;// 信号强度(0，1，2，3，4)

    private Integer wifiSignalStrength;// wifi 信号强度(有，无)
    /**
     * Compared with Double.equals in equals, so the stored value must match exactly, not just
     * within some tolerance.
     */
    private Double latitude;// 纬度 (保存为×10^6之后的数据)
    private Double longitude;// 经度(保存为×10^6之后的数据)
    /**
     * Kept apart from latitude; no code in this class copies one into the other, so callers must
     * set both when both are needed.
     */
    private Double originalLatitude;// 筛选之前的纬度 (保存为×10^6之后的数据)
    /**
     * Same rule as originalLatitude: setLongitude never touches this field.
     */
    private Double originalLongitude;// 筛选之前的经度(保存为×10^6之后的数据)
    /**
     * Stored as a Double even though the note describes a scaled value; any scaling or rounding is
     * up to the caller, not this class.
     */
    private Double gpsSpeed;// 速度（保存为×10之后的数据）
    private Double grapherSpeed;// 记录仪速度
    private Double gpsOil;// gps油量(百分比)
    private Double gpsMileage;// GPS里程

    /**
     * Held as text, so equals compares strings exactly: two strings describing the same instant in
     * different formats count as different.
     */
    private String gpsTime;// GPS时间
    /**
     * Also plain text and independent of gpsTime; nothing here orders or parses the two.
     */
    private String uploadtime;// 最后上传时间
    private Integer batteryElec;// 电池电量
    private Double batteryVoltage;// 主电池电压
    private Integer satellitesNumber;// 卫星颗数
    private String terminalVersion;// 终端版本代码
    private String userCode;// 用户ID
    private String message;// 数据包的详细信息(例:报警开启)

    /**
     * Defaults to 1. Its code list differs from the one on locationPattern, and nothing keeps the
     * two fields consistent with each other.
     */
    private Integer locationType = 1; // 车辆的定位类型，1：GPS 2：北斗 3：IO口定位 4：网络基站定位 5：补传定位
    /**
     * Defaults to 2 even though locationType defaults to 1; each keeps its own default until a
     * setter replaces it.
     */
    private Integer locationPattern = 2;// 定位模式(1:GPS，2:基站,3:北斗)

    /**
     * Null until set; when present, the list is held by reference, and List.equals in equals makes
     * element order significant.
     */
    private List<TemperaureSensor> temperatureSensor;// 温度传感器

    /**
     * Held by reference like the other sensor lists, so changes a caller makes to the list later
     * show up in equals, hashCode and toString.
     */
    private List<OilExpend> oilExpend;// 油耗(油量传感器)

    private List<OilMass> oilMass;// 油量(油量传感器)

    /**
     * A single object rather than a list; equals and hashCode delegate to MileageSeneor's own
     * equals and hashCode.
     */
    private MileageSeneor mileageSensor;// 里程(里程表)

    private List<TemphumiditySensor> temphumiditySensor;// 温湿度传感器

    /**
     * Null means no weighing data was set; an empty list is a different value and is not equal to
     * null in equals.
     */
    private List<LoadInfo> loadInfos;// 称重

    private String protocolType;

    /**
     * Starts at 0 and stays non-null unless a caller passes null to setAlarmSource.
     */
    private Integer alarmSource = 0;//报警来源 0：终端，1：平台，2：平台扩展

    /**
     * Defaults to 0.0, so an unset altitude cannot be told apart from a real reading of zero.
     */
    private Double altitude = 0D;//高度 海拔 单位米

    /**
     * Defaults to 0.0 like altitude; equals uses Double.equals, so 0.0 and -0.0 are not equal
     * here.
     */
    private Double direction = 0D;//方向 角度

    /**
     * List of IO readings held by reference; null and empty are distinct in equals and hashCode.
     */
    private List<IoSignalData> ioSignalData;// 0x31 IO

    private Hodometer hodometer;//里程信号

    /**
     * Kept as a single string; this class neither splits nor validates it.
     */
    private String allPushAlarmSet;// 该终端能够推送的所有报警集合 0x35

    private MonitorInfo monitorInfo;//报警监控信息 0x36

    private String checkProtocolTypes;//检测协议类型 0x38

    /**
     * Held by reference; equality depends on T809Plat's equals and on the order of the list.
     */
    private List<T809Plat> t809PlatList;//报警 0x39

    private ObdData obd;//obd

    /**
     * Not derived from status or acc; it only changes through setVehicleStatus.
     */
    private Integer vehicleStatus;//车辆状态 0:在线 1:熄火  2:离线

    /**
     * The array is stored and returned as the same reference, but equals, hashCode and toString
     * all read its contents, so changing a byte in it changes all three results.
     */
    private byte[] original;//主要用于解析0x0608等数据 原始二进制数据

    /**
     * Starts at 0 rather than null, so it counts toward equals and hashCode on every new instance.
     */
    private Integer safety = 0;

    /**
     * A single integer held apart from temperatureSensor and temphumiditySensor; nothing here
     * links them.
     */
    private Integer temperature;

    // 胎压列表
    private String tireList;

    //超速预警
    private Integer limitSpeed;
    /**
     * Independent of limitSpeed and roadLimitSpeed; this class does no comparison among the three.
     */
    private Integer roadType;
    private Integer roadLimitSpeed;


    /**
     * Stores the raw status word, then fills seven derived fields by passing it to
     * ConverUtil.binaryLongWithOne with positions 0, 1, 4, 10, 11, 12 and 22. Any value set
     * earlier through setAcc, setLocationStatus or the other five derived setters is overwritten.
     * Calling one of those setters afterwards changes only that field, so the field and the status
     * word can then disagree. Both equals and hashCode check the status word and the derived
     * fields separately.
     */
    public void setStatus(Long status) {
        this.status = status;
        this.acc = ConverUtil.binaryLongWithOne(status, 0);//1:acc开，0:停
        this.locationStatus = ConverUtil.binaryLongWithOne(status, 1);
        // Only position 4 is read here, although the field marker above operationStatus names a
        // wider range.
        this.operationStatus = ConverUtil.binaryLongWithOne(status, 4);
        this.oilWayStatus = ConverUtil.binaryLongWithOne(status, 10);
        this.circuitryStatus = ConverUtil.binaryLongWithOne(status, 11);
        this.carDoorLock = ConverUtil.binaryLongWithOne(status, 12);
        // Position 22 is the highest one read; airCompStatus, signalState and durationTime are
        // left as they were.
        this.travelStatus = ConverUtil.binaryLongWithOne(status, 22);
    }

    public Integer getMsgId() {
        return msgId;
    }

    public Integer getReissue() {
        return reissue;
    }

    /**
     * Returns the primitive; it reports 1 on a fresh object because of the field default.
     */
    public int getInvalid() {
        return invalid;
    }

    public Integer getSwiftNumber() {
        return swiftNumber;
    }

    public Long getAlarm() {
        return alarm;
    }

    public Long getStatus() {
        // Returns the word exactly as last passed to setStatus, or null if setStatus was never
        // called.
        return status;
    }

    public Long getDurationTime() {
        return durationTime;
    }

    public Integer getAcc() {
        // The value may come from setStatus or from a later setAcc, whichever ran last.
        return acc;
    }

    public Integer getLocationStatus() {
        return locationStatus;
    }

    public Integer getOperationStatus() {
        return operationStatus;
    }

    public Integer getOilWayStatus() {
        return oilWayStatus;
    }

    public Integer getCircuitryStatus() {
        return circuitryStatus;
    }

    public Integer getCarDoorLock() {
        return carDoorLock;
    }

    public Integer getTravelStatus() {
        return travelStatus;
    }

    public Integer getAirCompStatus() {
        return airCompStatus;
    }

    public Long getSignalState() {
        return signalState;
    }

    public Integer getSignalType() {
        return signalType;
    }

    public Integer getSignalStrength() {
        // Returns -1 when no strength was ever set.
        return signalStrength;
    }

    public Integer getWifiSignalStrength() {
        return wifiSignalStrength;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getOriginalLatitude() {
        return originalLatitude;
    }

    public Double getOriginalLongitude() {
        return originalLongitude;
    }

    public Double getGpsSpeed() {
        return gpsSpeed;
    }

    public Double getGrapherSpeed() {
        return grapherSpeed;
    }

    public Double getGpsOil() {
        return gpsOil;
    }

    public Double getGpsMileage() {
        return gpsMileage;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public String getUploadtime() {
        return uploadtime;
    }

    public Integer getBatteryElec() {
        return batteryElec;
    }

    public Double getBatteryVoltage() {
        return batteryVoltage;
    }

    public Integer getSatellitesNumber() {
        return satellitesNumber;
    }

    public String getTerminalVersion() {
        return terminalVersion;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getMessage() {
        return message;
    }

    public Integer getLocationType() {
        return locationType;
    }

    public Integer getLocationPattern() {
        return locationPattern;
    }

    public List<TemperaureSensor> getTemperatureSensor() {
        // Returns the stored list itself; adding or removing elements through it changes this
        // object's equals and hashCode results.
        return temperatureSensor;
    }

    public List<OilExpend> getOilExpend() {
        return oilExpend;
    }

    public List<OilMass> getOilMass() {
        return oilMass;
    }

    public MileageSeneor getMileageSensor() {
        return mileageSensor;
    }

    public List<TemphumiditySensor> getTemphumiditySensor() {
        return temphumiditySensor;
    }

    public List<LoadInfo> getLoadInfos() {
        return loadInfos;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public Integer getAlarmSource() {
        return alarmSource;
    }

    public Double getAltitude() {
        return altitude;
    }

    public Double getDirection() {
        return direction;
    }

    public List<IoSignalData> getIoSignalData() {
        return ioSignalData;
    }

    public Hodometer getHodometer() {
        return hodometer;
    }

    public String getAllPushAlarmSet() {
        return allPushAlarmSet;
    }

    public MonitorInfo getMonitorInfo() {
        return monitorInfo;
    }

    public String getCheckProtocolTypes() {
        return checkProtocolTypes;
    }

    public List<T809Plat> getT809PlatList() {
        return t809PlatList;
    }

    public ObdData getObd() {
        return obd;
    }

    public Integer getVehicleStatus() {
        return vehicleStatus;
    }

    public byte[] getOriginal() {
        // Returns the stored array itself, so callers that write into it change this object.
        return original;
    }

    public Integer getSafety() {
        return safety;
    }

    public Integer getTemperature() {
        return temperature;
    }

    public String getTireList() {
        return tireList;
    }

    public Integer getLimitSpeed() {
        return limitSpeed;
    }

    public Integer getRoadType() {
        return roadType;
    }

    public Integer getRoadLimitSpeed() {
        return roadLimitSpeed;
    }

    public void setMsgId(Integer msgId) {
        this.msgId = msgId;
    }

    public void setReissue(Integer reissue) {
        // Accepts null, which replaces the default 0 and then hashes as 43.
        this.reissue = reissue;
    }

    public void setInvalid(int invalid) {
        // Takes a primitive, so unlike most setters here it can never store null.
        this.invalid = invalid;
    }

    public void setSwiftNumber(Integer swiftNumber) {
        this.swiftNumber = swiftNumber;
    }

    public void setAlarm(Long alarm) {
        this.alarm = alarm;
    }

    public void setDurationTime(Long durationTime) {
        this.durationTime = durationTime;
    }

    public void setAcc(Integer acc) {
        // Changes only acc; the status word keeps its old bit, so getStatus and getAcc can
        // disagree after this call.
        this.acc = acc;
    }

    public void setLocationStatus(Integer locationStatus) {
        // Like setAcc: overrides the value setStatus derived without touching the status word.
        this.locationStatus = locationStatus;
    }

    public void setOperationStatus(Integer operationStatus) {
        this.operationStatus = operationStatus;
    }

    public void setOilWayStatus(Integer oilWayStatus) {
        this.oilWayStatus = oilWayStatus;
    }

    public void setCircuitryStatus(Integer circuitryStatus) {
        this.circuitryStatus = circuitryStatus;
    }

    public void setCarDoorLock(Integer carDoorLock) {
        this.carDoorLock = carDoorLock;
    }

    public void setTravelStatus(Integer travelStatus) {
        // Last of the setters for status-derived fields; a later setStatus call overwrites what it
        // stores.
        this.travelStatus = travelStatus;
    }

    public void setAirCompStatus(Integer airCompStatus) {
        this.airCompStatus = airCompStatus;
    }

    public void setSignalState(Long signalState) {
        this.signalState = signalState;
    }

    public void setSignalType(Integer signalType) {
        this.signalType = signalType;
    }

    public void setSignalStrength(Integer signalStrength) {
        // Passing null removes the -1 marker, leaving the field null instead.
        this.signalStrength = signalStrength;
    }

    public void setWifiSignalStrength(Integer wifiSignalStrength) {
        this.wifiSignalStrength = wifiSignalStrength;
    }

    public void setLatitude(Double latitude) {
        // Does not touch originalLatitude.
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setOriginalLatitude(Double originalLatitude) {
        this.originalLatitude = originalLatitude;
    }

    public void setOriginalLongitude(Double originalLongitude) {
        this.originalLongitude = originalLongitude;
    }

    public void setGpsSpeed(Double gpsSpeed) {
        this.gpsSpeed = gpsSpeed;
    }

    public void setGrapherSpeed(Double grapherSpeed) {
        this.grapherSpeed = grapherSpeed;
    }

    public void setGpsOil(Double gpsOil) {
        this.gpsOil = gpsOil;
    }

    public void setGpsMileage(Double gpsMileage) {
        this.gpsMileage = gpsMileage;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public void setUploadtime(String uploadtime) {
        this.uploadtime = uploadtime;
    }

    public void setBatteryElec(Integer batteryElec) {
        this.batteryElec = batteryElec;
    }

    public void setBatteryVoltage(Double batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public void setSatellitesNumber(Integer satellitesNumber) {
        this.satellitesNumber = satellitesNumber;
    }

    public void setTerminalVersion(String terminalVersion) {
        this.terminalVersion = terminalVersion;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLocationType(Integer locationType) {
        // Passing null replaces the default 1; equals then requires the other object's
        // locationType to be null too.
        this.locationType = locationType;
    }

    public void setLocationPattern(Integer locationPattern) {
        this.locationPattern = locationPattern;
    }

    public void setTemperatureSensor(List<TemperaureSensor> temperatureSensor) {
        // Stores the caller's list reference as is; no copy is taken, so later changes to that
        // list are visible here.
        this.temperatureSensor = temperatureSensor;
    }

    public void setOilExpend(List<OilExpend> oilExpend) {
        this.oilExpend = oilExpend;
    }

    public void setOilMass(List<OilMass> oilMass) {
        this.oilMass = oilMass;
    }

    public void setMileageSensor(MileageSeneor mileageSensor) {
        // Stores a single reading object; equality then depends on how MileageSeneor defines
        // equals.
        this.mileageSensor = mileageSensor;
    }

    public void setTemphumiditySensor(List<TemphumiditySensor> temphumiditySensor) {
        this.temphumiditySensor = temphumiditySensor;
    }

    public void setLoadInfos(List<LoadInfo> loadInfos) {
        this.loadInfos = loadInfos;
    }

    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    public void setAlarmSource(Integer alarmSource) {
        // Accepts any integer or null; no check against the listed source codes is made.
        this.alarmSource = alarmSource;
    }

    public void setAltitude(Double altitude) {
        this.altitude = altitude;
    }

    public void setDirection(Double direction) {
        this.direction = direction;
    }

    public void setIoSignalData(List<IoSignalData> ioSignalData) {
        this.ioSignalData = ioSignalData;
    }

    public void setHodometer(Hodometer hodometer) {
        this.hodometer = hodometer;
    }

    public void setAllPushAlarmSet(String allPushAlarmSet) {
        this.allPushAlarmSet = allPushAlarmSet;
    }

    public void setMonitorInfo(MonitorInfo monitorInfo) {
        this.monitorInfo = monitorInfo;
    }

    public void setCheckProtocolTypes(String checkProtocolTypes) {
        this.checkProtocolTypes = checkProtocolTypes;
    }

    public void setT809PlatList(List<T809Plat> t809PlatList) {
        this.t809PlatList = t809PlatList;
    }

    public void setObd(ObdData obd) {
        this.obd = obd;
    }

    public void setVehicleStatus(Integer vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public void setOriginal(byte[] original) {
        // Stores the caller's array reference; writing into that array later changes what equals,
        // hashCode and toString see.
        this.original = original;
    }

    public void setSafety(Integer safety) {
        // Null replaces the default 0.
        this.safety = safety;
    }

    public void setTemperature(Integer temperature) {
        this.temperature = temperature;
    }

    public void setTireList(String tireList) {
        this.tireList = tireList;
    }

    public void setLimitSpeed(Integer limitSpeed) {
        this.limitSpeed = limitSpeed;
    }

    public void setRoadType(Integer roadType) {
        this.roadType = roadType;
    }

    public void setRoadLimitSpeed(Integer roadLimitSpeed) {
        this.roadLimitSpeed = roadLimitSpeed;
    }

    @Override
    public boolean equals(Object o) {
        // Fast path: the same instance is always equal to itself, before any field is read.
        if (o == this) return true;
        // Rejects null and objects of unrelated types, since instanceof is false for both.
        if (!(o instanceof LocationInfo)) return false;
        LocationInfo other = (LocationInfo) o;
        // Asks the other object whether it accepts this one; a subclass that overrides canEqual
        // can refuse to match a plain LocationInfo, which keeps equals symmetric in both
        // directions.
        if (!other.canEqual(this)) return false;
        // Fields are checked one by one in declaration order, and the method returns false at the
        // first mismatch.
        Object this$msgId = this.getMsgId();
        Object other$msgId = other.getMsgId();
        // Null-safe pattern used for every object field: two nulls match, exactly one null fails,
        // and otherwise the field's own equals decides.
        if (this$msgId == null ? other$msgId != null : !this$msgId.equals(other$msgId)) return false;
        Object this$reissue = this.getReissue();
        Object other$reissue = other.getReissue();
        if (this$reissue == null ? other$reissue != null : !this$reissue.equals(other$reissue)) return false;
        // The primitive field is compared directly with !=, since it has no null case.
        if (this.getInvalid() != other.getInvalid()) return false;
        Object this$swiftNumber = this.getSwiftNumber();
        Object other$swiftNumber = other.getSwiftNumber();
        if (this$swiftNumber == null ? other$swiftNumber != null : !this$swiftNumber.equals(other$swiftNumber))
            return false;
        Object this$alarm = this.getAlarm();
        Object other$alarm = other.getAlarm();
        if (this$alarm == null ? other$alarm != null : !this$alarm.equals(other$alarm)) return false;
        Object this$status = this.getStatus();
        Object other$status = other.getStatus();
        // The status word is compared on its own, and the derived fields are checked again below,
        // because individual setters can make them differ from the word.
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        Object this$durationTime = this.getDurationTime();
        Object other$durationTime = other.getDurationTime();
        if (this$durationTime == null ? other$durationTime != null : !this$durationTime.equals(other$durationTime))
            return false;
        Object this$acc = this.getAcc();
        Object other$acc = other.getAcc();
        // Checked even though setStatus fills it, since setAcc may have changed it afterwards.
        if (this$acc == null ? other$acc != null : !this$acc.equals(other$acc)) return false;
        Object this$locationStatus = this.getLocationStatus();
        Object other$locationStatus = other.getLocationStatus();
        if (this$locationStatus == null ? other$locationStatus != null : !this$locationStatus.equals(other$locationStatus))
            return false;
        Object this$operationStatus = this.getOperationStatus();
        Object other$operationStatus = other.getOperationStatus();
        if (this$operationStatus == null ? other$operationStatus != null : !this$operationStatus.equals(other$operationStatus))
            return false;
        Object this$oilWayStatus = this.getOilWayStatus();
        Object other$oilWayStatus = other.getOilWayStatus();
        if (this$oilWayStatus == null ? other$oilWayStatus != null : !this$oilWayStatus.equals(other$oilWayStatus))
            return false;
        Object this$circuitryStatus = this.getCircuitryStatus();
        Object other$circuitryStatus = other.getCircuitryStatus();
        if (this$circuitryStatus == null ? other$circuitryStatus != null : !this$circuitryStatus.equals(other$circuitryStatus))
            return false;
        Object this$carDoorLock = this.getCarDoorLock();
        Object other$carDoorLock = other.getCarDoorLock();
        if (this$carDoorLock == null ? other$carDoorLock != null : !this$carDoorLock.equals(other$carDoorLock))
            return false;
        Object this$travelStatus = this.getTravelStatus();
        Object other$travelStatus = other.getTravelStatus();
        if (this$travelStatus == null ? other$travelStatus != null : !this$travelStatus.equals(other$travelStatus))
            return false;
        Object this$airCompStatus = this.getAirCompStatus();
        Object other$airCompStatus = other.getAirCompStatus();
        if (this$airCompStatus == null ? other$airCompStatus != null : !this$airCompStatus.equals(other$airCompStatus))
            return false;
        Object this$signalState = this.getSignalState();
        Object other$signalState = other.getSignalState();
        if (this$signalState == null ? other$signalState != null : !this$signalState.equals(other$signalState))
            return false;
        Object this$signalType = this.getSignalType();
        Object other$signalType = other.getSignalType();
        if (this$signalType == null ? other$signalType != null : !this$signalType.equals(other$signalType))
            return false;
        Object this$signalStrength = this.getSignalStrength();
        Object other$signalStrength = other.getSignalStrength();
        // The -1 default matches only another object that still has -1 or was set to -1.
        if (this$signalStrength == null ? other$signalStrength != null : !this$signalStrength.equals(other$signalStrength))
            return false;
        Object this$wifiSignalStrength = this.getWifiSignalStrength();
        Object other$wifiSignalStrength = other.getWifiSignalStrength();
        if (this$wifiSignalStrength == null ? other$wifiSignalStrength != null : !this$wifiSignalStrength.equals(other$wifiSignalStrength))
            return false;
        Object this$latitude = this.getLatitude();
        Object other$latitude = other.getLatitude();
        // Double.equals compares bit patterns, so NaN equals NaN and 0.0 does not equal -0.0,
        // unlike the == operator.
        if (this$latitude == null ? other$latitude != null : !this$latitude.equals(other$latitude)) return false;
        Object this$longitude = this.getLongitude();
        Object other$longitude = other.getLongitude();
        if (this$longitude == null ? other$longitude != null : !this$longitude.equals(other$longitude)) return false;
        Object this$originalLatitude = this.getOriginalLatitude();
        Object other$originalLatitude = other.getOriginalLatitude();
        if (this$originalLatitude == null ? other$originalLatitude != null : !this$originalLatitude.equals(other$originalLatitude))
            return false;
        Object this$originalLongitude = this.getOriginalLongitude();
        Object other$originalLongitude = other.getOriginalLongitude();
        if (this$originalLongitude == null ? other$originalLongitude != null : !this$originalLongitude.equals(other$originalLongitude))
            return false;
        Object this$gpsSpeed = this.getGpsSpeed();
        Object other$gpsSpeed = other.getGpsSpeed();
        if (this$gpsSpeed == null ? other$gpsSpeed != null : !this$gpsSpeed.equals(other$gpsSpeed)) return false;
        Object this$grapherSpeed = this.getGrapherSpeed();
        Object other$grapherSpeed = other.getGrapherSpeed();
        if (this$grapherSpeed == null ? other$grapherSpeed != null : !this$grapherSpeed.equals(other$grapherSpeed))
            return false;
        Object this$gpsOil = this.getGpsOil();
        Object other$gpsOil = other.getGpsOil();
        if (this$gpsOil == null ? other$gpsOil != null : !this$gpsOil.equals(other$gpsOil)) return false;
        Object this$gpsMileage = this.getGpsMileage();
        Object other$gpsMileage = other.getGpsMileage();
        if (this$gpsMileage == null ? other$gpsMileage != null : !this$gpsMileage.equals(other$gpsMileage))
            return false;
        Object this$gpsTime = this.getGpsTime();
        Object other$gpsTime = other.getGpsTime();
        // Exact string match; there is no parsing of the time text.
        if (this$gpsTime == null ? other$gpsTime != null : !this$gpsTime.equals(other$gpsTime)) return false;
        Object this$uploadtime = this.getUploadtime();
        Object other$uploadtime = other.getUploadtime();
        if (this$uploadtime == null ? other$uploadtime != null : !this$uploadtime.equals(other$uploadtime))
            return false;
        Object this$batteryElec = this.getBatteryElec();
        Object other$batteryElec = other.getBatteryElec();
        if (this$batteryElec == null ? other$batteryElec != null : !this$batteryElec.equals(other$batteryElec))
            return false;
        Object this$batteryVoltage = this.getBatteryVoltage();
        Object other$batteryVoltage = other.getBatteryVoltage();
        if (this$batteryVoltage == null ? other$batteryVoltage != null : !this$batteryVoltage.equals(other$batteryVoltage))
            return false;
        Object this$satellitesNumber = this.getSatellitesNumber();
        Object other$satellitesNumber = other.getSatellitesNumber();
        if (this$satellitesNumber == null ? other$satellitesNumber != null : !this$satellitesNumber.equals(other$satellitesNumber))
            return false;
        Object this$terminalVersion = this.getTerminalVersion();
        Object other$terminalVersion = other.getTerminalVersion();
        if (this$terminalVersion == null ? other$terminalVersion != null : !this$terminalVersion.equals(other$terminalVersion))
            return false;
        Object this$userCode = this.getUserCode();
        Object other$userCode = other.getUserCode();
        if (this$userCode == null ? other$userCode != null : !this$userCode.equals(other$userCode)) return false;
        Object this$message = this.getMessage();
        Object other$message = other.getMessage();
        if (this$message == null ? other$message != null : !this$message.equals(other$message)) return false;
        Object this$locationType = this.getLocationType();
        Object other$locationType = other.getLocationType();
        if (this$locationType == null ? other$locationType != null : !this$locationType.equals(other$locationType))
            return false;
        Object this$locationPattern = this.getLocationPattern();
        Object other$locationPattern = other.getLocationPattern();
        if (this$locationPattern == null ? other$locationPattern != null : !this$locationPattern.equals(other$locationPattern))
            return false;
        Object this$temperatureSensor = this.getTemperatureSensor();
        Object other$temperatureSensor = other.getTemperatureSensor();
        // List.equals needs the same size and equal elements in the same order; the same readings
        // in another order make the objects unequal.
        if (this$temperatureSensor == null ? other$temperatureSensor != null : !this$temperatureSensor.equals(other$temperatureSensor))
            return false;
        Object this$oilExpend = this.getOilExpend();
        Object other$oilExpend = other.getOilExpend();
        if (this$oilExpend == null ? other$oilExpend != null : !this$oilExpend.equals(other$oilExpend)) return false;
        Object this$oilMass = this.getOilMass();
        Object other$oilMass = other.getOilMass();
        if (this$oilMass == null ? other$oilMass != null : !this$oilMass.equals(other$oilMass)) return false;
        Object this$mileageSensor = this.getMileageSensor();
        Object other$mileageSensor = other.getMileageSensor();
        // Delegates to MileageSeneor.equals, so what counts as equal here depends on that type.
        if (this$mileageSensor == null ? other$mileageSensor != null : !this$mileageSensor.equals(other$mileageSensor))
            return false;
        Object this$temphumiditySensor = this.getTemphumiditySensor();
        Object other$temphumiditySensor = other.getTemphumiditySensor();
        if (this$temphumiditySensor == null ? other$temphumiditySensor != null : !this$temphumiditySensor.equals(other$temphumiditySensor))
            return false;
        Object this$loadInfos = this.getLoadInfos();
        Object other$loadInfos = other.getLoadInfos();
        if (this$loadInfos == null ? other$loadInfos != null : !this$loadInfos.equals(other$loadInfos)) return false;
        Object this$protocolType = this.getProtocolType();
        Object other$protocolType = other.getProtocolType();
        if (this$protocolType == null ? other$protocolType != null : !this$protocolType.equals(other$protocolType))
            return false;
        Object this$alarmSource = this.getAlarmSource();
        Object other$alarmSource = other.getAlarmSource();
        if (this$alarmSource == null ? other$alarmSource != null : !this$alarmSource.equals(other$alarmSource))
            return false;
        Object this$altitude = this.getAltitude();
        Object other$altitude = other.getAltitude();
        // The 0.0 default on both sides compares equal, so unset altitudes never cause a mismatch.
        if (this$altitude == null ? other$altitude != null : !this$altitude.equals(other$altitude)) return false;
        Object this$direction = this.getDirection();
        Object other$direction = other.getDirection();
        if (this$direction == null ? other$direction != null : !this$direction.equals(other$direction)) return false;
        Object this$ioSignalData = this.getIoSignalData();
        Object other$ioSignalData = other.getIoSignalData();
        if (this$ioSignalData == null ? other$ioSignalData != null : !this$ioSignalData.equals(other$ioSignalData))
            return false;
        Object this$hodometer = this.getHodometer();
        Object other$hodometer = other.getHodometer();
        if (this$hodometer == null ? other$hodometer != null : !this$hodometer.equals(other$hodometer)) return false;
        Object this$allPushAlarmSet = this.getAllPushAlarmSet();
        Object other$allPushAlarmSet = other.getAllPushAlarmSet();
        if (this$allPushAlarmSet == null ? other$allPushAlarmSet != null : !this$allPushAlarmSet.equals(other$allPushAlarmSet))
            return false;
        Object this$monitorInfo = this.getMonitorInfo();
        Object other$monitorInfo = other.getMonitorInfo();
        if (this$monitorInfo == null ? other$monitorInfo != null : !this$monitorInfo.equals(other$monitorInfo))
            return false;
        Object this$checkProtocolTypes = this.getCheckProtocolTypes();
        Object other$checkProtocolTypes = other.getCheckProtocolTypes();
        if (this$checkProtocolTypes == null ? other$checkProtocolTypes != null : !this$checkProtocolTypes.equals(other$checkProtocolTypes))
            return false;
        Object this$t809PlatList = this.getT809PlatList();
        Object other$t809PlatList = other.getT809PlatList();
        if (this$t809PlatList == null ? other$t809PlatList != null : !this$t809PlatList.equals(other$t809PlatList))
            return false;
        Object this$obd = this.getObd();
        Object other$obd = other.getObd();
        if (this$obd == null ? other$obd != null : !this$obd.equals(other$obd)) return false;
        Object this$vehicleStatus = this.getVehicleStatus();
        Object other$vehicleStatus = other.getVehicleStatus();
        if (this$vehicleStatus == null ? other$vehicleStatus != null : !this$vehicleStatus.equals(other$vehicleStatus))
            return false;
        // Compares the arrays by content: two null arrays match, null never matches an array, and
        // arrays with the same bytes match even when they are different instances.
        if (!Arrays.equals(this.getOriginal(), other.getOriginal())) return false;
        Object this$safety = this.getSafety();
        Object other$safety = other.getSafety();
        // The default 0 on both objects counts as a match.
        if (this$safety == null ? other$safety != null : !this$safety.equals(other$safety)) return false;
        Object this$temperature = this.getTemperature();
        Object other$temperature = other.getTemperature();
        if (this$temperature == null ? other$temperature != null : !this$temperature.equals(other$temperature))
            return false;
        Object this$tireList = this.getTireList();
        Object other$tireList = other.getTireList();
        if (this$tireList == null ? other$tireList != null : !this$tireList.equals(other$tireList)) return false;
        Object this$limitSpeed = this.getLimitSpeed();
        Object other$limitSpeed = other.getLimitSpeed();
        if (this$limitSpeed == null ? other$limitSpeed != null : !this$limitSpeed.equals(other$limitSpeed))
            return false;
        Object this$roadType = this.getRoadType();
        Object other$roadType = other.getRoadType();
        if (this$roadType == null ? other$roadType != null : !this$roadType.equals(other$roadType)) return false;
        Object this$roadLimitSpeed = this.getRoadLimitSpeed();
        Object other$roadLimitSpeed = other.getRoadLimitSpeed();
        if (this$roadLimitSpeed == null ? other$roadLimitSpeed != null : !this$roadLimitSpeed.equals(other$roadLimitSpeed))
            return false;
        // Reached only when every field has matched.
        return true;
    }

    /**
     * Any LocationInfo or subclass instance is accepted; a subclass with extra fields would
     * override this to accept only its own type.
     */
    protected boolean canEqual(Object other) {
        return other instanceof LocationInfo;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result * 59 + fieldHash, in the same order that equals checks
        // them, so objects equal under equals always produce the same hash.
        final int PRIME = 59;
        int result = 1;
        Object $msgId = this.getMsgId();
        // A null field contributes 43. On a fresh object, msgId is null, so result becomes 1 * 59
        // + 43 = 102.
        result = result * PRIME + ($msgId == null ? 43 : $msgId.hashCode());
        Object $reissue = this.getReissue();
        // On a fresh object reissue is 0, and Integer's hash is its value, so result becomes 102 *
        // 59 + 0 = 6018.
        result = result * PRIME + ($reissue == null ? 43 : $reissue.hashCode());
        // The primitive is added as is; with the default 1 a fresh object reaches 6018 * 59 + 1 =
        // 355063.
        result = result * PRIME + this.getInvalid();
        Object $swiftNumber = this.getSwiftNumber();
        // A null swiftNumber then gives 355063 * 59 + 43 = 20948760. After the next few fields the
        // product passes the int range and silently wraps around, which is normal and harmless for
        // a hash.
        result = result * PRIME + ($swiftNumber == null ? 43 : $swiftNumber.hashCode());
        Object $alarm = this.getAlarm();
        result = result * PRIME + ($alarm == null ? 43 : $alarm.hashCode());
        Object $status = this.getStatus();
        // The status word is hashed through Long.hashCode, separately from the derived fields
        // below.
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        Object $durationTime = this.getDurationTime();
        result = result * PRIME + ($durationTime == null ? 43 : $durationTime.hashCode());
        Object $acc = this.getAcc();
        result = result * PRIME + ($acc == null ? 43 : $acc.hashCode());
        Object $locationStatus = this.getLocationStatus();
        result = result * PRIME + ($locationStatus == null ? 43 : $locationStatus.hashCode());
        Object $operationStatus = this.getOperationStatus();
        result = result * PRIME + ($operationStatus == null ? 43 : $operationStatus.hashCode());
        Object $oilWayStatus = this.getOilWayStatus();
        result = result * PRIME + ($oilWayStatus == null ? 43 : $oilWayStatus.hashCode());
        Object $circuitryStatus = this.getCircuitryStatus();
        result = result * PRIME + ($circuitryStatus == null ? 43 : $circuitryStatus.hashCode());
        Object $carDoorLock = this.getCarDoorLock();
        result = result * PRIME + ($carDoorLock == null ? 43 : $carDoorLock.hashCode());
        Object $travelStatus = this.getTravelStatus();
        result = result * PRIME + ($travelStatus == null ? 43 : $travelStatus.hashCode());
        Object $airCompStatus = this.getAirCompStatus();
        result = result * PRIME + ($airCompStatus == null ? 43 : $airCompStatus.hashCode());
        Object $signalState = this.getSignalState();
        result = result * PRIME + ($signalState == null ? 43 : $signalState.hashCode());
        Object $signalType = this.getSignalType();
        result = result * PRIME + ($signalType == null ? 43 : $signalType.hashCode());
        Object $signalStrength = this.getSignalStrength();
        result = result * PRIME + ($signalStrength == null ? 43 : $signalStrength.hashCode());
        Object $wifiSignalStrength = this.getWifiSignalStrength();
        result = result * PRIME + ($wifiSignalStrength == null ? 43 : $wifiSignalStrength.hashCode());
        Object $latitude = this.getLatitude();
        // Double.hashCode is based on the bit pattern, matching Double.equals, so 0.0 and -0.0
        // hash differently.
        result = result * PRIME + ($latitude == null ? 43 : $latitude.hashCode());
        Object $longitude = this.getLongitude();
        result = result * PRIME + ($longitude == null ? 43 : $longitude.hashCode());
        Object $originalLatitude = this.getOriginalLatitude();
        result = result * PRIME + ($originalLatitude == null ? 43 : $originalLatitude.hashCode());
        Object $originalLongitude = this.getOriginalLongitude();
        result = result * PRIME + ($originalLongitude == null ? 43 : $originalLongitude.hashCode());
        Object $gpsSpeed = this.getGpsSpeed();
        result = result * PRIME + ($gpsSpeed == null ? 43 : $gpsSpeed.hashCode());
        Object $grapherSpeed = this.getGrapherSpeed();
        result = result * PRIME + ($grapherSpeed == null ? 43 : $grapherSpeed.hashCode());
        Object $gpsOil = this.getGpsOil();
        result = result * PRIME + ($gpsOil == null ? 43 : $gpsOil.hashCode());
        Object $gpsMileage = this.getGpsMileage();
        result = result * PRIME + ($gpsMileage == null ? 43 : $gpsMileage.hashCode());
        Object $gpsTime = this.getGpsTime();
        result = result * PRIME + ($gpsTime == null ? 43 : $gpsTime.hashCode());
        Object $uploadtime = this.getUploadtime();
        result = result * PRIME + ($uploadtime == null ? 43 : $uploadtime.hashCode());
        Object $batteryElec = this.getBatteryElec();
        result = result * PRIME + ($batteryElec == null ? 43 : $batteryElec.hashCode());
        Object $batteryVoltage = this.getBatteryVoltage();
        result = result * PRIME + ($batteryVoltage == null ? 43 : $batteryVoltage.hashCode());
        Object $satellitesNumber = this.getSatellitesNumber();
        result = result * PRIME + ($satellitesNumber == null ? 43 : $satellitesNumber.hashCode());
        Object $terminalVersion = this.getTerminalVersion();
        result = result * PRIME + ($terminalVersion == null ? 43 : $terminalVersion.hashCode());
        Object $userCode = this.getUserCode();
        result = result * PRIME + ($userCode == null ? 43 : $userCode.hashCode());
        Object $message = this.getMessage();
        result = result * PRIME + ($message == null ? 43 : $message.hashCode());
        Object $locationType = this.getLocationType();
        result = result * PRIME + ($locationType == null ? 43 : $locationType.hashCode());
        Object $locationPattern = this.getLocationPattern();
        result = result * PRIME + ($locationPattern == null ? 43 : $locationPattern.hashCode());
        Object $temperatureSensor = this.getTemperatureSensor();
        // The list hash depends on every element and on their order, so adding a reading to a
        // stored list changes this object's hash.
        result = result * PRIME + ($temperatureSensor == null ? 43 : $temperatureSensor.hashCode());
        Object $oilExpend = this.getOilExpend();
        result = result * PRIME + ($oilExpend == null ? 43 : $oilExpend.hashCode());
        Object $oilMass = this.getOilMass();
        result = result * PRIME + ($oilMass == null ? 43 : $oilMass.hashCode());
        Object $mileageSensor = this.getMileageSensor();
        result = result * PRIME + ($mileageSensor == null ? 43 : $mileageSensor.hashCode());
        Object $temphumiditySensor = this.getTemphumiditySensor();
        result = result * PRIME + ($temphumiditySensor == null ? 43 : $temphumiditySensor.hashCode());
        Object $loadInfos = this.getLoadInfos();
        result = result * PRIME + ($loadInfos == null ? 43 : $loadInfos.hashCode());
        Object $protocolType = this.getProtocolType();
        result = result * PRIME + ($protocolType == null ? 43 : $protocolType.hashCode());
        Object $alarmSource = this.getAlarmSource();
        result = result * PRIME + ($alarmSource == null ? 43 : $alarmSource.hashCode());
        Object $altitude = this.getAltitude();
        result = result * PRIME + ($altitude == null ? 43 : $altitude.hashCode());
        Object $direction = this.getDirection();
        result = result * PRIME + ($direction == null ? 43 : $direction.hashCode());
        Object $ioSignalData = this.getIoSignalData();
        result = result * PRIME + ($ioSignalData == null ? 43 : $ioSignalData.hashCode());
        Object $hodometer = this.getHodometer();
        result = result * PRIME + ($hodometer == null ? 43 : $hodometer.hashCode());
        Object $allPushAlarmSet = this.getAllPushAlarmSet();
        result = result * PRIME + ($allPushAlarmSet == null ? 43 : $allPushAlarmSet.hashCode());
        Object $monitorInfo = this.getMonitorInfo();
        result = result * PRIME + ($monitorInfo == null ? 43 : $monitorInfo.hashCode());
        Object $checkProtocolTypes = this.getCheckProtocolTypes();
        result = result * PRIME + ($checkProtocolTypes == null ? 43 : $checkProtocolTypes.hashCode());
        Object $t809PlatList = this.getT809PlatList();
        result = result * PRIME + ($t809PlatList == null ? 43 : $t809PlatList.hashCode());
        Object $obd = this.getObd();
        result = result * PRIME + ($obd == null ? 43 : $obd.hashCode());
        Object $vehicleStatus = this.getVehicleStatus();
        result = result * PRIME + ($vehicleStatus == null ? 43 : $vehicleStatus.hashCode());
        // Hashes the array contents through Arrays.hashCode, so equal bytes give equal hashes; a
        // null array contributes 0 rather than the 43 used for other null fields.
        result = result * PRIME + Arrays.hashCode(this.getOriginal());
        Object $safety = this.getSafety();
        // The default 0 contributes 0 here.
        result = result * PRIME + ($safety == null ? 43 : $safety.hashCode());
        Object $temperature = this.getTemperature();
        result = result * PRIME + ($temperature == null ? 43 : $temperature.hashCode());
        Object $tireList = this.getTireList();
        result = result * PRIME + ($tireList == null ? 43 : $tireList.hashCode());
        Object $limitSpeed = this.getLimitSpeed();
        result = result * PRIME + ($limitSpeed == null ? 43 : $limitSpeed.hashCode());
        Object $roadType = this.getRoadType();
        result = result * PRIME + ($roadType == null ? 43 : $roadType.hashCode());
        Object $roadLimitSpeed = this.getRoadLimitSpeed();
        result = result * PRIME + ($roadLimitSpeed == null ? 43 : $roadLimitSpeed.hashCode());
        // The result changes whenever any field changes, so an instance used as a key in a
        // hash-based collection must not be modified while it is stored there.
        return result;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order by name. The byte array is printed through
        // Arrays.toString, showing its bytes (or null) instead of the array's identity, so large
        // payloads make long output; nested objects and lists print through their own toString.
        return "LocationInfo(msgId=" + this.getMsgId() + ", reissue=" + this.getReissue() + ", invalid=" + this.getInvalid() + ", swiftNumber=" + this.getSwiftNumber() + ", alarm=" + this.getAlarm() + ", status=" + this.getStatus() + ", durationTime=" + this.getDurationTime() + ", acc=" + this.getAcc() + ", locationStatus=" + this.getLocationStatus() + ", operationStatus=" + this.getOperationStatus() + ", oilWayStatus=" + this.getOilWayStatus() + ", circuitryStatus=" + this.getCircuitryStatus() + ", carDoorLock=" + this.getCarDoorLock() + ", travelStatus=" + this.getTravelStatus() + ", airCompStatus=" + this.getAirCompStatus() + ", signalState=" + this.getSignalState() + ", signalType=" + this.getSignalType() + ", signalStrength=" + this.getSignalStrength() + ", wifiSignalStrength=" + this.getWifiSignalStrength() + ", latitude=" + this.getLatitude() + ", longitude=" + this.getLongitude() + ", originalLatitude=" + this.getOriginalLatitude() + ", originalLongitude=" + this.getOriginalLongitude() + ", gpsSpeed=" + this.getGpsSpeed() + ", grapherSpeed=" + this.getGrapherSpeed() + ", gpsOil=" + this.getGpsOil() + ", gpsMileage=" + this.getGpsMileage() + ", gpsTime=" + this.getGpsTime() + ", uploadtime=" + this.getUploadtime() + ", batteryElec=" + this.getBatteryElec() + ", batteryVoltage=" + this.getBatteryVoltage() + ", satellitesNumber=" + this.getSatellitesNumber() + ", terminalVersion=" + this.getTerminalVersion() + ", userCode=" + this.getUserCode() + ", message=" + this.getMessage() + ", locationType=" + this.getLocationType() + ", locationPattern=" + this.getLocationPattern() + ", temperatureSensor=" + this.getTemperatureSensor() + ", oilExpend=" + this.getOilExpend() + ", oilMass=" + this.getOilMass() + ", mileageSensor=" + this.getMileageSensor() + ", temphumiditySensor=" + this.getTemphumiditySensor() + ", loadInfos=" + this.getLoadInfos() + ", protocolType=" + this.getProtocolType() + ", alarmSource=" + this.getAlarmSource() + ", altitude=" + this.getAltitude() + ", direction=" + this.getDirection() + ", ioSignalData=" + this.getIoSignalData() + ", hodometer=" + this.getHodometer() + ", allPushAlarmSet=" + this.getAllPushAlarmSet() + ", monitorInfo=" + this.getMonitorInfo() + ", checkProtocolTypes=" + this.getCheckProtocolTypes() + ", t809PlatList=" + this.getT809PlatList() + ", obd=" + this.getObd() + ", vehicleStatus=" + this.getVehicleStatus() + ", original=" + Arrays.toString(this.getOriginal()) + ", safety=" + this.getSafety() + ", temperature=" + this.getTemperature() + ", tireList=" + this.getTireList() + ", limitSpeed=" + this.getLimitSpeed() + ", roadType=" + this.getRoadType() + ", roadLimitSpeed=" + this.getRoadLimitSpeed() + ")";
    }
}
