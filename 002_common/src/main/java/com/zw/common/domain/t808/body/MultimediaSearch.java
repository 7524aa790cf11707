package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 存储多媒体数据检索 0x8802 */
@Data
public class MultimediaSearch implements T808MsgBody {
    private Integer type; // 多媒体类型
    private Integer wayID; // 通道ID
    private Integer eventCode; // 事件项编码
    /**
     * Both bounds share the twelve-character yyMMddHHmmss form used elsewhere here.
     */
    private String startTime; // 起始时间 yyMMddHHmmss
    private String endTime; // 结束时间 yyMMddHHmmss
}
