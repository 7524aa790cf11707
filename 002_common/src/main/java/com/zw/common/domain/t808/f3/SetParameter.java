/*
 * Holds an extended serial port setting: id, length, port count and the list of SerialPort
 * entries.
 */
package com.zw.common.domain.t808.f3;

import java.util.List;
import lombok.Data;

/** 扩展串口设置(参数0xF901-0xF903) */
@Data
public class SetParameter {
    private Integer id; // 串口id
    private Integer len; // 长度
    private Integer number; // 串口数
    private List<SerialPort> serialPort; // 串口参数
}
