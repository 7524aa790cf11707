/*
 * Decodes a two-byte upgrade progress notice, type then percentage, into the nested
 * UpgradeProgress that getBody returns.
 */
package com.zw.protocol.t808.coder.decode.body.version19.guangzhou;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

import lombok.Data;

/**
 * 升级进度通知 0x1FC4: 升级类型 BYTE, 升级进度 BYTE(百分比)
 */
public class DeUpgradeProgress extends AbstractDeCodeBody {
    private UpgradeProgress progress = new UpgradeProgress();

    public DeUpgradeProgress(ByteBuf in) {
        progress.setType(CoderUtil.getByte(in));
        progress.setProgress(CoderUtil.getByte(in));
    }

    @Override
    public T808MsgBody getBody() {
        return progress;
    }

    /** 升级进度 */
    @Data
    public static class UpgradeProgress implements T808MsgBody {
        private Integer type; // 升级类型
        private Integer progress; // 升级进度(%)
    }
}
