package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 驾驶员身份信息采集上报 0x0702 */
@Data
public class T808DriverInfo implements T808MsgBody {
    private Integer state; // 状态 1插卡 2拔卡
    private String time; // 插拔卡时间 yyMMddHHmmss
    private Integer icResult; // IC卡读取结果
    private String driverName; // 驾驶员姓名
    private String certificationID; // 从业资格证编码
    private String CAName; // 发证机构名称
    /**
     * Eight characters, yyyyMMdd, while time is yyMMddHHmmss; the two use different year widths.
     */
    private String expiryDate; // 证件有效期 yyyyMMdd
    private String driverIdentity; // 驾驶员身份证号(2019)
}
