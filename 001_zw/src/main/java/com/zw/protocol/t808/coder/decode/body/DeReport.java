/*
 * Reads the event report body, a single one-byte event ID, into the nested Report that getBody
 * returns.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

import lombok.Data;

/**
 * 事件报告 0x0301
 */
public class DeReport extends AbstractDeCodeBody {
    private Report report = new Report();

    public DeReport(ByteBuf in) {
        report.setEventId(CoderUtil.getByte(in));
    }

    @Override
    public T808MsgBody getBody() {
        return report;
    }

    /** 事件报告 */
    @Data
    public static class Report implements T808MsgBody {
        private Integer eventId; // 事件ID
    }
}
