package cn.syvatec.estateplat.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.apache.commons.lang3.time.FastDateFormat;

/**
 * 日期工具: dates as "yyyy-MM-dd" text, times as "yyyy-MM-dd HH:mm:ss"; text that does not parse gives
 * null (or "" where text is returned), a null date formats to "".
 */
public final class CalendarUtil {

    /** yyyy-MM-dd */
    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /** yyyy年MM月dd日 */
    public static final SimpleDateFormat sdf_China = new SimpleDateFormat("yyyy年MM月dd日");

    private static final FastDateFormat DATE = FastDateFormat.getInstance("yyyy-MM-dd");
    private static final FastDateFormat DATE_TIME = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss");

    private CalendarUtil() {
    }

    public static Date getCurHMSDate() {
        return new Date();
    }

    public static String getCurHMSStrDate() {
        return FastDateFormat.getInstance("yyyyMMddHHmmss").format(new Date());
    }

    public static String getCurStrDate() {
        return DATE.format(new Date());
    }

    public static String getCurrYear() {
        return getDateYear(new Date());
    }

    /**
     * The current time to the millisecond as a number text, yyyyMMddHHmmssSSS.
     */
    public static String getTimeMs() {
        return FastDateFormat.getInstance("yyyyMMddHHmmssSSS").format(new Date());
    }

    public static String getDateYear(Date date) {
        return String.valueOf(field(date, Calendar.YEAR));
    }

    public static String getDateMonth(Date date) {
        return String.valueOf(field(date, Calendar.MONTH) + 1);
    }

    public static String getDateDay(Date date) {
        return String.valueOf(field(date, Calendar.DAY_OF_MONTH));
    }

    /**
     * The day part of the date (time of day 00:00:00).
     */
    public static Date formatDate(Date date) {
        return date == null ? null : DateUtils.truncate(date, Calendar.DAY_OF_MONTH);
    }

    /**
     * A yyyy-MM-dd text as a date; null when blank or in another form.
     */
    public static Date formatDate(String date) {
        return parse(date, DATE);
    }

    /**
     * A yyyy-MM-dd HH:mm:ss or yyyy-MM-dd text as a date; null when blank or in another form.
     */
    public static Date formatObjectToDate(String date) {
        Date value = parse(date, DATE_TIME);
        return value != null ? value : parse(date, DATE);
    }

    public static String formatDateTime(Date date) {
        return format(date, DATE_TIME);
    }

    public static String formatDateToString(Date date) {
        return format(date, DATE);
    }

    public static String formateDatetoStr(Date date) {
        return format(date, DATE);
    }

    public static String formateToStrHMDate(Date date) {
        return format(date, DATE_TIME);
    }

    public static String formatYMdDateStr(Date date) {
        return format(date, FastDateFormat.getInstance("yyyyMMdd"));
    }

    public static Date addYears(Date date, int years) {
        return DateUtils.addYears(date, years);
    }

    /**
     * The yyyy-MM-dd date the given number of days before the given one; "" when it does not parse.
     */
    public static String subDay(String date, int days) {
        Date value = formatDate(date);
        return value == null ? "" : DATE.format(DateUtils.addDays(value, -days));
    }

    /**
     * 1 when the first date is later, -1 when it is earlier, 0 when they are equal.
     */
    public static int compareToDate(Date first, Date second) {
        return Integer.signum(first.compareTo(second));
    }

    /**
     * Whole days from the second time to the first (both yyyy-MM-dd HH:mm:ss or yyyy-MM-dd), as text;
     * "" when either does not parse.
     */
    public static String getTwoDay(String end, String begin) {
        Date endDate = formatObjectToDate(end);
        Date beginDate = formatObjectToDate(begin);
        if (endDate == null || beginDate == null) {
            return "";
        }
        return String.valueOf((endDate.getTime() - beginDate.getTime()) / DateUtils.MILLIS_PER_DAY);
    }

    private static int field(Date date, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }

    private static String format(Date date, FastDateFormat format) {
        return date == null ? "" : format.format(date);
    }

    private static Date parse(String text, FastDateFormat format) {
        if (StringUtils.isBlank(text)) {
            return null;
        }
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
