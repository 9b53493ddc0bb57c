package cn.syvatec.estateplat.currency.util;

import java.math.BigDecimal;

/**
 * 010's sums of areas: exact decimal addition (a missing value counts as 0).
 */
public final class CalculationUtils {

    private CalculationUtils() {
    }

    public static Double doubleAdd(Double a, Double b) {
        BigDecimal sum = BigDecimal.valueOf(a == null ? 0 : a).add(BigDecimal.valueOf(b == null ? 0 : b));
        return sum.doubleValue();
    }
}
