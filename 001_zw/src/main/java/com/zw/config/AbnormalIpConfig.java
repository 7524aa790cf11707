/*
 * Binds the abnormal.ip settings: the detection switch, how many seconds connection info is kept,
 * and a list of refused IPs. Both check methods test exact list membership and give opposite
 * answers.
 */
package com.zw.config;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 异常连接IP配置(前缀 abnormal.ip)
 */
@Component
@ConfigurationProperties(prefix = "abnormal.ip")
@Data
public class AbnormalIpConfig {
    /** 是否开启异常连接检测 */
    private boolean enable;
    /** 连接信息保留秒数，过期视为异常连接 */
    private int invalidIpTime = 60;
    /** 拒绝接入的IP */
    private List<String> refuseIps = new ArrayList<>();

    /** 是否为拒绝接入的IP */
    public boolean checkResuseIp(String ip) {
        return refuseIps.contains(ip);
    }

    /** 是否允许接入(不在拒绝列表) */
    public boolean checkAccessIp(String ip) {
        return !refuseIps.contains(ip);
    }
}
