/*
 * Static helpers that pick the first usable value from a set of candidates and join list items
 * into one delimited string. The private constructor throws, so the class cannot be instantiated.
 */
package cn.syvatec.estateplat.server.core.utils;

import cn.syvatec.estateplat.model.server.core.BdcQlr;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class ServerCommonUtil {

    private ServerCommonUtil() throws IllegalAccessException {
        throw new IllegalAccessException("不允许实例化工具类");
    }

    /**
     * 获取泛型不为空的值
     *
     * @param clazz
     * @param value
     * @param <V>
     * @return
     */
    public static <V> V getFirstNotBlankParam(Class<V> clazz, V... value) {
        // Only Double and String are handled. A Double counts when it is non-null and compareTo
        // 0.0 is not 0, so (Double.class, null, 0.0, 2.5) returns 2.5. Any other class, or no
        // match, returns null.
        if (clazz.equals(Double.class)) {
            Double zero = 0.0;
            for (int i = 0; i < value.length; i++) {
                if (null != value[i]) {
                    Double arg = (Double) value[i];
                    if (arg.compareTo(zero) != 0) {
                        return value[i];
                    }
                }
            }
        }
        // A String counts when it is not blank, so (String.class, "", " ", "a") returns "a".
        if (clazz.equals(String.class)) {
            for (int i = 0; i < value.length; i++) {
                if (StringUtils.isNotBlank((String) value[i])) {
                    return value[i];
                }
            }
        }

        return null;
    }

    /**
     * 序列化字符串
     *
     * @param list
     * @param split
     * @param <T>
     * @return
     */
    public static <T> String combineString(List<T> list, String split) {
        if (CollectionUtils.isNotEmpty(list)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                // The separator follows every item except the last, so ["a","b"] joined with ","
                // gives "a,b". BdcQlr items add their getQlrmc and other types add nothing but
                // still get a separator; a null or empty list gives "".
                if (i == list.size() - 1) {
                    if (list.get(i) instanceof BdcQlr) {
                        sb.append(((BdcQlr) list.get(i)).getQlrmc());
                    } else if (list.get(i) instanceof String) {
                        sb.append(list.get(i));
                    }

                } else {
                    if (list.get(i) instanceof BdcQlr) {
                        sb.append(((BdcQlr) list.get(i)).getQlrmc());
                    } else if (list.get(i) instanceof String) {
                        sb.append(list.get(i));
                    }
                    sb.append(split);
                }
            }
            return sb.toString();
        }
        return "";
    }
}
