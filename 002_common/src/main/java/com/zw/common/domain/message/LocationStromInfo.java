/*
 * Extends LocationInfo with everything decoded from a location report's additional items: raw
 * attachment entries as a JSON array, two driving-behaviour warnings, and typed data for cells,
 * WiFi, SIM cards, tyres, RFID, work-hour and IO sensors and liquid mass. Single-valued items such
 * as the electricity check, terminal check, tyre info and VIN are plain fields, while repeatable
 * ones are lists. Unset fields are null, so readers must null-check each one.
 */
package com.zw.common.domain.message;

import com.alibaba.fastjson.JSONArray;
import com.zw.common.domain.t808.adas.WarningInfo;
import com.zw.common.domain.t808.body.f3.CirIoCheckSensor;
import com.zw.common.domain.t808.body.f3.ElectricityCheck;
import com.zw.common.domain.t808.body.f3.LbsData;
import com.zw.common.domain.t808.body.f3.LiquidMass;
import com.zw.common.domain.t808.body.f3.PositiveNegative;
import com.zw.common.domain.t808.body.f3.Rfid;
import com.zw.common.domain.t808.body.f3.SimCrad;
import com.zw.common.domain.t808.body.f3.Terminalcheck;
import com.zw.common.domain.t808.body.f3.TyreInfos;
import com.zw.common.domain.t808.body.f3.VinData;
import com.zw.common.domain.t808.body.f3.WifisData;
import com.zw.common.domain.t808.body.f3.WorkHourSensor;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 存储、推送用的位置信息(含附加信息)
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class LocationStromInfo extends LocationInfo {
    /**
     * Fixed serialVersionUID for this subclass, kept apart from the parent's; change it only when
     * serialized forms become incompatible.
     */
    private static final long serialVersionUID = 1L;
    /** 位置附加信息 */
    private JSONArray gpsAttachInfoList;
    /** 驾驶行为报警 */
    private WarningInfo driveWarning;
    /** 异常驾驶行为报警 */
    private WarningInfo unusualDriveWarning;
    private List<LbsData> lbsData;
    private List<WifisData> wifisData;
    private List<PositiveNegative> positiveNegative;
    private List<SimCrad> simCrad;
    private ElectricityCheck elecData;
    private Terminalcheck terminalcheck;
    private TyreInfos tyreInfos;
    private VinData vinData;
    private List<WorkHourSensor> workHourSensor;
    private List<Rfid> rfidList;
    private List<CirIoCheckSensor> cirIoCheckData;
    private List<LiquidMass> liquidMass;
}
