package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 终端控制 0x8105 */
@Data
public class DeviceController implements T808MsgBody {
    private Integer cw; // 命令字
    /**
     * Several parameters share this one string, so "a;b" carries two, and a value containing ';'
     * splits in two.
     */
    private String param; // 命令参数 ;分隔
}
