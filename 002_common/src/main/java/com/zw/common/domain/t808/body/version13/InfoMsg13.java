/*
 * Sends an information-service message made of a type code and text content.
 */
package com.zw.common.domain.t808.body.version13;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 信息服务 0x8304 */
@Data
public class InfoMsg13 implements T808MsgBody {
    private Integer type; // 信息类型
    private String content; // 信息内容
}
