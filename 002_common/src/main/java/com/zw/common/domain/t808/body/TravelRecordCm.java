/*
 * Holds a travel-recorder command word, a start and end time in seconds, protocol type and
 * DriverRecord data block.
 */
package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 行驶记录数据采集/参数下传命令 0x8700/0x8701 */
@Data
public class TravelRecordCm implements T808MsgBody {
    private Integer cw; // 命令字
    private Long beginTime; // 开始时间(秒)
    private Long endTime; // 结束时间(秒)
    private Integer protocolType; // 行驶记录仪协议类型
    private DriverRecord data; // 数据块
}
