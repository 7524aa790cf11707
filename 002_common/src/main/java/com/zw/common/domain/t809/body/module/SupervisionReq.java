/*
 * Module for an alarm supervision request: where the alarm came from, its type and UTC time, the
 * supervision ID, deadline and level, and the supervisor's name, phone and email.
 */
package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 报警督办请求(0x9401)
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SupervisionReq extends MainModule {
    private Integer warnSrc;//报警来源
    private Integer warnType;//报警类型
    private Long warnTime;//报警时间(UTC秒)
    private Long supervisionId;//督办ID
    private Long supervisionEndTime;//督办截止时间
    private Integer supervisionLevel;//督办级别
    private String supervisor;//督办人
    private String supervisionTel;//督办联系电话
    private String supervisionEmal;//督办联系邮箱
}
