/*
 * Builds a BdGpsInfo holding only the check flag, user ID and type from a heartbeat body; the
 * array needs at least two fields.
 */
package com.zw.protocol.bd.coder.decoder;

import com.zw.common.domain.bd.body.BdGpsInfo;

/**
 * T0 心跳: 用户ID,T0
 */
public class DeDeviceHeartBeatInfo {
    private BdGpsInfo info = new BdGpsInfo();

    public DeDeviceHeartBeatInfo(String[] msgbd, int crcFlag) {
        info.setFlag(crcFlag);
        info.setUserCode(msgbd[0]);
        info.setProtocolType(msgbd[1]);
    }

    public Object getBody() {
        return info;
    }
}
