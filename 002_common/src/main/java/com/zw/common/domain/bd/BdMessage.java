/*
 * Header plus an Object body, so readers cast the body according to the header.
 */
package com.zw.common.domain.bd;

import lombok.Data;

/**
 * 北斗协议消息
 */
@Data
public class BdMessage {
    private BdMsgHead msgHead;//消息头
    private Object msgBody;//消息体
}
