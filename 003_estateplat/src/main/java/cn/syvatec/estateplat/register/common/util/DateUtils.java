package cn.syvatec.estateplat.register.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * Date utilities of the online service, over 009's {@link cn.syvatec.estateplat.utils.DateUtils} (its formats,
 * {@code formatTime} and {@code parse}).
 */
public class DateUtils extends cn.syvatec.estateplat.utils.DateUtils {

    private DateUtils() {
    }

    /** The date in the pattern; null gives "". */
    public static String getDateFormat(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }

    /** The time in milliseconds as a date, cut to the pattern's precision (e.g. yyyy-MM-dd: its day). */
    public static Date longToDate(long millis, String pattern) {
        return StringToDate(getDateFormat(new Date(millis), pattern), pattern);
    }

    /** The date in the pattern; null gives null. */
    public static String dateToString(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    /** The text read in the pattern; null when it is blank or does not match. */
    public static Date StringToDate(String text, String pattern) {
        if (StringUtils.isBlank(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** Now, as yyyy-MM-dd HH:mm:ss. */
    public static String systemDateStr() {
        return DATETIME_FORMAT.format(new Date());
    }

    /** Today, as yyyy-MM-dd. */
    public static String Today() {
        return DATE_FORMAT.format(new Date());
    }

    /** The date moved by a number of days. */
    public static Date addDay(Date date, int days) {
        return addDays(date, days);
    }

    /** The day that many days after today, as the pattern shows it. */
    public static String addDay(int days, String pattern) {
        return getDateFormat(addDays(new Date(), days), pattern);
    }

    /** The day that many days before today, as yyyy-MM-dd. */
    public static String getPastDate(int days) {
        return DATE_FORMAT.format(addDays(new Date(), -days));
    }

    /** The date as the pattern shows it, read back (e.g. yyyy-MM-dd drops the time of day). */
    public static Date changeSqlDate(Date date, String pattern) {
        return date == null ? null : StringToDate(getDateFormat(date, pattern), pattern);
    }

    /** The date moved back by a number of days. */
    public static Date timeMinusDay(Date date, int days) {
        return addDays(date, -days);
    }

    /** The text read as yyyy-MM-dd; null when it is blank or does not match. */
    public static Date StringToDate(String text) {
        return StringToDate(text, "yyyy-MM-dd");
    }

    /** The date's time of day, as HH:mm. */
    public static String formateToStrHMDate(Date date) {
        return getDateFormat(date, "HH:mm");
    }

    /** Whether the first time (HH:mm, or any text of one pattern) is at or after the second. */
    public static boolean startBiggerEqualThanEnd(String start, String end) {
        return start != null && end != null && start.compareTo(end) >= 0;
    }

    /** Today, as yyyyMMdd (the date folders of uploaded images). */
    public static String getNowDate() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    /** The current time to the millisecond as an id (yyyyMMddHHmmssSSS). */
    public static String getCurrentTimeMillisId() {
        return new java.text.SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
    }

    /** The date's year, month and day of the month (year, month, date), as numbers without leading zeros; empty for none. */
    public static java.util.Map<String, String> getYearMonthDay(Date date) {
        java.util.Map<String, String> map = new java.util.HashMap<>();
        if (date != null) {
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.setTime(date);
            map.put("year", String.valueOf(calendar.get(java.util.Calendar.YEAR)));
            map.put("month", String.valueOf(calendar.get(java.util.Calendar.MONTH) + 1));
            map.put("date", String.valueOf(calendar.get(java.util.Calendar.DATE)));
        }
        return map;
    }
}
