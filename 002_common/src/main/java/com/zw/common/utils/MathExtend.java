/*
 * Divides through BigDecimal.valueOf with half-up rounding, e.g. divide(10, 3, 2) gives 3.33; v2
 * of 0 throws ArithmeticException.
 */
package com.zw.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确运算
 */
public class MathExtend {

    /** v1/v2，四舍五入保留scale位小数 */
    public static double divide(double v1, double v2, int scale) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
