package com.zw.common.domain.bsj;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.t808.body.LbsMsg;
import com.zw.common.domain.t808.body.WiFiMsg;
import lombok.Data;

import java.util.List;

/**
 * 博实结位置数据
 */
@Data
public class GpsInfo {
    /**
     * Two-digit year, unlike Converter's yyyy-MM-dd HH:mm:ss layout.
     */
    private String time;// GPS时间 yyMMddHHmmss
    private String uploadtime;// 接收时间
    private Double latitude;
    private Double longitude;
    private Double originalLatitude;
    private Double originalLongitude;
    private Integer locationType;// 定位类型
    private Integer speed;// 速度
    private Integer status;// 方向
    private Integer antenna;// 定位/天线状态
    private Integer acc;
    private Integer mileage;// 里程
    private Integer stateA;
    private Integer stateB;
    private Integer stateC;
    private Integer stateD;
    private Integer parkingTimeout;// 停车超时
    private Integer overspeedSet;// 超速设置
    private Integer railNum;// 围栏编号
    private Integer sendPicturesTime;// 拍照时间
    private Integer signID;// 标识
    private String ad;// 点火电压
    /**
     * voltage and batteryVoltage are separate fields. Setting one does not change the other.
     */
    private String voltage;// 电池电压
    private String batteryVoltage;// 电池电压
    private Integer electricity;// 电量
    private Long alarm;// 报警
    private String debugging;// 调试信息
    private String hostType;// 终端型号
    private Integer signalStrength;// 信号强度
    /**
     * The lists have no initializer, so they are null until set, not empty.
     */
    private List<LbsMsg> singleLBS;// 单基站
    private List<LbsMsg> manyLBS;// 多基站
    private List<WiFiMsg> wifis;// WIFI
    /**
     * Raw JSON objects with no fixed shape.
     */
    private JSONObject acarAlarm;// ACAR报警
    private JSONObject a5eGsmInfo;// A5E扩展
}
