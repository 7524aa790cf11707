/*
 * Collects one decoded location report: alarm and status bits, corrected and raw coordinates,
 * timing, signal and battery readings, plus optional driving warnings and per-sensor lists for
 * peripheral data. Several fields start with defaults (reissue and safety 0, invalid 1,
 * specialAlarm false, batteryVoltage 0, an empty gpsAttachInfoList), so a new instance is usable
 * before a decoder fills it; the other object fields stay null until set. Lombok @Data builds
 * accessors, equals, hashCode and toString over every field, nested sensors and raw bytes
 * included.
 */
package com.zw.common.domain.t808.body;

import com.alibaba.fastjson.JSONArray;
import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.T809Plat;
import com.zw.common.domain.t808.adas.WarningInfo;
import com.zw.common.domain.t808.body.f3.CirIoCheckSensor;
import com.zw.common.domain.t808.body.f3.ElectricityCheck;
import com.zw.common.domain.t808.body.f3.Hodometer;
import com.zw.common.domain.t808.body.f3.IoSignalData;
import com.zw.common.domain.t808.body.f3.LbsData;
import com.zw.common.domain.t808.body.f3.LiquidMass;
import com.zw.common.domain.t808.body.f3.LoadInfo;
import com.zw.common.domain.t808.body.f3.MileageSeneor;
import com.zw.common.domain.t808.body.f3.ObdData;
import com.zw.common.domain.t808.body.f3.OilExpend;
import com.zw.common.domain.t808.body.f3.OilMass;
import com.zw.common.domain.t808.body.f3.PositiveNegative;
import com.zw.common.domain.t808.body.f3.Rfid;
import com.zw.common.domain.t808.body.f3.SimCrad;
import com.zw.common.domain.t808.body.f3.TemperaureSensor;
import com.zw.common.domain.t808.body.f3.TemphumiditySensor;
import com.zw.common.domain.t808.body.f3.Terminalcheck;
import com.zw.common.domain.t808.body.f3.TyreInfos;
import com.zw.common.domain.t808.body.f3.VinData;
import com.zw.common.domain.t808.body.f3.WifisData;
import com.zw.common.domain.t808.body.f3.WorkHourSensor;
import lombok.Data;

import java.util.List;

/**
 * 808 位置信息汇报(0x0200)消息体
 */
@Data
public class T808GpsInfo implements T808MsgBody {
    private Integer msgId;// 消息ID
    /**
     * Boxed Integer starting at 0, so a report reads as not reissued unless set to 1.
     */
    private Integer reissue = 0;// 1:补发
    /**
     * Primitive int, so it is never null; the default 1 marks a fix valid until a caller sets 0.
     */
    private int invalid = 1;// 定位数据有效性(1:有效,0:无效)
    private Integer swiftNumber;// 流水号
    private Long alarm;// 报警标志
    private Long status;// 状态
    /**
     * Kept apart from originalLatitude and originalLongitude, so both the corrected and raw forms
     * of one fix stay available.
     */
    private Double latitude;// 纬度(纠偏后)
    private Double longitude;// 经度(纠偏后)
    private Double originalLatitude;// 原始纬度
    private Double originalLongitude;// 原始经度
    private Integer altitude;// 高程(m)
    private Double speed;// 速度(km/h)
    private Double grapherSpeed;// 记录仪速度
    private Integer direction;// 方向
    private String time;// GPS时间 yyMMddHHmmss
    private String uploadtime;// 接收时间 yyMMddHHmmss
    private String protocolType;// 协议类型
    private Long durationTime;// 行驶/停止时长(ms)
    private Integer locationType;// 定位类型
    private Integer locationPattern;// 定位模式
    private Integer signalType;// 信号类型
    private Integer signalStrength;// 信号强度
    private Integer wifiSignalStrength;// wifi信号强度
    private Integer airCompStatus;// 空压机状态
    private Integer batteryElectricity;// 电池电量
    /**
     * Starts at 0.0 rather than null, so reading it needs no null check.
     */
    private Double batteryVoltage = 0D;// 电池电压
    private String terminalVersion;// 终端版本
    private String allPushAlarmSet;// 可推送报警集合
    private Integer safety = 0;// 1:含主动安全数据
    /**
     * Boxed Boolean starting at false; it turns true only when a caller sets it.
     */
    private Boolean specialAlarm = false;// 需应答报警确认的特殊报警
    /**
     * The raw bytes take part in Lombok equals and hashCode, so reports whose raw bytes differ
     * never compare equal.
     */
    private byte[] original;// 原始报文
    /**
     * Starts as an empty array instead of null, so entries can be added without creating it first.
     */
    private JSONArray gpsAttachInfoList = new JSONArray();// 附加信息
    private List<T809Plat> t809PlatList;// 转发809平台
    private WarningInfo driveWarning;// 驾驶辅助报警(0x64)
    private WarningInfo unusualDriveWarning;// 驾驶行为报警(0x65)
    private List<LbsData> lbsData;// 基站数据
    private List<WifisData> wifisData;// WIFI数据
    private List<TemperaureSensor> temperatureSensor;// 温度
    private List<TemphumiditySensor> temphumiditySensor;// 湿度
    private List<OilMass> oilMass;// 油位
    private List<OilExpend> oilExpend;// 油耗
    private List<LiquidMass> liquidMass;// 液位
    private List<LoadInfo> loadInfos;// 载重
    private List<IoSignalData> ioSignalData;// IO
    private List<CirIoCheckSensor> cirIoCheckData;// 循环IO
    private List<WorkHourSensor> workHourSensor;// 工时
    private List<PositiveNegative> positiveNegative;// 正反转
    private List<SimCrad> simCrad;// SIM卡流量
    private List<Rfid> rfidList;// RFID
    private MileageSeneor mileageSensor;// 里程传感器
    private ElectricityCheck electricityCheck;// 电池参数
    private Terminalcheck terminalcheck;// 终端检定信息
    private TyreInfos tyreInfos;// 胎压
    private VinData vinData;// VIN
    private Hodometer hodometer;// 行程里程
    private ObdData obd;// OBD
}
