package com.zw.common.domain.t809.body;

import com.zw.common.domain.t809.T809MsgBody;
import lombok.Data;

/**
 * 主链路登录应答(0x1002)
 */
@Data
public class LoginAck implements T809MsgBody {
    /**
     * Only zero means success; codes 1 to 4 name the failure.
     */
    private Integer result;//验证结果 0成功 1IP错误 2接入码错误 3用户未注册 4密码错误
    private Integer verifyCode;//校验码
}
