/*
 * Carries the reason code a lower platform sends when closing the links.
 */
package com.zw.common.domain.t809.body;

import com.zw.common.domain.t809.T809MsgBody;
import lombok.Data;

/**
 * 下级平台关闭主从链路通知(0x1008)
 */
@Data
public class BranchClose implements T809MsgBody {
    private Integer reasonCode;//关闭原因 0:网关重启 1:其他
}
