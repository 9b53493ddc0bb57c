package cn.syvatec.estateplat.reconstruction.olcommon.util.string;

import org.apache.commons.lang3.StringUtils;

/**
 * String checks.
 */
public class StringUtil {

    private StringUtil() {
    }

    /** Whether any of the texts is blank (no texts: true). */
    public static boolean isContainEmpty(String... strs) {
        if (strs == null || strs.length == 0) {
            return true;
        }
        for (String s : strs) {
            if (StringUtils.isBlank(s)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the text holds a file's content: a run of 1000 or more Base64 characters (not written to the log). */
    public static boolean isContains(String str) {
        return str != null && java.util.regex.Pattern.compile("[A-Za-z0-9+/]{1000,}").matcher(str).find();
    }
}
