/*
 * Generic inter-platform exchange module: a sub-business type and data length wrapping an untyped
 * sub-business payload object.
 */
package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 平台间信息交互消息体
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ExchangeInfo extends MainModule {
    private Integer dataType;//子业务类型
    private Long dataLength;//后续数据长度
    private Object data;//子业务数据体
}
