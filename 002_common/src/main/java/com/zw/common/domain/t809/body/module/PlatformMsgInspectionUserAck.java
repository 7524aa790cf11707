package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 907D_9108_平台消息点播/取消应答(上传)
 * <p>
 * 0200	上级平台向下级平台下发
 * 0800 下级平台向上级平台上传
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PlatformMsgInspectionUserAck extends CheckAck {
    /**
     * The length limits in these comments are not checked here. The Lombok setters accept strings
     * of any length.
     */
    private String responderIpAddress;        //应答者IP地址 String V<=30 车台IP地址
    private String socialSecurityNumber;    //应答者社保号 String V=18
    private String idCardNumber;            //应答者身份证号 String V=18
    /**
     * 多媒体信息分包内容
     */
    private byte[] responderPhoto;
    private String responderLogs;    //应答者工作单位与岗位 String l=2024 Unicode 1-M
}
