/*
 * Maps the two-character product code that leads a Queclink protocol version to a model name,
 * through a table filled once at class load and only read afterwards.
 */
package com.zw.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Queclink(GV/GL 系列)协议版本号前两位对应的设备型号
 */
public class GvProdutTypeUtil {
    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        // Alternating code and model entries; several codes share one model, e.g. 06 and 25 both
        // give GV300.
        String[] pairs = {"04", "GV200", "06", "GV300", "08", "GMT100", "0F", "GV55", "10", "GV55 LITE", "11", "GL500",
            "1A", "GL300", "1F", "GV25", "25", "GV300", "27", "GV300W", "28", "GL300VC", "2C", "GL300W", "2F", "GV55",
            "30", "GL300", "31", "GV65", "35", "GV200", "36", "GV500", "3F", "GMT100", "40", "GL500", "41", "GV75W",
            "44", "GL530", "45", "GB100", "50", "GV55W", "52", "GL50", "55", "GL50B", "C2", "GV600M", "F8", "GV800W"};
        for (int i = 0; i < pairs.length; i += 2) {
            TYPES.put(pairs[i], pairs[i + 1]);
        }
    }

    /** 设备型号, 未知时返回原代码 */
    public static String getProductType(String code) {
        // The upper-case lookup lets "0f" match 0F. An unknown code comes back as given, and a
        // null code throws NullPointerException.
        return TYPES.getOrDefault(code.toUpperCase(), code);
    }
}
