package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 查询终端属性应答 0x0107 */
@Data
public class AttrAck implements T808MsgBody {
    private Integer deviceType; // 终端类型
    private String manufacturerId; // 制造商ID
    private String deviceModule; // 终端型号
    private String deviceNumber; // 终端ID
    /**
     * Upper-case names give accessors such as getICCID and getGNSSModuleParam. Renaming a field
     * renames its accessors.
     */
    private String ICCID; // SIM卡ICCID
    private String deviceHardwareVersions; // 硬件版本号
    private String deviceFirmwareVersions; // 固件版本号
    private Integer GNSSModuleParam; // GNSS模块属性
    private Integer communicationModuleParam; // 通信模块属性
}
