package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 终端通用应答 0x0001 */
@Data
public class DeviceGeAck implements T808MsgBody {
    /**
     * Code pairs this answer with a platform message; result codes run 0 to 3.
     */
    private Integer msgSNACK; // 应答流水号
    private Integer answerIDACK; // 应答ID
    private Integer result; // 结果 0成功 1失败 2消息有误 3不支持
}
