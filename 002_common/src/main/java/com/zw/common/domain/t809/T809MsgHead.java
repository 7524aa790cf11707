/*
 * Holds a JT/T 809 message header. msgSN, encryptFlag and encryptKey start at zero. Three numeric
 * fields get Number setters in place of Lombok's typed ones.
 */
package com.zw.common.domain.t809;

import lombok.Data;

/**
 * JT/T 809 消息头
 */
@Data
public class T809MsgHead {
    /** 数据长度(头+体+尾) */
    private Integer msgLength;
    /** 报文序列号 */
    private Integer msgSN = 0;
    /** 业务数据类型 */
    private Integer msgID;
    /** 下级平台接入码 */
    private Integer msgGNSSCenterId;
    /** 协议版本号 */
    private byte[] versionFlag;
    /** 是否加密 */
    private Integer encryptFlag = 0;
    /** 加密密钥 */
    private Long encryptKey = 0L;
    /** 发送时间(UTC 秒) */
    private Long time;
    /** 协议类型 */
    private Integer protocolType;
    /** 服务器ip */
    private String serverIp;

    /** 解码时按 uint32 读出(Long), 其余调用方传 Integer */
    public void setMsgLength(Number msgLength) {
        // Accepts a Long or an Integer. Null passes through, and a Long above Integer.MAX_VALUE
        // wraps, e.g. 3000000000L becomes -1294967296.
        this.msgLength = msgLength == null ? null : msgLength.intValue();
    }

    /**
     * Passing null replaces the default of 0 rather than keeping it.
     */
    public void setMsgSN(Number msgSN) {
        this.msgSN = msgSN == null ? null : msgSN.intValue();
    }

    public void setMsgGNSSCenterId(Number msgGNSSCenterId) {
        this.msgGNSSCenterId = msgGNSSCenterId == null ? null : msgGNSSCenterId.intValue();
    }
}
