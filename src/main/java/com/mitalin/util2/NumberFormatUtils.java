package com.mitalin.util2;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Numbers for reports: at most two decimals, without trailing zeros. 2.0 gives "2" and
 * 411.4286 gives "411.43".
 */
public final class NumberFormatUtils {
    private NumberFormatUtils() {
    }

    public static String formatNumber(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }
}
