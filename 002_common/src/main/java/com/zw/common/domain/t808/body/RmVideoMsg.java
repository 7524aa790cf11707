/*
 * Has one byte array field; Lombok supplies its accessors, equals and toString.
 */
package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 已编码的原始报文 0x0C01,直接写出 */
@Data
public class RmVideoMsg implements T808MsgBody {
    private byte[] msg; // 报文字节
}
