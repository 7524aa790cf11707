/*
 * Keeps the repair record body as one hex string instead of parsing its fields.
 */
package com.zw.protocol.t808.coder.decode.body.version19.heilongjiang;

import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

import lombok.Data;

/**
 * 终端维修记录自动上报 0x0710 (黑标): 消息体原样(十六进制)保存, 供存储服务解析
 */
public class DeDeviceRepair extends AbstractDeCodeBody {
    private DeviceRepair repair = new DeviceRepair();

    public DeDeviceRepair(ByteBuf in) {
        // Everything except the last two readable bytes is captured. With two or fewer bytes
        // readable, the length clamps to zero and nothing is read.
        repair.setData(CoderUtil.getHexString(in, Math.max(0, in.readableBytes() - 2)));
    }

    @Override
    public T808MsgBody getBody() {
        return repair;
    }

    /** 维修记录 */
    @Data
    public static class DeviceRepair implements T808MsgBody {
        private String data; // 消息体(十六进制)
    }
}
