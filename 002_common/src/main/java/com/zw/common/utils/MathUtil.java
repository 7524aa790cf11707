/*
 * Rounds half up through BigDecimal and passes null through, e.g. 116.3840472 gives 116.384047.
 * NaN or infinity throws NumberFormatException.
 */
package com.zw.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数值格式化工具
 */
public class MathUtil {

    /** 四舍五入保留 scale 位小数 */
    public static Double formatDouble(Double value, int scale) {
        return value == null ? null : BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** 经纬度保留 6 位小数 */
    public static Double formatLatLonDouble(Double value) {
        return formatDouble(value, 6);
    }
}
