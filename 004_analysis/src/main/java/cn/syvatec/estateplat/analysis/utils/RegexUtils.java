package cn.syvatec.estateplat.analysis.utils;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Resident ID numbers: the check of a 15 or 18 digit number, and the turn between the two lengths
 * (18 to 15 drops the century and the check digit; 15 to 18 adds them).
 */
public final class RegexUtils {

    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_DIGITS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private RegexUtils() {
    }

    public static boolean isIdCard(String idCard) {
        return idCard != null && ID_CARD.matcher(idCard.trim()).matches();
    }

    /** The 15 digit form of an 18 digit number; "" for anything else. */
    public static String turnIdCardFrom18To15(String idCard) {
        String id = StringUtils.trimToEmpty(idCard);
        if (id.length() != 18 || !isIdCard(id)) {
            return "";
        }
        return id.substring(0, 6) + id.substring(8, 17);
    }

    /** The 18 digit form of a 15 digit number born in the given century (19: 19xx); "" for anything else. */
    public static String from15to18(int century, String idCard) {
        String id = StringUtils.trimToEmpty(idCard);
        if (id.length() != 15 || !isIdCard(id)) {
            return "";
        }
        String body = id.substring(0, 6) + century + id.substring(6);
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        return body + CHECK_DIGITS[sum % 11];
    }
}
