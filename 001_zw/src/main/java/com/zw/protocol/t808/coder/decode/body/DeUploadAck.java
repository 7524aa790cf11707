/*
 * Reads the upgrade result notice: a one-byte upgrade type, then a one-byte result, stored in the
 * nested UploadAck that getBody returns.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

import lombok.Data;

/**
 * 终端升级结果通知 0x0108
 */
public class DeUploadAck extends AbstractDeCodeBody {
    private UploadAck ack = new UploadAck();

    public DeUploadAck(ByteBuf in) {
        ack.setType(CoderUtil.getByte(in));
        ack.setResult(CoderUtil.getByte(in));
    }

    @Override
    public T808MsgBody getBody() {
        return ack;
    }

    /** 升级结果 */
    @Data
    public static class UploadAck implements T808MsgBody {
        private Integer type; // 升级类型 0终端 12道路运输证IC卡读卡器 52北斗卫星定位模块
        private Integer result; // 升级结果 0成功 1失败 2取消
    }
}
