/*
 * Static map shared across threads; ConcurrentHashMap rejects null keys and values.
 */
package com.zw.common.devops;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 运维心跳统计信息(在线数、绑定数等)
 */
public class DevOpsUtil {
    public static final Map<String, Object> HEART_MESSAGE = new ConcurrentHashMap<>();
}
