package cn.syvatec.estateplat.register.common.util;

import org.apache.commons.lang3.StringUtils;

/**
 * Masks personal data for display: names keep their first character, certificate numbers their
 * first three and last four.
 */
public class DesensitizedUtils {

    private DesensitizedUtils() {
    }

    /** 张三丰 -> 张**; blank stays as given. */
    public static String chineseName(String fullName) {
        if (StringUtils.isBlank(fullName)) {
            return fullName;
        }
        return StringUtils.rightPad(StringUtils.left(fullName, 1), StringUtils.length(fullName), "*");
    }

    /** 320102199001011234 -> 320***********1234; blank stays as given. */
    public static String idCardNum(String id) {
        if (StringUtils.isBlank(id) || id.length() <= 7) {
            return id;
        }
        return StringUtils.left(id, 3) + StringUtils.repeat('*', id.length() - 7) + StringUtils.right(id, 4);
    }
}
