/*
 * Parses hex through long and then narrows to int, so "FFFFFFFF" yields -1; a blank string yields
 * 0.
 */
package com.zw.protocol.gv.coder.util;

import org.apache.commons.lang3.StringUtils;

/**
 * 移为十六进制字段工具
 */
public class HexUtil {
    /** 十六进制字符串转整数, 空串为 0 */
    public static Integer HexToInt(String hex) {
        return StringUtils.isBlank(hex) ? 0 : (int) Long.parseLong(hex.trim(), 16);
    }
}
