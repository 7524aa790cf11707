package com.zw.common.domain.t808.body;

import lombok.Data;

/** 超速分析附加信息(0xE7) */
@Data
public class SpeedAnalyze {
    private Integer alarmSign; // 报警标志
    private Integer speed; // 车速
    private Integer roadSpeed; // 道路限速
    private Integer sendSpeed; // 下发限速
    /**
     * Reserved bytes are held as a raw array with no fixed length here.
     */
    private byte[] keep; // 保留
}
