package cn.syvatec.estateplat.chpc.client.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Small utilities of the client's services: a date as text, a value among several, two lists alike.
 */
public final class CommonUtil {

    private CommonUtil() {
    }

    /** The date in the given pattern, "" for no date. */
    public static String getCurrYearMonthDay(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }

    /** Whether str is one of strs. */
    public static boolean indexOfStrs(String[] strs, String str) {
        if (strs != null && str != null) {
            for (String s : strs) {
                if (str.equals(s)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the two lists hold the same elements (in any order, as many times each). */
    public static boolean equalList(List<String> list1, List<String> list2) {
        if (list1 == null || list2 == null) {
            return list1 == list2;
        }
        if (list1.size() != list2.size()) {
            return false;
        }
        List<String> rest = new java.util.ArrayList<>(list2);
        for (String s : list1) {
            if (!rest.remove(s)) {
                return false;
            }
        }
        return true;
    }
}
