/*
 * Electronic waybill body: declared length plus raw content bytes.
 */
package com.zw.common.domain.t808.body;

import com.zw.common.domain.t808.T808MsgBody;
import lombok.Data;

/** 电子运单上报 0x0701 */
@Data
public class Eawb implements T808MsgBody {
    private Long len; // 电子运单长度
    private byte[] data; // 电子运单内容
}
