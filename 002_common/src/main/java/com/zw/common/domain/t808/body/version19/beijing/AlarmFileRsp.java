/*
 * Answers an alarm attachment upload request with a single result code.
 */
package com.zw.common.domain.t808.body.version19.beijing;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 报警附件上传应答 0x1502 */
@Data
public class AlarmFileRsp implements T808MsgBody {
    private Integer result; // 结果
}
