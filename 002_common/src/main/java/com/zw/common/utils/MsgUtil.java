/*
 * Builds the objects that carry protocol messages: static helpers read the peer address of a Netty
 * channel, and instance methods fill a T808Message or T809Message head and body, or wrap one in a
 * Message whose MsgDesc records message ID, monitor and device details, message type and send
 * direction. The class has no fields, so each call works only on its arguments, but some builders
 * change the objects they are given, so those should not be reused across messages. T808-based
 * wrappers set message type 1 and T809-based ones 2, except getToDeviceMessage, which sets no
 * type.
 */
package com.zw.common.utils;

import com.zw.common.domain.MonitorInfo;
import com.zw.common.domain.device.OnlineDevice;
import com.zw.common.domain.message.LocationStromInfo;
import com.zw.common.domain.message.Message;
import com.zw.common.domain.message.MsgDesc;
import com.zw.common.domain.t808.T808Message;
import com.zw.common.domain.t808.T808MsgBody;
import com.zw.common.domain.t808.T808MsgHead;
import com.zw.common.domain.t809.T809Message;
import com.zw.common.domain.t809.T809MsgBody;
import com.zw.common.domain.t809.T809MsgHead;
import com.zw.common.paasenum.MessageSendTypeEnum;

import io.netty.channel.Channel;

