package com.zw.common.domain.bd;

import lombok.Data;

/**
 * 北斗协议消息头
 */
@Data
public class BdMsgHead {
    private Integer msgID;// 消息ID(0xB0~0xB7, 0xB06)
    private String topic;// 用户ID
    /**
     * A primitive, so an unset flag reads as 0, which is the passing value.
     */
    private int crcFlag;// 校验标识(0:通过)
}
