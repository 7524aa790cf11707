/*
 * Decodes an SOS alarm exactly as a basic location report; only the class differs.
 */
package com.zw.protocol.bd.coder.decoder;

/**
 * T4 SOS报警: 字段同 T3
 */
public class DeSosWarningMessageInfo extends DeBasicLocationInfo {
    public DeSosWarningMessageInfo(String[] msgbd, int crcFlag) {
        super(msgbd, crcFlag);
    }
}
