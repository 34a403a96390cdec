/*
 * Rounds a double to two decimal places half-up, returning 0 for NaN.
 */
package com.garvavik.datapandora.utils;

import java.math.BigDecimal;

public class ToolsUtil {
    public static double roundToTwoDecimals(double d) {
        if (Double.isNaN(d)) {
            return 0;
        }
        // new BigDecimal(double) keeps the exact binary value, so 2.675 is really 2.67499… and
        // rounds to 2.67.
        BigDecimal bigDecimal = new BigDecimal(d);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }
}
