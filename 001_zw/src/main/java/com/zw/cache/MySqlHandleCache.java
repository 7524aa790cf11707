package com.zw.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * mysql 处理缓存
 */
public class MySqlHandleCache {

    //MySQL 处理器，按车网络缓存
    public static List<String> ACCESS_NETWORK_BY_MONITORID = new ArrayList<>();
}
