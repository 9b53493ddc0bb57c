package cn.syvatec.estateplat.currency.util;

import cn.syvatec.estateplat.olcommon.util.TransformUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * The resident ID numbers in their two forms: a number of 15 digits (the old form) is turned into its
 * 18-digit form (003's TransformUtil.idCardNumOldChangeNew), one of 18 into its 15-digit form (century and
 * check character dropped), so that a holder recorded under either is found.
 */
public final class IDRegexUtils {

    private IDRegexUtils() {
    }

    /**
     * The other form of an ID number; null when the number is neither a 15-digit nor an 18-digit one.
     */
    public static String idCardTransforme(String idCard) {
        String id = StringUtils.trimToEmpty(idCard);
        if (id.matches("\\d{15}")) {
            return TransformUtil.idCardNumOldChangeNew(id);
        }
        if (id.matches("\\d{17}[\\dXx]")) {
            return id.substring(0, 6) + id.substring(8, 17);
        }
        return null;
    }
}
