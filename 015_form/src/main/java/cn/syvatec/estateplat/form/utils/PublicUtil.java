package cn.syvatec.estateplat.form.utils;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * Small utilities of the forms.
 */
public final class PublicUtil {

    private PublicUtil() {
    }

    /**
     * A share written as a fraction ("0.5") as a percentage ("50%"); blank for what is no number.
     */
    public static String percentage(String number) {
        if (StringUtils.isBlank(number) || !NumberUtils.isCreatable(number.trim())) {
            return "";
        }
        return new BigDecimal(number.trim()).movePointRight(2).stripTrailingZeros().toPlainString() + "%";
    }
}
