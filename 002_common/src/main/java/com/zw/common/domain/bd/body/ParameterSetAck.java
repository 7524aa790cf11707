/*
 * Acknowledgement body carrying only the answering device's user code.
 */
package com.zw.common.domain.bd.body;

import lombok.Data;

/**
 * 北斗参数设置应答(S6)
 */
@Data
public class ParameterSetAck {
    private String userCode;// 用户ID
}
