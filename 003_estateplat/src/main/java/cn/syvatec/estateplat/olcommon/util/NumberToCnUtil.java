/*
 * Writes numbers in Chinese: amounts of money in capital numerals with yuan, jiao and fen units,
 * and small whole numbers in ordinary numerals. The money method walks the amount in fen from the
 * lowest digit up, prepending a digit and a unit from parallel tables.
 */
package cn.syvatec.estateplat.olcommon.util;

import java.math.RoundingMode;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;

public class NumberToCnUtil implements Serializable {

    private static final String[] CN_NUMBERS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    /**
     * CN_UNITS is indexed by digit position counted in fen: 0 is 分, 1 is 角, 2 is 元, and 6, 10 and
     * 14 are the 万, 亿 and 兆 group units.
     */
    private static final String[] CN_UNITS = {"分", "角", "元", "拾", "佰", "仟", "万", "拾", "佰", "仟", "亿", "拾", "佰", "仟", "兆", "拾", "佰", "仟"};

    /** The amount of money in capital Chinese numerals (e.g. 壹佰零贰元伍角整). */
    public static String number2CNMontrayUnit(BigDecimal number) {
        if (number == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        boolean negative = number.signum() < 0;
        // The amount becomes whole fen, rounded half up, so 102.50 gives 10250. A tail of 0 or 00
        // skips those units and writes 整, so 10250 starts at 角 with 1025 and yields 壹佰零贰元伍角整.
        long value = number.abs().movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
        if (value == 0) {
            return "零元整";
        }
        long fen = value % 100;
        int index = 0;
        boolean zero = false;
        if (fen == 0) {
            index = 2;
            value = value / 100;
            sb.append("整");
        } else if (fen % 10 == 0) {
            index = 1;
            value = value / 10;
            sb.append("整");
        }
        while (value > 0) {
            int digit = (int) (value % 10);
            if (digit > 0) {
                if (zero) {
                    sb.insert(0, CN_NUMBERS[0]);
                }
                sb.insert(0, CN_UNITS[index]);
                sb.insert(0, CN_NUMBERS[digit]);
                zero = false;
            } else {
                // A zero digit still writes its group unit at 元, 万, 亿 and 兆. Elsewhere it only
                // sets a pending 零, and only right after a numeral; that 零 is written once, before
                // the next nonzero digit.
                if (index == 2 || index == 6 || index == 10 || index == 14) {
                    sb.insert(0, CN_UNITS[index]);
                }
                zero = index != 2 && index != 6 && index != 10 && index != 14
                        && (zero || sb.length() > 0 && Arrays.asList(CN_NUMBERS).indexOf(sb.substring(0, 1)) > 0);
                if (index == 1 || index == 0) {
                    zero = false;
                }
            }
            value = value / 10;
            index++;
        }
        // 100000000 yuan leaves an empty 万 group and gives 壹亿万元整, which this replacement turns
        // into 壹亿元整.
        String result = sb.toString().replaceAll("亿万", "亿").replaceAll("^元", "");
        return negative ? "负" + result : result;
    }

    private static final String[] CN_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /** A whole number (text) in Chinese numerals (e.g. "3" as 三, "12" as 十二); the text as given when it is not one. */
    public static String convert(String number) {
        // Only one to four digits are converted. For example, 1010 gives 一千零一十 and 12 gives 十二,
        // with the leading 一 dropped before 十; any other text comes back unchanged.
        if (number == null || !number.trim().matches("\\d{1,4}")) {
            return number;
        }
        int value = Integer.parseInt(number.trim());
        if (value == 0) {
            return CN_DIGITS[0];
        }
        String[] units = {"", "十", "百", "千"};
        StringBuilder sb = new StringBuilder();
        String digits = String.valueOf(value);
        boolean zero = false;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(i) - '0';
            int unit = digits.length() - 1 - i;
            if (d == 0) {
                zero = true;
                continue;
            }
            if (zero) {
                sb.append(CN_DIGITS[0]);
                zero = false;
            }
            if (!(d == 1 && unit == 1 && sb.length() == 0)) {
                sb.append(CN_DIGITS[d]);
            }
            sb.append(units[unit]);
        }
        return sb.toString();
    }
}
