/*
 * Builds and sends the platform general reply. Its body echoes the incoming head's serial number
 * and message ID with a result code, and a shared MsgUtil wraps it as a 0x8001 message to the same
 * mobile number. The message is then written and flushed on the channel. The three-argument form
 * passes platform serial 0.
 */
package com.zw.common.utils;

import com.zw.common.domain.t808.T808Message;
import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.T808MsgHead;
import com.zw.common.domain.t808.body.PlantGeAck;

import io.netty.channel.Channel;

import java.util.Objects;

/**
 * 808消息静态工具
 */
public class T808Util {
    /**
     * One MsgUtil instance is shared by all calls through this class.
     */
    private static final MsgUtil MSG_UTIL = new MsgUtil();

    /** 平台通用应答0x8001(终端通用应答不回复)，流水号由编码器按设备填充 */
    public static void commonAck(Channel channel, T808MsgHead head, int result) {
        commonAck(channel, 0, head, result);
    }

    /** 平台通用应答0x8001，msgSn 为平台流水号；终端通用应答不回复，返回 -1 */
    public static int commonAck(Channel channel, int msgSn, T808MsgHead head, int result) {
        if (Objects.equals(head.getMsgID(), 1)) {
            return -1;
        }
        PlantGeAck ack = new PlantGeAck();
        ack.setMsgSNACK(head.getMsgSN());
        ack.setMsgIDACK(head.getMsgID());
        ack.setRegRet(result);
        // The reply goes to the mobile number from the incoming head.
        T808Message message = getT808Msg(0x8001, msgSn, head.getMobile(), ack);
        // The reply head takes the incoming head's device type.
        message.getMsgHead().setDeviceType(head.getDeviceType());
        // The returned future is not awaited, so returning does not mean the reply was delivered.
        channel.writeAndFlush(message);
        return msgSn;
    }

    /** 同MsgUtil.getT808Msg */
    public static T808Message getT808Msg(Integer msgId, Integer msgSn, String mobile, T808MsgBody body) {
        return MSG_UTIL.getT808Msg(msgId, msgSn, mobile, body);
    }
}
