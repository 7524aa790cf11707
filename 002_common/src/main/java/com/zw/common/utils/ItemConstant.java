/*
 * Holds shared constants: three int codes that select how monitor info is queried, plus string
 * keys, version prefixes, flags and login values used for devices, platform links and web push.
 */
package com.zw.common.utils;

/**
 * @ClassName ItemConstant
 * @Description 常量类
 */
public class ItemConstant {
  public static final int QUERY_MONITOR_INFO_BY_DEVICE_NUMBER = 1,
            QUERY_MONITOR_INFO_BY_SIM_NUMBER = 2,
            QUERY_MONITOR_INFO_BY_FAKE_IP = 3;

    public static String
            CHECK_SAVE_COUNT_DEVICE = "countDevice",//是否统计设备数量
            GV_GL520_GL530_PROTOCOL_VERSION_START = "44",// gl520-gl530的设备协议的版本前缀
            WEB_NO_SETING_ALARM_PUSH = "NO"; // web没有绑定在线上报

  // 上级平台负载网关主链路
  public static String T809_NO_CHECK_SLAVE_LINK_IP="0.0.0.0";

  // F3的登录用户名和密码
  public static String F3_LOGIN_USER_NAME="f3";
  public static String F3_LOGIN_PASSWORD="<PASSWORD>";
    public static String WEB_SUBSCRIBE_PUSH_ALL = "0_";

}
