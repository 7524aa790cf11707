/*
 * Reads the information on-demand or cancel body: a one-byte information type, then a one-byte
 * flag, stored in the nested InfoManager that getBody returns.
 */
package com.zw.protocol.t808.coder.decode.body;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

import lombok.Data;

/**
 * 信息点播/取消 0x0303
 */
public class DeInfoManager extends AbstractDeCodeBody {
    private InfoManager info = new InfoManager();

    public DeInfoManager(ByteBuf in) {
        info.setInfoType(CoderUtil.getByte(in));
        info.setFlag(CoderUtil.getByte(in));
    }

    @Override
    public T808MsgBody getBody() {
        return info;
    }

    /** 信息点播/取消 */
    @Data
    public static class InfoManager implements T808MsgBody {
        private Integer infoType; // 信息类型
        private Integer flag; // 0取消 1点播
    }
}
