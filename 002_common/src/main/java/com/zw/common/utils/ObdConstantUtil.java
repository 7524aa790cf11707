/*
 * Constants for OBD message handling: a head value, unsigned masks, message type codes and a
 * minimum body length.
 */
package com.zw.common.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ObdConstantUtil {

    private static Logger logger = LoggerFactory.getLogger(ObdConstantUtil.class);
    public static final int HEAD_BYTE =  0x23;
    /**
     * Masks widen signed values to unsigned, e.g. (byte) -1 & BYTE gives 255; INT is a long
     * because 0xFFFFFFFF as an int is -1.
     */
    public static final int BYTE = 0xFF;
    public static final int SHORT = 0xFFFF;
    public static final long INT = 0xFFFFFFFFL ;

    public static final int OBD_REGISTER = 1;                   // 终端注册
    public static final int OBD_GPS_INFO = 2;                   // 当前位置信息
    public static final int OBD_REISSUE_GPS_INFO = 3;           // 位置信息补发
    public static final int OBD_DEVICE_LOGOUT = 4;              // 终端注销
    public static final int OBD_SERVER_TIME_REQ = 5;            // 服务器时间请求

    public static final byte HEAD_MEG_TAG = 0x23;
    public static final int MSG_BODY_MIN_LEN = 24;


}
