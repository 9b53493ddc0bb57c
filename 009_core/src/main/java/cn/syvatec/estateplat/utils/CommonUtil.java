package cn.syvatec.estateplat.utils;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 通用工具类
 */
public final class CommonUtil {

    private CommonUtil() {
    }

    /**
     * 空值转为空字符串, anything else to its text.
     */
    public static String formatEmptyValue(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * The value as a number: null or blank text gives 0.0, other text is parsed.
     */
    public static Double formatObjectToDouble(Object value) {
        if (value == null || StringUtils.isBlank(value.toString())) {
            return 0.0;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return Double.valueOf(value.toString().trim());
    }

    /**
     * 保留两位小数 (half up).
     */
    public static Double formatTwoNumber(Double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * An id made of the current time in milliseconds.
     */
    public static String getCurrentTimeMillisId() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Whether the array holds the text.
     */
    public static boolean indexOfStrs(String[] strs, String str) {
        if (strs != null) {
            for (String s : strs) {
                if (StringUtils.equals(s, str)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether the text is a whole number (optional sign, digits only).
     */
    public static boolean isInteger(String str) {
        return str != null && str.matches("[-+]?\\d+");
    }

    /**
     * Sorts the list in place by a property ("recorddate") or a getter ("getBeginTime") of its
     * elements, "desc" for descending, else ascending; elements whose value is null come last.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> void sort(List<T> list, final String name, String order) {
        if (list == null || list.size() < 2) {
            return;
        }
        Comparator<Comparable> byValue = Comparator.naturalOrder();
        if (StringUtils.equalsIgnoreCase(order, "desc")) {
            byValue = byValue.reversed();
        }
        final Comparator<Comparable> values = Comparator.nullsLast(byValue);
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                return values.compare(value(a, name), value(b, name));
            }
        });
    }

    @SuppressWarnings("rawtypes")
    private static Comparable value(Object element, String name) {
        if (element == null) {
            return null;
        }
        Method method;
        try {
            method = element.getClass().getMethod(name);
        } catch (NoSuchMethodException e) {
            try {
                method = element.getClass().getMethod("get" + StringUtils.capitalize(name));
            } catch (NoSuchMethodException ex) {
                throw new IllegalArgumentException("no property " + name + " in " + element.getClass().getName(), ex);
            }
        }
        try {
            return (Comparable) method.invoke(element);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
