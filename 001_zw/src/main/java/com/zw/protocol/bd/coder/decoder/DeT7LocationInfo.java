/*
 * Decodes a location report like T3, then rejoins fields 14 onward with commas as the message,
 * restoring the commas that the earlier split removed.
 */
package com.zw.protocol.bd.coder.decoder;

import java.util.Arrays;

/**
 * T7 位置短报文: T3 字段后接短报文内容
 */
public class DeT7LocationInfo extends DeBasicLocationInfo {
    public DeT7LocationInfo(String[] msgbd, int crcFlag) {
        super(msgbd, crcFlag);
        info.setMessage(String.join(",", Arrays.copyOfRange(msgbd, 14, msgbd.length)));
    }
}
