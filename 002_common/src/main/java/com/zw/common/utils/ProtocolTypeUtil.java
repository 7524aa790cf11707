/*
 * String codes that identify each terminal protocol type; they are text rather than ordered
 * numbers, so compare them with equals.
 */
package com.zw.common.utils;

public class ProtocolTypeUtil {
    public static final String T808_GV320 = "2";
    public static final String T808_TH = "3";
    public static final String T808_BDTD = "5";
    public static final String T808_KKS_WIRED = "6";
    public static final String T808_KKS_EV_25 = "22";
    public static final String T808_KKS_WIRELESS = "7";
    public static final String T808_BSJ_A5 = "8";
    public static final String T808_ASO_CD = "9";
    public static final String T808_F3_CD = "10";

    public static final String T2018_HANGZHOU_OBD = "99";  // 杭州obd终端
    public static final String T2018_JTT_OBD = "97";
}
