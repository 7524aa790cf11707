/*
 * Decodes the vehicle login body in the constructor, reading collect time, serial number and a
 * 20-byte ASCII ICCID in that order; getBody returns the filled LoginInfo.
 */
package com.zw.protocol.obd.decode;

import com.zw.common.domain.obd.hangzhou.LoginInfo;
import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.protocol.t808.decode.AbstractDeCodeBody;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 车辆登入 0x01: 数据采集时间(6) 登入流水号(2) SIM卡ICCID(20)
 */
public class DeLogin extends AbstractDeCodeBody {

    private LoginInfo loginInfo = new LoginInfo();

    public DeLogin(ByteBuf msgBuf) {
        // Six bytes of time are read as UTC.
        loginInfo.setCollectTime(CoderUtil.getUtcDate(msgBuf, 6));
        loginInfo.setMsgSn(CoderUtil.getShort(msgBuf));
        loginInfo.setSimNo(CoderUtil.getASCIIString(msgBuf, 20));
    }

    @Override
    public T808MsgBody getBody() {
        return loginInfo;
    }
}
