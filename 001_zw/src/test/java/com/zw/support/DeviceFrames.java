package com.zw.support;

import com.zw.common.utils.CrcUtil;
import com.zw.protocol.bd.coder.util.GpsBdDeviceUtil;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/** Frame builders and device clocks shared by the codec and job tests. */
public final class DeviceFrames {
    private DeviceFrames() {
    }

    /** The time at this UTC offset, some minutes ago, in this pattern. */
    public static String now(int offsetHours, int minutesAgo, String pattern) {
        // minutesAgo puts a device clock behind now.
        return ZonedDateTime.now(ZoneOffset.ofHours(offsetHours)).minusMinutes(minutesAgo).format(DateTimeFormatter.ofPattern(pattern));
    }

    /** UTC now as 6 bytes yy MM dd HH mm ss, hex (KKS, OBD). */
    public static String utcBytes() {
        StringBuilder hex = new StringBuilder();
        // Each two-digit field becomes one binary byte, not BCD: year 24 gives 18.
        for (String two : now(0, 0, "yy MM dd HH mm ss").split(" ")) {
            hex.append(String.format("%02X", Integer.parseInt(two)));
        }
        return hex.toString();
    }

    /** BSJ: 29 29 | msgId | len | fake IP + body (hex) | XOR | 0D. */
    public static ByteBuf bsj(int msgId, String ipAndBody) {
        ByteBuf buf = Unpooled.buffer();
        // The length is the body bytes plus 2: 10 body bytes give 000C.
        buf.writeShort(0x2929).writeByte(msgId).writeShort(ipAndBody.length() / 2 + 2).writeBytes(ByteBufUtil.decodeHexDump(ipAndBody));
        int xor = 0;
        // The XOR runs from the first 0x29 through the body.
        for (int i = 0; i < buf.writerIndex(); i++) {
            xor ^= buf.getByte(i);
        }
        return buf.writeByte(xor).writeByte(0x0D);
    }

    /** BSJ position body (hex): time, 22°32.345'N 113°56.789'E, 60 km/h, course 90, this antenna byte, mileage 256, extension items. */
    public static String bsjPosition(String time, String antenna, String ext) {
        // Mileage 000100 is 256.
        return time + "02232345" + "11356789" + "0060" + "0090" + antenna + "000100" + "00000000" + "0000" + "000000000000" + ext;
    }

    /** KKS (GT06): 78 78 | length .. serial (hex) | CRC-ITU | 0D 0A, as hex. */
    public static String kks(String lenToSerial) {
        // The CRC covers length through serial only, not the 7878 start.
        return "7878" + lenToSerial + String.format("%04X", CrcUtil.getCrc16(ByteBufUtil.decodeHexDump(lenToSerial))) + "0D0A";
    }

    /** OBD (GB 17691): ## | cmd | VIN | version 1 | encrypt 1 | data length | data (hex) | BCC of cmd..data. */
    public static byte[] obd(int cmd, String vin, String dataHex) {
        byte[] data = ByteBufUtil.decodeHexDump(dataHex);
        // The data length is a WORD of bytes, not hex digits.
        ByteBuf b = Unpooled.buffer().writeShort(0x2323).writeByte(cmd).writeBytes(vin.getBytes(StandardCharsets.US_ASCII))
                .writeByte(1).writeByte(1).writeShort(data.length).writeBytes(data);
        byte bcc = 0;
        // The BCC starts at index 2, so "##" is left out.
        for (int i = 2; i < b.writerIndex(); i++) {
            bcc ^= b.getByte(i);
        }
        return ByteBufUtil.getBytes(b.writeByte(bcc));
    }

    /** BD (Beidou ASCII): $body*CRC CR LF. */
    public static String bd(String body) {
        // The CRC covers the body only, without '$'.
        return "$" + body + "*" + GpsBdDeviceUtil.crc(body) + "\r\n";
    }

    /** A BD T3-shaped line body of this kind at this time, at 116.397128 E 39.916527 N. */
    public static String bdLocation(String user, String kind, String time) {
        return user + "," + kind + "," + time + ",3.9,25,0,8,E,116.397128,N,39.916527,50.5,90,36.5";
    }

    /**
     * TH binary position (32 bytes, hex): tag | id BCD5 | hhmmss ddMMyy (UTC) | lat ddmm.mmmm BCD4 | battery |
     * lon dddmm.mmmm + flags (valid, N, E) | speed (knots) + bearing | status | spare.
     */
    public static String th(char tag, String id, String utcTimeDate) {
        // The tag is the two hex digits of its char code: '$' gives 24.
        return String.format("%02X", (int) tag) + id + utcTimeDate + "39549916" + "06" + "116238277E" + "020090" + "FFFFFBFF" + "000000";
    }
}
