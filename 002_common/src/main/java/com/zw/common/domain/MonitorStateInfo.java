/*
 * Pairs a MsgDesc header with an untyped payload; consumers must cast data themselves.
 */
package com.zw.common.domain;

import com.zw.common.domain.message.MsgDesc;

import lombok.Data;

/**
 * 监控对象状态变化推送消息
 */
@Data
public class MonitorStateInfo {
    private MsgDesc desc;
    private Object data;
}
