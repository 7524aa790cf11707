/*
 * Fits text to exact widths by cutting it or left-padding with '0', applies those widths to SIM
 * numbers at 20 or 12 characters, and splits a text of the form X交运管Y字Z号 or X交运营许可Y字Z号 into its
 * three parts.
 */
package com.zw.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class StringUtil {

    private static Pattern JIAO_YUN_GUAN_ZI_HAO = Pattern.compile("(.+)交运管(.*?)字(.*?)号");

    private static Pattern JIAO_YUN_YING_XU_KE_ZI_HAO = Pattern.compile("(.+)交运营许可(.*?)字(.*?)号");

    private static String substring(String str, int start, int end) {
        int len = 0;
        if (StringUtils.isNotBlank(str)) {
            len = str.length();
        }
        if (len < end) {
            return append(str, len, end).substring(start, end);
        }
        return str.substring(start, end);
    }

    /**
     * Prepends end - start zeros: append("123", 3, 5) gives "00123".
     */
    private static String append(String str, int start, int end) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            sb.append("0");
        }
        sb.append(str);
        return sb.toString();
    }

    /**
     * Keeps the last subLen characters or pads on the left: ("12345", 3) gives "345" and ("12", 5)
     * gives "00012".
     */
    public static String substringLast(String str, int subLen) {
        int leng = StringUtils.isNotBlank(str) ? str.length() : 0;
        if (leng < subLen) {
            return append(str, leng, subLen);
        }
        return str.substring(leng - subLen);
    }

    public static String[] getTransNo(String transNo) {
        String[] strs = new String[3];
        if (StringUtils.isEmpty(transNo)) return strs;
        Matcher matcher = JIAO_YUN_GUAN_ZI_HAO.matcher(transNo);
        // Each find overwrites the array, so only the last match is kept; with no match all three
        // entries stay null, as for empty input.
        while (matcher.find()) {
            strs[0] = matcher.group(1);
            strs[1] = matcher.group(2);
            strs[2] = matcher.group(3);
        }
        return strs;
    }

    public static String[] getBusinessNumber(String businessNumber) {
        String[] strs = new String[3];
        if (StringUtils.isEmpty(businessNumber)) return strs;
        Matcher matcher = JIAO_YUN_YING_XU_KE_ZI_HAO.matcher(businessNumber);
        while (matcher.find()) {
            strs[0] = matcher.group(1);
            strs[1] = matcher.group(2);
            strs[2] = matcher.group(3);
        }
        return strs;
    }

    /**
     * mobile must not be null; for the older format a 13-character value becomes "1" plus its
     * characters from index 3, so "0001234567890" gives "11234567890", then padded to
     * "011234567890", and over-long values keep their first characters.
     */
    public static String getSimcard(String mobile, boolean isVersion2019) {
        if (isVersion2019) {
            if (mobile.length() > 20) {
                mobile = mobile.substring(0, 20);
            }
            if (mobile.length() < 20) {
                mobile = substringLast(mobile, 20);
            }
        } else {
            if (mobile.length() == 13) {
                mobile = "1" + mobile.substring(3);
            }
            if (mobile.length() > 12) {
                mobile = mobile.substring(0, 12);
            }
            if (mobile.length() < 12) {
                mobile = substringLast(mobile, 12);
            }
        }
        return mobile;
    }


    /**
     * Null or empty input becomes all zeros, e.g. (null, 3) gives "000"; longer text keeps its
     * first len characters.
     */
    public static String getStringByLen(String str, int len) {
        str = StringUtils.isEmpty(str) ? "" : str;
        if (str.length() > len) {
            str = str.substring(0, len);
        }
        if (str.length() < len) {
            str = substringLast(str, len);
        }
        return str;
    }


}
