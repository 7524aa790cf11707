/*
 * Decodes the vehicle logout body in the constructor: six bytes of UTC time, then a two-byte
 * serial number, both stored in the LoginOut that getBody returns.
 */
package com.zw.protocol.obd.decode;

import com.zw.common.domain.obd.hangzhou.LoginOut;
import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 车辆登出 0x04: 登出时间(6) 登出流水号(2)
 */
public class DeLoginOut extends AbstractDeCodeBody {

    private LoginOut loginOut = new LoginOut();

    public DeLoginOut(ByteBuf msgBuf) {
        loginOut.setCollectTime(CoderUtil.getUtcDate(msgBuf, 6));
        loginOut.setMsgSn(CoderUtil.getShort(msgBuf));
    }

    @Override
    public T808MsgBody getBody() {
        return loginOut;
    }
}
