package cn.syvatec.estateplat.utils;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.FastDateFormat;

/**
 * 日期工具: formats shared by the callers, and the parse of a date text written in any of the forms
 * the applications receive.
 */
public class DateUtils {

    public static final FastDateFormat DATE_FORMAT = FastDateFormat.getInstance("yyyy-MM-dd");

    public static final FastDateFormat DATETIME_FORMAT = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss");

    /** to the minute */
    public static final FastDateFormat DATEMIN_FORMAT = FastDateFormat.getInstance("yyyy-MM-dd HH:mm");

    /** the forms parse accepts, the longest first, and a Date's own toString() (015_form passes one) */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd", "yyyyMMddHHmmss", "yyyyMMdd", "yyyy年MM月dd日",
            "EEE MMM dd HH:mm:ss zzz yyyy"};

    /** 005_bank's BankDateUtils extends it */
    protected DateUtils() {
    }

    public static Date now() {
        return new Date();
    }

    /**
     * The date in the given format; null for a null date.
     */
    public static String formatTime(Date date, FastDateFormat format) {
        return date == null ? null : format.format(date);
    }

    /**
     * A date text in one of the accepted forms; null when blank or in none of them.
     */
    public static Date parse(String text) {
        if (StringUtils.isBlank(text)) {
            return null;
        }
        try {
            return org.apache.commons.lang3.time.DateUtils.parseDateStrictly(text.trim(), Locale.US, PATTERNS);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Whether both dates fall on the same day; false when either is null.
     */
    public static boolean isSameDay(Date first, Date second) {
        return first != null && second != null && org.apache.commons.lang3.time.DateUtils.isSameDay(first, second);
    }

    public static Date addDays(Date date, int days) {
        return org.apache.commons.lang3.time.DateUtils.addDays(date, days);
    }
}
