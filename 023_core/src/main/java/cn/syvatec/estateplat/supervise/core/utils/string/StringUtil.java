/*
 * Reports whether any of the given strings is null, empty or whitespace.
 */
package cn.syvatec.estateplat.supervise.core.utils.string;

import org.apache.commons.lang3.StringUtils;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * 是否含有空值（null、空串或空白）
     */
    public static boolean isContainEmpty(String... css) {
        // A null or zero-length array counts as containing an empty value.
        if (css == null || css.length == 0) {
            return true;
        }
        for (String cs : css) {
            if (StringUtils.isBlank(cs)) {
                return true;
            }
        }
        return false;
    }
}
