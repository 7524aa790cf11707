package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 临时位置跟踪控制 0x8202 */
@Data
public class InterimTrace implements T808MsgBody {
    /**
     * An interval of 0 means stop; a null interval is not the same as 0.
     */
    private Integer interval; // 时间间隔(秒) 0停止跟踪
    private Long validity; // 跟踪有效期(秒)
}
