/*
 * Lombok data body for the main-link break notice, carrying only its error code.
 */
package com.zw.common.domain.t809.body;

import com.zw.common.domain.t809.T809MsgBody;
import lombok.Data;

/**
 * 主链路断开通知(0x1007)
 */
@Data
public class MainBreak implements T809MsgBody {
    private Integer errorCode;//错误代码
}
