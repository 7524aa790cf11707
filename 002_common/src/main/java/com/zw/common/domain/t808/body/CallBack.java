package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 电话回拨 0x8400 */
@Data
public class CallBack implements T808MsgBody {
    /**
     * Boxed Integer, so null is distinct from 0, which means an ordinary call.
     */
    private Integer sign; // 标志 0普通通话 1监听
    private String mobile; // 电话号码
}
