/*
 * Tells a terminal where to upload alarm attachments: server address, TCP and UDP ports, a token
 * and the AlarmSign it belongs to.
 */
package com.zw.common.domain.t808.body.version19.beijing;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.adas.AlarmSign;
import lombok.Data;

/** 报警附件上传指令 0x9502 */
@Data
public class AlarmFileReq implements T808MsgBody {
    private String serviceIp; // 附件服务器地址
    private Integer tcpPort; // TCP端口
    private Integer udpPort; // UDP端口
    private String token; // 令牌
    private AlarmSign alarmSign; // 报警标识
}