import java.net.InetSocketAddress;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class MsgUtil {

    /**
     * Takes the text of the remote address and keeps the host part; see the String overload for
     * the format it expects.
     */
    public static String getIpByChannel(Channel channel) {
        return getIpByChannel(channel.remoteAddress().toString());
    }

    public static String getDomainNameByChannel(Channel channel) {
        // The cast expects the peer to be a socket address, as with TCP channels;
        // InetSocketAddress.getHostName may do a reverse DNS lookup, which can block the calling
        // thread, and when it yields an empty name the numeric address is returned instead.
        InetSocketAddress inetSocketAddress = (InetSocketAddress) channel.remoteAddress();
        if (Objects.nonNull(inetSocketAddress)) {
            String hostName = inetSocketAddress.getHostName();
            if (StringUtils.isNotEmpty(hostName)) {
                return hostName;
            }
        }
        return getIpByChannel(channel.remoteAddress().toString());
    }

    public static String getIpByChannel(String remoteAddress) {
        return remoteAddress.split("/")[1].split(":")[0];
    }

    /**
     * Builds the same desc as getMsg(T808Message, MonitorInfo), but also attaches monitorInfo to
     * the caller's T808Message, so the stored data itself carries the monitor details.
     */
    public Message getStorageMsg(T808Message t808Message, MonitorInfo monitorInfo) {
        Message message = new Message();
        MsgDesc desc = new MsgDesc();
        desc.setMsgID(t808Message.getMsgHead().getMsgID());
        desc.setDeviceId(monitorInfo.getDeviceId());
        desc.setMonitorId(monitorInfo.getMonitorId());
        desc.setMonitorName(monitorInfo.getMonitorName());
        desc.setDeviceNumber(monitorInfo.getDeviceNumber());
        desc.setMonitorType(monitorInfo.getMonitorType());
        desc.setGroupId(monitorInfo.getGroupId());
        desc.setMessageType(1);
        message.setDesc(desc);
        t808Message.setMonitorInfo(monitorInfo);
        message.setData(t808Message);
        return message;
    }

    public Message getMsg(T808Message t808Message, MonitorInfo monitorInfo) {
        Message message = new Message();
        MsgDesc desc = new MsgDesc();
        desc.setMsgID(t808Message.getMsgHead().getMsgID());
        desc.setDeviceId(monitorInfo.getDeviceId());
        desc.setMonitorId(monitorInfo.getMonitorId());
        desc.setMonitorName(monitorInfo.getMonitorName());
        desc.setDeviceNumber(monitorInfo.getDeviceNumber());
        desc.setMonitorType(monitorInfo.getMonitorType());
        desc.setGroupId(monitorInfo.getGroupId());
        desc.setMessageType(1);
        message.setDesc(desc);
        message.setData(t808Message);
        return message;
    }


    /**
     * Reuses the caller's MsgDesc instead of making a new one: its message ID and type are
     * overwritten, so one desc passed to two calls holds the values of the last call and is shared
     * by both Messages.
     */
    public Message getMsg(T809Message t809Message, MsgDesc msgDesc) {
        Message message = new Message();
        MsgDesc desc = msgDesc;
        desc.setMsgID(t809Message.getMsgHead().getMsgID());
        desc.setMessageType(2);
        message.setData(t809Message);
        message.setDesc(desc);
        return message;
    }


    /**
     * Without a MonitorInfo on the location the desc holds only the message ID and type 1, and the
     * protocol is copied only together with the monitor fields; no group ID is set here, and the
     * location becomes the body of a new T808Message under the given head.
     */
    public Message getLocationToWebMsg(LocationStromInfo locationInfo, T808MsgHead t808MsgHead) {
        Message message = new Message();
        MsgDesc desc = new MsgDesc();
        MonitorInfo monitorInfo = locationInfo.getMonitorInfo();
        desc.setMsgID(t808MsgHead.getMsgID());
        if (Objects.nonNull(monitorInfo)) {
            desc.setDeviceId(monitorInfo.getDeviceId());
            desc.setMonitorId(monitorInfo.getMonitorId());
            desc.setMonitorName(monitorInfo.getMonitorName());
            desc.setDeviceNumber(monitorInfo.getDeviceNumber());
            desc.setMonitorType(monitorInfo.getMonitorType());
            desc.setProtocol(locationInfo.getProtocolType());
        }
        desc.setMessageType(1);
        message.setDesc(desc);
        T808Message t808Message = new T808Message();
        t808Message.setMsgBody(locationInfo);
        t808Message.setMsgHead(t808MsgHead);
        message.setData(t808Message);
        return message;
    }

    /**
     * Same result as getLocationToWebMsg, with the arguments in the other order.
     */
    public Message getZMQLocationMessage(T808MsgHead t808MsgHead, LocationStromInfo locationStromInfo) {
        return getLocationToWebMsg(locationStromInfo, t808MsgHead);
    }

    /**
     * Gives a Message with a desc but no data, the protocol taken from the monitor's device type;
     * getToWebMsg adds the data afterwards.
     */
    public Message getMsg(Integer msgID, MonitorInfo monitorInfo) {
        Message message = new Message();
        MsgDesc desc = new MsgDesc();
        desc.setMsgID(msgID);
        desc.setDeviceId(monitorInfo.getDeviceId());
        desc.setMonitorId(monitorInfo.getMonitorId());
        desc.setDeviceNumber(monitorInfo.getDeviceNumber());
        desc.setProtocol(monitorInfo.getDeviceType());
        desc.setMonitorType(monitorInfo.getMonitorType());
        desc.setMonitorName(monitorInfo.getMonitorName());
        desc.setMessageType(1);
        message.setDesc(desc);
        return message;
    }

    /**
     * Mobile and serial number come from the online device, so the head carries that device's SIM
     * card number and current serial.
     */
    public T808Message getT808Message(Integer msgID, Object body, OnlineDevice device) {
        T808Message message = new T808Message();
        T808MsgHead head = new T808MsgHead();
        head.setMsgID(msgID);
        head.setMobile(device.getSimcardNumber());
        head.setMsgSN(device.getMsgSn());
        message.setMsgHead(head);
        message.setMsgBody(body);
        return message;
    }

    /**
     * Nests the whole given message as the body of a new one; the new head gets no serial number.
     */
    public T808Message getT808Message(Integer msgID, T808Message msg, String mobile) {
        T808Message message = new T808Message();
        T808MsgHead head = new T808MsgHead();
        head.setMsgID(msgID);
        head.setMobile(mobile);
        message.setMsgHead(head);
        message.setMsgBody(msg);
        return message;
    }

    public T808Message getT808Msg(Integer msgId, Integer msgSn, String mobile, T808MsgBody body) {
        T808MsgHead head = new T808MsgHead();
        head.setMsgID(msgId);
        head.setMsgSN(msgSn);
        head.setMobile(mobile);
        T808Message message = new T808Message();
        message.setMsgHead(head);
        message.setMsgBody(body);
        return message;
    }

    public Message getToWebMsg(Integer msgID, MonitorInfo monitorInfo, T808Message msg) {
        Message message = getMsg(msgID, monitorInfo);
        message.setData(msg);
        return message;
    }



    /**
     * Yields the same fields as getT809ToPlateStatusMsg: a T809 message whose head holds only ID
     * 3334, with no body, wrapped with the platform ID and send type TO_CLBS.
     */
    public Message getT809StatusMsg(String platformId) {
        T809Message statusMsg = new T809Message();
        T809MsgHead head = new T809MsgHead();
        head.setMsgID(3334);
        statusMsg.setMsgHead(head);
        Message    message    = new Message();
        MsgDesc    desc       = new MsgDesc();
        desc.setT809PlatId(platformId);
        desc.setMsgID(statusMsg.getMsgHead().getMsgID());
        desc.setMessageType(2);
        desc.setSendType(MessageSendTypeEnum.TO_CLBS.value);
        message.setData(statusMsg);
        message.setDesc(desc);
        return message;
    }

    public T809Message getT809Message(Integer msgId, Integer msgGNSSCenterId, T809MsgBody body) {
        T809Message message = new T809Message();
        T809MsgHead head = new T809MsgHead();
        head.setMsgID(msgId);
        head.setMsgGNSSCenterId(msgGNSSCenterId);
        message.setMsgHead(head);
        message.setMsgBody(body);
        return message;
    }

    public T809Message getT809Message(Integer msgId, T809MsgBody body) {
        // The center ID defaults to 0.
        return getT809Message(msgId, 0, body);
    }

    public T809Message getT809Message(Integer msgID, Integer msgGNSSCenterId) {
        // Head only; the body is null.
        return getT809Message(msgID, msgGNSSCenterId, null);
    }

    /**
     * Unlike getMsg(T809Message, MsgDesc) a new desc is built, so nothing of the caller's changes,
     * and the send type is fixed to TO_CLBS.
     */
    public Message getToPlateMsg(T809Message t809Message, String platId) {
        Message message = new Message();
        MsgDesc desc = new MsgDesc();
        desc.setMsgID(t809Message.getMsgHead().getMsgID());
        desc.setMessageType(2);
        desc.setSendType(MessageSendTypeEnum.TO_CLBS.value);
        desc.setT809PlatId(platId);
        message.setData(t809Message);
        message.setDesc(desc);
        return message;
    }

    /**
     * Only the platform ID and send type TO_DEVICE are filled; the desc has no message ID or type.
     */
    public Message getToDeviceMessage(T809Message body, String platformId) {
        Message message = new Message();
        message.setData(body);
        MsgDesc desc = new MsgDesc();
        desc.setT809PlatId(platformId);
        desc.setSendType(MessageSendTypeEnum.TO_DEVICE.value);
        message.setDesc(desc);
        return message;
    }

    public Message getT809ToPlateStatusMsg(String plateId) {
        T809Message statusMsg = new T809Message();
        T809MsgHead head = new T809MsgHead();
        head.setMsgID(3334);
        statusMsg.setMsgHead(head);
        Message message = new Message();
        MsgDesc desc = new MsgDesc();
        desc.setMsgID(statusMsg.getMsgHead().getMsgID());
        desc.setMessageType(2);
        desc.setT809PlatId(plateId);
        desc.setSendType(MessageSendTypeEnum.TO_CLBS.value);
        message.setData(statusMsg);
        message.setDesc(desc);
        return message;
    }


    /**
     * Message ID 512 with serial 0; the overload below takes the serial instead.
     */
    public T808MsgHead getGpsMsgHead() {
        T808MsgHead head = new T808MsgHead();
        head.setMsgID(512);
        head.setMsgSN(0);
        return head;
    }

    public T808MsgHead getGpsMsgHead(int msgSn) {
        T808MsgHead head = new T808MsgHead();
        head.setMsgID(512);
        head.setMsgSN(msgSn);
        return head;
    }

}
