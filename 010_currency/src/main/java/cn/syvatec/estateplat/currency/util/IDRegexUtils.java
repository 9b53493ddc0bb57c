package cn.syvatec.estateplat.currency.util;

import org.apache.commons.lang3.StringUtils;

/**
 * The resident ID numbers in their two forms: a number of 15 digits (the old form) is turned into its
 * 18-digit form (the century 19 put before the year, the check character added), one of 18 into its
 * 15-digit form (century and check character dropped), so that a holder recorded under either is found.
 */
public final class IDRegexUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECKS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private IDRegexUtils() {
    }

    /**
     * The other form of an ID number; null when the number is neither a 15-digit nor an 18-digit one.
     */
    public static String idCardTransforme(String idCard) {
        String id = StringUtils.trimToEmpty(idCard);
        if (id.matches("\\d{15}")) {
            String body = id.substring(0, 6) + "19" + id.substring(6);
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            return body + CHECKS[sum % 11];
        }
        if (id.matches("\\d{17}[\\dXx]")) {
            return id.substring(0, 6) + id.substring(8, 17);
        }
        return null;
    }
}
