package com.zw.common.domain.message;

import lombok.Data;

/**
 * 平台间传递的消息(描述 + 数据)
 */
@Data
public class Message {
    /** 消息描述 */
    private MsgDesc desc;
    /** 消息数据 */
    private Object data;
}
