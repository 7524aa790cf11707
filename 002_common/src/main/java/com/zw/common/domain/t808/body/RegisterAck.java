package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 终端注册应答 0x8100 */
@Data
public class RegisterAck implements T808MsgBody {
    private Integer msgSNACK; // 应答流水号
    private Integer regRet; // 结果 0成功 1车辆已被注册 2无该车辆 3终端已被注册 4无该终端
    /**
     * Same authentication code field that Auth carries as authCode.
     */
    private String authCode; // 鉴权码
}
