/*
 * Decodes a T808 message header from a Netty buffer into the fields inherited from T808MsgHead. It
 * marks the header valid when the declared body length matches the bytes left. Both constructors
 * read in a fixed order: a skipped leading byte, message ID, property word, BCD terminal number,
 * serial number and, for split messages, package count and index. The second constructor also
 * handles the versioned form, where a version byte can switch the protocol type to its 2019
 * variant and lengthen the terminal number.
 */
package com.zw.common.protocol.t808.decode;

import com.alibaba.fastjson.annotation.JSONField;
import com.zw.common.domain.t808.T808MsgHead;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.common.utils.JttProtocolTypeEnumUtil;

import io.netty.buffer.ByteBuf;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeCodeHead extends T808MsgHead {
    private static final Logger logger = LoggerFactory.getLogger(DeCodeHead.class);

    @JSONField(serialize = false)
    private boolean validity;

    public DeCodeHead(ByteBuf in, String regterDeviceType) {
        try {
            // Reads are sequential, so the buffer must start at this leading byte, and the steps
            // below must follow the frame's field order.
            in.readByte();
            this.msgID = CoderUtil.getShort(in);
            int msgProperty = CoderUtil.getShort(in);
            String msgBinProp = Integer.toBinaryString(msgProperty);
            this.bodySize = msgProperty;
            // A binary string longer than 10 digits means the value is at least 1024. Then bits
            // 0-9 give the body length, bits 10-12 the encryption, bit 13 split packaging and bit
            // 14 the version flag. For 0x2005 that gives body 5, encryption 0 and split 1. Below
            // 1024 the whole value is the body length.
            if (msgBinProp.length() > 10) {
                this.bodySize = msgProperty & 0x03FF;
                this.encrypt = (msgProperty & 0x1C00) >> 10;
                this.subPackage = (msgProperty & 0x2000) == 0 ? 0 : 1;
                this.type = (msgProperty & 0x4000) == 0 ? 0 : 1;
            }
            this.protocolType = JttProtocolTypeEnumUtil.getEnumByDeviceType(regterDeviceType);
            this.deviceType = regterDeviceType;
            //bcd 清楚高位空字符;
            this.mobile = CoderUtil.getBcdString(in, 6);
            // Drops leading zeros, so 013812345678 becomes 13812345678.
            this.mobile = mobile.replaceFirst("^0*", "");
            this.msgSN = CoderUtil.getShort(in);
            if (this.subPackage != 0) {
                this.packageSum = CoderUtil.getShort(in);
                this.packageNO = CoderUtil.getShort(in);
            }
            // The last two readable bytes are excluded from the body count; on any exception
            // validity stays false and the fields may be only partly filled.
            int size = in.readableBytes() - 2;
            this.validity = (this.bodySize == size);
        } catch (Exception ex) {
            logger.error("T808解析头信息异常:{}", ex.getMessage(), ex);
        }
    }

    public DeCodeHead(ByteBuf in, JttProtocolTypeEnum regterDeviceType) {
        try {
            in.readByte();
            this.protocolType = regterDeviceType;
            this.msgID = CoderUtil.getShort(in);
            int msgProperty = CoderUtil.getShort(in);
            String msgBinProp = Integer.toBinaryString(msgProperty);
            this.bodySize = msgProperty;
            if (msgBinProp.length() > 10) {
                this.bodySize = msgProperty & 0x03FF;
                this.encrypt = (msgProperty & 0x1C00) >> 10;
                this.subPackage = (msgProperty & 0x2000) == 0 ? 0 : 1;
                this.type = (msgProperty & 0x4000) == 0 ? 0 : 1;
            }
            this.deviceType = regterDeviceType.getType();
            // Flag 0 reads a 6-byte terminal number; flag 1 goes through the version byte, which
            // may leave it unread.
            switch (this.type) {
                default:
                    //bcd 清楚高位空字符;
                    this.mobile = CoderUtil.getBcdString(in, 6);
                    break;
                case 1:
                    deMobileByVersion(in, regterDeviceType);
                    break;
            }
            // Without a terminal number the header is invalid, and parsing stops before the serial
            // number.
            if (Objects.isNull(this.mobile)) {
                this.validity = false;
                return;
            }
            this.mobile = mobile.replaceFirst("^0*", "");
            this.msgSN = CoderUtil.getShort(in);
            if (this.subPackage != 0) {
                this.packageSum = CoderUtil.getShort(in);
                this.packageNO = CoderUtil.getShort(in);
            }
            int size = in.readableBytes() - 2;
            this.validity = (this.bodySize == size);
        } catch (Exception ex) {
            logger.error("T808解析头信息异常:{}", ex.getMessage(), ex);
        }
    }

    /***
     * 根据协议版本封装mobile
     */
    private void deMobileByVersion(ByteBuf in, JttProtocolTypeEnum regterDeviceType) {
        int version;
        // The version byte is always consumed. Only version 1 remaps the protocol type: BASE_2013
        // and OLD_F3_2013 become BASE_2019, SI_CHUAN_2013 becomes SI_CHUAN_2019 and RECV_2013
        // becomes RECV_2019.
        this.version = CoderUtil.getByte(in);
        version = (int) this.version;
        if (version == 1) {
            switch (regterDeviceType) {
                case BASE_2013:
                case OLD_F3_2013:
                    this.protocolType = JttProtocolTypeEnum.BASE_2019;
                    break;
                case SI_CHUAN_2013:
                    this.protocolType = JttProtocolTypeEnum.SI_CHUAN_2019;
                    break;
                case RECV_2013:
                    this.protocolType = JttProtocolTypeEnum.RECV_2019;
                    break;
                default:
                    break;
            }
            this.deviceType = this.protocolType.getType();
            // The 10-byte terminal number is read only if the resulting type passes the 2019
            // check; otherwise mobile is left unchanged.
            if (JttProtocolTypeEnumUtil.isCheckVersion2019ByType(this.deviceType)) {
                this.mobile = CoderUtil.getBcdString(in, 10);
            }
        }
    }


    public boolean isValidity() {
        return validity;
    }
}
