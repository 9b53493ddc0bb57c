/*
 * Formats dates with a pattern the caller gives, such as yyyyMMdd.
 */
package cn.syvatec.estateplat.supervise.core.utils.date;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {

    /**
     * 文件目录日期格式
     */
    public static final String DATE_FORMAT_FILE = "yyyyMMdd";

    public static String dateToStr(Date date, String format) {
        // A new SimpleDateFormat is built on each call, so no instance is shared between threads.
        return new SimpleDateFormat(format).format(date);
    }
}
