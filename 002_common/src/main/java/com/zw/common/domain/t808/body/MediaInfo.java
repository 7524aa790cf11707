package com.zw.common.domain.t808.body;

import lombok.Data;

/** 报警多媒体信息 */
@Data
public class MediaInfo {
    private String simcardNumber; // 终端手机号
    private Integer alarmIdent; // 报警标识
    /**
     * time is kept as a string; this class fixes no format for it.
     */
    private String time; // 时间
    private Integer multiType; // 多媒体类型
    private Integer serialNumber; // 序号
    private Integer reserve; // 保留
}
