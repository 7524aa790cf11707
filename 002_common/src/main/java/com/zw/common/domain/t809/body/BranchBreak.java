/*
 * Carries the reason code of a secondary-link disconnect notice.
 */
package com.zw.common.domain.t809.body;

import com.zw.common.domain.t809.T809MsgBody;
import lombok.Data;

/**
 * 从链路断开通知(0x9007)
 */
@Data
public class BranchBreak implements T809MsgBody {
    private Integer reasonCode;//断开原因
}
