package com.zw.common.domain.t809;

import java.io.Serializable;

/**
 * JT/T 809 消息体标记接口
 */
public interface T809MsgBody extends Serializable {
}
