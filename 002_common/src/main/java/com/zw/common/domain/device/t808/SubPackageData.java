/*
 * Collects the bodies of a split 808 message by packet number, joins them with getBuff once every
 * slot is filled, and lists missing numbers with getReissueIds; synchronized methods let packets
 * arrive from any thread in any order.
 */
package com.zw.common.domain.device.t808;

import com.zw.common.protocol.t808.decode.DeCodeHead;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;

/**
 * 808分包消息缓存: 按包序号保存各包消息体, 全部到齐后按序合并
 */
public class SubPackageData {
    /**
     * 各包消息体, 下标为包序号-1, 未收到为null
     */
    private final byte[][] bodies;

    public SubPackageData(int packageSum) {
        this.bodies = new byte[packageSum][];
    }

    /**
     * 复制当前分包的消息体(调用方随后释放in)
     */
    public synchronized void addT808(ByteBuf in, DeCodeHead head) {
        int packageNo = head.getPackageNO();
        // Packet numbers are 1-based; with packageSum 3, numbers 0 and 4 are dropped silently.
        if (packageNo < 1 || packageNo > bodies.length) {
            return;
        }
        // Netty readBytes throws if fewer than bodySize bytes are readable; a duplicate packet
        // number replaces the earlier copy.
        byte[] body = new byte[head.getBodySize()];
        in.readBytes(body);
        bodies[packageNo - 1] = body;
    }

    /**
     * 按序合并的完整消息体; 有缺包时为null
     */
    public synchronized ByteBuf getBuff() {
        for (byte[] body : bodies) {
            if (body == null) {
                return null;
            }
        }
        return Unpooled.copiedBuffer(bodies);
    }

    /**
     * 缺失的包序号
     */
    public synchronized List<Integer> getReissueIds() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < bodies.length; i++) {
            if (bodies[i] == null) {
                ids.add(i + 1);
            }
        }
        return ids;
    }
}
