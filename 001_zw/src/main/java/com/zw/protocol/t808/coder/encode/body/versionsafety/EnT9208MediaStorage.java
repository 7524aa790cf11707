/*
 * Builds the alarm-attachment upload command body: the server IP as a length-prefixed string, TCP
 * and UDP ports as words, an alarm identifier, a 32-byte alarm number and a 16-byte reserved
 * block. getBuf writes these fields in wire order. It hands the identifier to alarmSign, which
 * chooses a layout from the protocol type given at construction.
 */
package com.zw.protocol.t808.coder.encode.body.versionsafety;

import com.zw.common.domain.t808.adas.AlarmSign;
import com.zw.common.domain.t808.adas.T9028MediaStorage;
import com.zw.common.utils.CoderUtil;
import com.zw.common.utils.JttProtocolTypeEnum;
import com.zw.protocol.t808.coder.encode.T808EnCodeBody;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 0x9208/0x8208 报警附件上传指令: IP 长度 BYTE, IP, TCP 端口 WORD, UDP 端口 WORD, 报警标识号(按地方标准), 报警编号 BYTE[32], 预留 BYTE[16]
 */
public class EnT9208MediaStorage extends T808EnCodeBody {
    private final T9028MediaStorage storage;
    /**
     * Fixed for the encoder's lifetime; it picks the identifier layout in alarmSign.
     */
    private final JttProtocolTypeEnum protocolType;

    public EnT9208MediaStorage(T9028MediaStorage storage, JttProtocolTypeEnum protocolType) {
        this.storage = storage;
        this.protocolType = protocolType;
    }

    @Override
    public ByteBuf getBuf() {
        ByteBuf body = Unpooled.buffer();
        string(body, storage.getServiceIp());
        body.writeShort(storage.getTcpPort());
        body.writeShort(storage.getUdpPort());
        // A null identifier is replaced by an empty AlarmSign, so alarmSign still writes its block
        // instead of dereferencing null.
        alarmSign(body, storage.getAlarmSign() == null ? new AlarmSign() : storage.getAlarmSign());
        body.writeBytes(CoderUtil.ASCIIToBytesByLen(storage.getAlarmNumer(), 32));
        // The reserved field is always 16 bytes: a longer array is cut to 16 and a shorter one is
        // zero-padded, e.g. a 10-byte keep writes its 10 bytes, then 6 zeros.
        byte[] keep = storage.getKeep() == null ? new byte[16] : storage.getKeep();
        body.writeBytes(keep, 0, Math.min(16, keep.length));
        body.writeZero(16 - Math.min(16, keep.length));
        return body;
    }

    /** 报警标识号, 与 DeT808GpsInfo.getAlarmSignInfo 的各标准布局一致 */
    private void alarmSign(ByteBuf body, AlarmSign sign) {
        // Guangdong and Sichuan share one layout and differ only in the reserve width: a word for
        // Guangdong, a byte for Sichuan.
        switch (protocolType) {
            case GUANG_DONG_2019:
            case SI_CHUAN_2019:
                body.writeBytes(CoderUtil.GBKStringToBytesByLen(sign.getId(), 30));
                body.writeBytes(bcdTime(sign.getTime()));
                body.writeByte(n(sign.getSerialNumber()));
                body.writeByte(n(sign.getCount()));
                if (protocolType == JttProtocolTypeEnum.GUANG_DONG_2019) {
                    body.writeShort(n(sign.getReserve()));
                } else {
                    body.writeByte(n(sign.getReserve()));
                }
                break;
            // Zhongwei uses a 10-byte BCD id, inserts an alarm-type word before the time, and
            // writes count before serial number.
            case ZHONG_WEI_2019:
                body.writeBytes(CoderUtil.stringToBcd(sign.getId(), 10));
                body.writeShort(n(sign.getAlarmType()));
                body.writeBytes(bcdTime(sign.getTime()));
                body.writeByte(n(sign.getCount()));
                body.writeByte(n(sign.getSerialNumber()));
                body.writeByte(n(sign.getReserve()));
                break;
            // Heilongjiang writes a 30-byte BCD id and has no reserve field.
            case HEI_LONG_JIANG_2019:
                body.writeBytes(CoderUtil.stringToBcd(sign.getId(), 30));
                body.writeBytes(bcdTime(sign.getTime()));
                body.writeByte(n(sign.getSerialNumber()));
                body.writeByte(n(sign.getCount()));
                break;
            // Beijing carries no time: a 7-byte ASCII id, a media-type byte and a 4-byte file
            // length.
            case BEI_JIN_2019:
                body.writeBytes(CoderUtil.ASCIIToBytesByLen(sign.getId(), 7));
                body.writeByte(n(sign.getMediaType()));
                body.writeInt(n(sign.getFileDataLen()));
                break;
            // Any other protocol type falls back to a 7-byte GBK id, the BCD time, serial number,
            // count and one reserve byte.
            default:
                body.writeBytes(CoderUtil.GBKStringToBytesByLen(sign.getId(), 7));
                body.writeBytes(bcdTime(sign.getTime()));
                body.writeByte(n(sign.getSerialNumber()));
                body.writeByte(n(sign.getCount()));
                body.writeByte(n(sign.getReserve()));
                break;
        }
    }
}
