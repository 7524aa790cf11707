/*
 * Metadata carried with Message and MonitorStateInfo payloads, identifying the device, monitored
 * object and origin of the data. messageType is a primitive int, so an unset value reads 0 rather
 * than null, unlike the boxed msgID and sendType.
 */
package com.zw.common.domain.message;

import lombok.Data;

/**
 * 消息描述
 */
@Data
public class MsgDesc {
    /** 消息ID */
    private Integer msgID;
    /** 消息类型 1:808 2:809 */
    private int messageType;
    /** 发送方向(MessageSendTypeEnum) */
    private Integer sendType;
    private String deviceId;
    private String deviceNumber;
    private String mobile;
    private String monitorId;
    private String monitorName;
    /** 监控对象类型 0:车 1:人 2:物 */
    private Integer monitorType;
    private String groupId;
    private String plateColor;
    /** 协议类型 */
    private String protocol;
    private String t809PlatId;
    private String uuid;
    private String sysTime;
    private Integer sourceDataType;
    private Integer sourceMsgSn;
}
