package com.zw.common.domain.t808.f3;

import lombok.Data;

/** 扩展串口参数 */
@Data
public class SerialPort {
    private Integer sum; // 串口号
    private Integer baudRate; // 波特率
    private Integer dataPosition; // 数据位
    private Integer stopPosition; // 停止位
    private Integer checkPosition; // 校验位
    private Integer flowControl; // 流控
    /**
     * All settings are kept as raw integers; no range is checked here.
     */
    private Integer receiveTimeOut; // 接收超时
}
