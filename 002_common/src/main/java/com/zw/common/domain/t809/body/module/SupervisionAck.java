/*
 * Module answering alarm supervision or handling: it points back to the source sub-business type,
 * message serial and supervision ID, then records result, method, operator, company and platform
 * alarm number.
 */
package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 报警督办/处理应答
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SupervisionAck extends MainModule {
    private Integer sourceDataType;//源子业务类型
    private Long sourceMsgSn;//源报文序列号
    private Integer supervisionId;//督办ID
    private Integer result;//处理结果
    private Integer method;//处理方式
    private String operator;//操作人员
    private String company;//所属公司
    private String alarmId;//平台报警处理编号
}
