/*
 * Carries a platform inspection exchange (type, content and result), with msgSNAck holding the
 * serial number being answered.
 */
package com.zw.common.domain.t808.body.version19.heilongjiang;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 平台巡检请求/应答 0x9720/0x0720 */
@Data
public class PlatformInspection implements T808MsgBody {
    private Integer msgSNAck; // 应答流水号
    private Integer type; // 巡检类型
    private String content; // 巡检内容
    private Integer result; // 结果
}
