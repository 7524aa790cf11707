package com.zw.common.domain.th;

import lombok.Data;

/**
 * 天禾协议消息
 */
@Data
public class ThMsg {
    private ThMsgHead head;
    /**
     * Also present in desc; nothing here keeps the two in sync.
     */
    private int msgID;// 0x3001 登录, 0x3060 位置
    private Object body;
    private ThMsgDesc desc;
}
