/*
 * Module asking for alarm statistics over the period between a start and an end time.
 */
package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 报警信息统计请求(0x9406)
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class WarnMsgStaticsReq extends MainModule {
    private Long startTime;//开始时间
    private Long endTime;//结束时间
}
