package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 文本信息下发 0x8300 */
@Data
public class SendTxt implements T808MsgBody {
    private Integer sign; // 标志
    /**
     * Only type is marked revision-specific; sign and txt apply to all.
     */
    private Integer type; // 文本类型(2019) 1通知 2服务
    private String txt; // 文本信息
}
