/*
 * Adds extra date and date-time patterns to the inherited DateUtils. Each pattern gets one shared
 * FastDateFormat and three static methods. A parse method turns a string into a Date, a format
 * method turns an Object into text, and a current method formats now(). The unsuffixed parseDate,
 * formatDate, currentDate and their DateTime forms use DATE_FORMAT and DATETIME_FORMAT, which,
 * like formatTime and now, come from DateUtils.
 */
package cn.syvatec.estateplat.bank.utils;

import cn.syvatec.estateplat.utils.DateUtils;

import java.text.ParseException;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.FastDateFormat;

public class BankDateUtils extends DateUtils {

    private static final String PATTERN_DATE_FORMAT_2 = "yyyy/MM/dd";
    private static final String PATTERN_DATE_FORMAT_3 = "yyyy年MM月dd日";

    private static final String PATTERN_DATETIME_FORMAT_2 = "yyyy/MM/dd HH:mm:ss";
    /**
     * Gives fourteen digits with no separators, running from the year down to the second.
     */
    private static final String PATTERN_DATETIME_FORMAT_3 = "yyyyMMddHHmmss";
    private static final String PATTERN_DATETIME_FORMAT_4 = "yyyy年MM月dd日 HH:mm:ss";
    private static final String PATTERN_DATETIME_FORMAT_5 = "yyyy年MM月dd日HH时mm分ss秒";

    /**
     * A FastDateFormat instance can be shared across threads, unlike SimpleDateFormat, so one
     * static instance per pattern serves every caller.
     */
    public static final FastDateFormat DATE_FORMAT_2 = FastDateFormat.getInstance(PATTERN_DATE_FORMAT_2);
    public static final FastDateFormat DATE_FORMAT_3 = FastDateFormat.getInstance(PATTERN_DATE_FORMAT_3);

    public static final FastDateFormat DATETIME_FORMAT_2 = FastDateFormat.getInstance(PATTERN_DATETIME_FORMAT_2);
    public static final FastDateFormat DATETIME_FORMAT_3 = FastDateFormat.getInstance(PATTERN_DATETIME_FORMAT_3);
    public static final FastDateFormat DATETIME_FORMAT_4 = FastDateFormat.getInstance(PATTERN_DATETIME_FORMAT_4);
    public static final FastDateFormat DATETIME_FORMAT_5 = FastDateFormat.getInstance(PATTERN_DATETIME_FORMAT_5);

    /**
     * FastDateFormat.parse throws ParseException when the text does not match the pattern. For
     * example, parseDate_2 rejects text that uses '-' separators because its pattern requires '/'.
     */
    public static Date parseDate(String dateString) throws ParseException {
        return DATE_FORMAT.parse(dateString);
    }

    public static Date parseDate_2(String dateString) throws ParseException {
        return DATE_FORMAT_2.parse(dateString);
    }

    public static Date parseDate_3(String dateString) throws ParseException {
        return DATE_FORMAT_3.parse(dateString);
    }

    /**
     * The unsuffixed parse and format methods depend on the pattern that DateUtils defines in
     * DATETIME_FORMAT or DATE_FORMAT, so their accepted text is set there.
     */
    public static Date parseDateTime(String dateString) throws ParseException {
        return DATETIME_FORMAT.parse(dateString);
    }

    public static Date parseDateTime_2(String dateString) throws ParseException {
        return DATETIME_FORMAT_2.parse(dateString);
    }

    public static Date parseDateTime_3(String dateString) throws ParseException {
        return DATETIME_FORMAT_3.parse(dateString);
    }

    public static Date parseDateTime_4(String dateString) throws ParseException {
        return DATETIME_FORMAT_4.parse(dateString);
    }

    public static Date parseDateTime_5(String dateString) throws ParseException {
        return DATETIME_FORMAT_5.parse(dateString);
    }

    /**
     * Any argument that is not a Date, including null, yields the empty string rather than an
     * exception, so callers can pass raw map values directly.
     */
    public static String formatDate(Object date) {
        return (date instanceof Date) ? formatTime((Date) date, DATE_FORMAT) : StringUtils.EMPTY;
    }

    public static String formatDate_2(Object date) {
        return (date instanceof Date) ? formatTime((Date) date, DATE_FORMAT_2) : StringUtils.EMPTY;
    }

    public static String formatDate_3(Object date) {
        return (date instanceof Date) ? formatTime((Date) date, DATE_FORMAT_3) : StringUtils.EMPTY;
    }

    public static String formatDateTime(Object date) {
        return (date instanceof Date) ? formatTime((Date) date, DATETIME_FORMAT) : StringUtils.EMPTY;
    }

    public static String formatDateTime_2(Object date) {
        return (date instanceof Date) ? formatTime((Date) date, DATETIME_FORMAT_2) : StringUtils.EMPTY;
    }

    public static String formatDateTime_3(Object date) {
        return (date instanceof Date) ? formatTime((Date) date, DATETIME_FORMAT_3) : StringUtils.EMPTY;
    }

    public static String formatDateTime_4(Object date) {
        return (date instanceof Date) ? formatTime((Date) date, DATETIME_FORMAT_4) : StringUtils.EMPTY;
    }

    public static String formatDateTime_5(Object date) {
        return (date instanceof Date) ? formatTime((Date) date, DATETIME_FORMAT_5) : StringUtils.EMPTY;
    }


    /**
     * now() comes from DateUtils, so every current method formats the instant that now() returns
     * at the moment of the call.
     */
    public static String currentDate() {
        return formatTime(now(), DATE_FORMAT);
    }

    public static String currentDate_2() {
        return formatTime(now(), DATE_FORMAT_2);
    }

    public static String currentDate_3() {
        return formatTime(now(), DATE_FORMAT_3);
    }

    public static String currentDateTime() {
        return formatTime(now(), DATETIME_FORMAT);
    }

    public static String currentDateTime_2() {
        return formatTime(now(), DATETIME_FORMAT_2);
    }

    public static String currentDateTime_3() {
        return formatTime(now(), DATETIME_FORMAT_3);
    }

    public static String currentDateTime_4() {
        return formatTime(now(), DATETIME_FORMAT_4);
    }

    public static String currentDateTime_5() {
        return formatTime(now(), DATETIME_FORMAT_5);
    }

}
