/*
 * Reads the message header in order: type, a 17-character GBK device number stored as mobile,
 * version, encryption type and body size. Any exception is logged and swallowed, which leaves the
 * later fields unset.
 */
package com.zw.protocol.obd.factory;

import com.zw.common.domain.t808.T808MsgHead;
import com.zw.common.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeObdHead extends T808MsgHead {

    private Logger logger = LoggerFactory.getLogger(DeObdHead.class);

    public DeObdHead(ByteBuf msgBuf) {
        try {
            this.msgID = CoderUtil.getByte(msgBuf); //消息类型
            this.mobile = CoderUtil.getGBKString(msgBuf, 17);//DeviceNumber 机身码
            this.version = CoderUtil.getByte(msgBuf); //协议版本
            this.encrypt = CoderUtil.getByte(msgBuf); //加密类型
            this.bodySize = CoderUtil.getShort(msgBuf);
        } catch (Exception ex) {
            logger.error("杭州Obd解析头信息异常:{}", ex.getMessage(), ex);
        }
    }
}
