package com.zw.common.domain.aso;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** ZYM超待 数据上行透传 0x0900 */
@Data
public class PenetrateUpAso implements T808MsgBody {
    /**
     * Boxed fields, so absent values stay null rather than 0.
     */
    private Integer type; // 透传类型, 0x01 指令应答
    private Integer answerIDACK; // 应答的下行透传类型
    private Integer ackMSN; // 应答流水号
}
