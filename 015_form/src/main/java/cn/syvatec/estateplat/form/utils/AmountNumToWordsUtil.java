package cn.syvatec.estateplat.form.utils;

import cn.hutool.core.convert.Convert;

import java.math.BigDecimal;

/**
 * 金额转大写: an amount of yuan in the capital numerals of a receipt (e.g. 壹佰贰拾元伍角).
 */
public class AmountNumToWordsUtil {

    private AmountNumToWordsUtil() {
    }

    public static String numToWords(BigDecimal amount) {
        return Convert.digitToChinese(amount);
    }
}
