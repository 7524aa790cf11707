/*
 * Encodes an upload request. The server address and the token are each written as a one-byte
 * length followed by their GBK bytes. The TCP and UDP ports follow as shorts, then the alarm
 * sign's id, offset and file data length.
 */
package com.zw.protocol.t808.coder.encode.body.version19.beijing;

import com.zw.common.domain.t808.body.version19.beijing.AlarmFileReq;
import com.zw.common.utils.CoderUtil;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EnAlarmFileReq extends T808EnCodeBody
{
    AlarmFileReq alarmFileReq;
    public EnAlarmFileReq(AlarmFileReq alarmFileReq)
    {
        this.alarmFileReq=alarmFileReq;
    }
    @Override
    public ByteBuf getBuf() {

        ByteBuf body = Unpooled.buffer();
        byte[] ipurl=CoderUtil.GBKStringToBytes(alarmFileReq.getServiceIp());
        // The prefix is a single byte, so the encoded address must stay within 255 bytes, and the
        // same holds for the token.
        body.writeByte(ipurl.length);
        body.writeBytes(ipurl);
        body.writeShort(alarmFileReq.getTcpPort());
        body.writeShort(alarmFileReq.getUdpPort());
        byte[] token=CoderUtil.GBKStringToBytes(alarmFileReq.getToken());
        body.writeByte(token.length);
        body.writeBytes(token);
        // The id is converted with a fixed width of 7 instead of a length prefix.
        body.writeBytes(CoderUtil.GBKStringToBytesByLen(alarmFileReq.getAlarmSign().getId(),7));
        body.writeInt(alarmFileReq.getAlarmSign().getOffset());
        body.writeInt(alarmFileReq.getAlarmSign().getFileDataLen());
        return body;
    }
}
