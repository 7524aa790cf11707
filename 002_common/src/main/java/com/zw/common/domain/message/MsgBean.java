package com.zw.common.domain.message;

import java.io.Serializable;

/**
 * 消息对象标记接口
 */
public interface MsgBean extends Serializable {
}
