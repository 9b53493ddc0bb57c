package cn.syvatec.estateplat.olcommon.util;

import java.math.RoundingMode;
import java.io.Serializable;
import java.math.BigDecimal;

public class NumberToCnUtil implements Serializable {

    private static final String[] CN_NUMBERS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] CN_UNITS = {"分", "角", "元", "拾", "佰", "仟", "万", "拾", "佰", "仟", "亿", "拾", "佰", "仟", "兆", "拾", "佰", "仟"};

    /** The amount of money in capital Chinese numerals (e.g. 壹佰零贰元伍角整). */
    public static String number2CNMontrayUnit(BigDecimal number) {
        if (number == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        boolean negative = number.signum() < 0;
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
                if (index == 2 || index == 6 || index == 10 || index == 14) {
                    sb.insert(0, CN_UNITS[index]);
                }
                zero = index != 2 && index != 6 && index != 10 && index != 14 && sb.length() > 0;
                if (index == 1 || index == 0) {
                    zero = false;
                }
            }
            value = value / 10;
            index++;
        }
        String result = sb.toString().replaceAll("亿万", "亿").replaceAll("^元", "");
        return negative ? "负" + result : result;
    }
}
