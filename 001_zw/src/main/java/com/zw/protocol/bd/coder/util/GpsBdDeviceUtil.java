/*
 * Frames and checks one uplink text line. parse reads the buffer as GBK, cuts out the body between
 * the first '$' and the last '*', and compares its CRC with the trailer. It then splits the body
 * and fills the public fields according to the message type. BdEncoder uses crc as well, to build
 * downlink trailers.
 */
package com.zw.protocol.bd.coder.util;

import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.CrcUtil;

import io.netty.buffer.ByteBuf;

/**
 * 北斗天地文本行: $正文*CRC(CRC-16/CCITT-FALSE, 4位十六进制); 正文为 "用户ID,Tn,..." 或 "S6,用户ID,...",
 * T5 正文为 "用户ID,T5,条数(3位),$记录*CRC$记录*CRC..."
 */
public class GpsBdDeviceUtil {
    /** T5: {类型, 正文} */
    public String[] msgT5;
    /** Tn 行字段 */
    public String[] msgList;
    /** 正文字段 */
    public String[] msgbd;
    /** 正文(T5 为用户ID) */
    public String re;
    /** 校验标识(0:通过 1:失败) */
    public int crcFlag;

    /** 正文校验码 */
    public static String crc(String text) {
        return String.format("%04X", CrcUtil.crc16(text.getBytes(CoderUtil.GBK)));
    }

    public boolean parse(ByteBuf in) {
        String line = in.toString(CoderUtil.GBK).trim();
        // The first '$' and the last '*' are used so that the nested '$record*CRC' pieces of a T5
        // body stay inside the body.
        int start = line.indexOf('$'), end = line.lastIndexOf('*');
        if (start < 0 || end <= start) {
            return false;
        }
        String body = line.substring(start + 1, end);
        crcFlag = crc(body).equalsIgnoreCase(line.substring(end + 1)) ? 0 : 1;
        // Limit -1 keeps trailing empty fields, so field indexes stay fixed.
        msgbd = body.split(",", -1);
        re = body;
        String type = body.startsWith("S6,") ? "S6" : msgbd.length > 1 ? msgbd[1] : "";
        if (!type.matches("T[03457]|S6")) {
            return false;
        }
        if ("T5".equals(type)) {
            re = msgbd[0];
            msgT5 = new String[] {type, body};
        } else if (!"S6".equals(type)) {
            msgList = msgbd;
        }
        return true;
    }
}
