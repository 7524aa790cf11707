package com.zw.common.redis;

/**
 * Redis键格式与过期时间
 */
public class RedisKeyVariable {
    /** 待发送消息(哈希)：%s 前缀类型, %s 通信编号 */
    public static final String STANDBY_MESSAGE_KEY = "%s_%s_standby_message";
    /** 待发送消息过期秒数(7天) */
    public static final Integer REDIS_OVERDUE_TIME = 7 * 24 * 3600;
    /** 在线监控对象信息：%s 标识, %s 协议类型 */
    public static final String MONITOR_INFO_ONLINE = "%s_%s_monitor_info";
    /** 组织信息(哈希)：%s 组织uuid */
    public static final String ORGANIZATION_INFO_UUID = "%s_organization_info";
}
