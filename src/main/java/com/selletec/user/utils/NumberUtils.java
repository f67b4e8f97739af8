/*
 * Rounds a float half-up to the given number of decimals using its exact BigDecimal value, so
 * 1.25f with size 1 gives 1.3.
 */
package com.selletec.user.utils;

import java.math.BigDecimal;

/**
 * 数字工具类
 */

public class NumberUtils {

    /**
     * float保留几位小数（四舍五入）
     */
    public static float floatScale(float value, int size) {
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(size, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.floatValue();
    }
}
