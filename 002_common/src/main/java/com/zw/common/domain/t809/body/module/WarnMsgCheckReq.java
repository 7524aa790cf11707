/*
 * Module asking for one alarm to be checked, identified by its alarm time and type.
 */
package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 报警信息核查请求(0x9405)
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class WarnMsgCheckReq extends MainModule {
    private Long warnTime;//报警时间
    private Integer warnType;//报警类型
}
