/*
 * Mutable 808 header whose defaults describe an unsplit, unencrypted message with version flag 0;
 * clone gives an independent header for duplicated messages.
 */
package com.zw.common.domain.t808;

import com.zw.common.utils.JttProtocolTypeEnum;
import lombok.Data;

/**
 * JT/T 808 消息头
 */
@Data
public class T808MsgHead implements Cloneable {
    /** 消息ID */
    protected Integer msgID;
    /** 消息体长度 */
    protected Integer bodySize = 0;
    /** 加密方式 */
    protected Integer encrypt = 0;
    /** 分包标志 */
    protected Integer subPackage = 0;
    /** 版本标识(2019 为1) */
    protected Integer type = 0;
    /** 协议版本号(2019) */
    protected Integer version;
    /** 终端手机号 */
    protected String mobile;
    /** 消息流水号 */
    protected Integer msgSN;
    /** 消息总包数 */
    protected Integer packageSum = 0;
    /** 包序号 */
    protected Integer packageNO = 0;
    /** 协议类型 */
    protected JttProtocolTypeEnum protocolType;
    /** 设备类型 */
    protected String deviceType;

    /**
     * Shallow field copy; the shared Integer, String and enum values are immutable, so changing
     * the copy's fields leaves the original intact.
     */
    @Override
    public T808MsgHead clone() {
        try {
            return (T808MsgHead) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable because the class implements Cloneable; wrapped unchecked so callers
            // need no catch.
            throw new IllegalStateException(e);
        }
    }
}
