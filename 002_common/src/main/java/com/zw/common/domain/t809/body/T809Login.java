/*
 * Data body for the main-link login request: credentials, the lower platform's access code, and
 * the slave-link IP and port to connect back on.
 */
package com.zw.common.domain.t809.body;

import com.zw.common.domain.t809.T809MsgBody;
import lombok.Data;

/**
 * 主链路登录请求(0x1001)
 */
@Data
public class T809Login implements T809MsgBody {
    private String userID;//用户名
    private String password;//密码
    private Long msgGnsscenterid;//下级平台接入码
    private String downLinkIp;//从链路IP
    private Integer downLinkPort;//从链路端口
}
