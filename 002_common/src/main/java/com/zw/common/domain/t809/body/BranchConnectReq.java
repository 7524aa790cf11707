/*
 * Carries the verify code sent in a secondary-link connect request.
 */
package com.zw.common.domain.t809.body;

import com.zw.common.domain.t809.T809MsgBody;
import lombok.Data;

/**
 * 从链路连接请求(0x9001)
 */
@Data
public class BranchConnectReq implements T809MsgBody {
    private Integer verifyCode;//校验码
}
