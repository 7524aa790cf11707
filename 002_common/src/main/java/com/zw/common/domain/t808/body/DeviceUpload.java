package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 下发终端升级包 0x8108 */
@Data
public class DeviceUpload implements T808MsgBody {
    private Integer type; // 升级类型 0终端 12IC卡读卡器 52北斗模块
    private String manufacturerId; // 制造商ID
    private String version; // 终端固件版本号
    /**
     * Lombok accessors hand out this array itself without copying it.
     */
    private byte[] data; // 升级数据包
}
