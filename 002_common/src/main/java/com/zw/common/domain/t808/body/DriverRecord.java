package com.zw.common.domain.t808.body;

import com.alibaba.fastjson.JSONObject;
import lombok.Data;

/** 行驶记录仪(GB/T 19056)数据帧 */
@Data
public class DriverRecord {
    private Integer tag; // 起始字头 0xAA75
    /**
     * This capitalised name makes Lombok generate getCW and setCW.
     */
    private Integer CW; // 命令字
    private Integer len; // 数据块长度
    private Integer keep; // 保留字
    private JSONObject data; // 数据块
}
