/*
 * Wraps a decoded 808 header, an untyped body and the bound monitored object.
 */
package com.zw.common.domain.t808;

import com.zw.common.domain.MonitorInfo;
import lombok.Data;

/**
 * JT/T 808 消息(消息头 + 消息体)
 */
@Data
public class T808Message {
    /** 消息头 */
    private T808MsgHead msgHead;
    /** 消息体 */
    private Object msgBody;
    /** 监控对象信息 */
    private MonitorInfo monitorInfo;

    /** 复制消息, 消息头为新对象 */
    @Override
    public T808Message clone() {
        // Only the header is cloned; body and monitorInfo are shared, so mutating either affects
        // both copies, and a null msgHead throws NullPointerException.
        T808Message msg = new T808Message();
        msg.msgHead = msgHead.clone();
        msg.msgBody = msgBody;
        msg.monitorInfo = monitorInfo;
        return msg;
    }
}
