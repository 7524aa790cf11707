/*
 * Module asking a vehicle to connect to a supervision platform in an emergency: auth code, dial-up
 * access point and credentials, server IP with TCP and UDP ports, and an end time.
 */
package com.zw.common.domain.t809.body.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 车辆应急接入监管平台请求(0x9505)
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class UrgencyMonitorReq extends MainModule {
    private String authenicationCode;//鉴权码
    private String accessPointName;//拨号点名称
    private String userName;//拨号用户名
    private String passWord;//拨号密码
    private String serverIp;//服务器IP
    private Integer tcpPort;//TCP端口
    private Integer udpPort;//UDP端口
    private Long endTime;//结束时间(UTC秒)
}
