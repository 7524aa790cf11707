/*
 * Message header holding only the identifier string.
 */
package com.zw.common.domain.th;

import lombok.Data;

/**
 * 天禾消息头
 */
@Data
public class ThMsgHead {
    private String head;// 标识符
}
