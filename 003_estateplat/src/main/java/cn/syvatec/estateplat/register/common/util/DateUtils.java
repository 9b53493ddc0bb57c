package cn.syvatec.estateplat.register.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date helpers of the online service.
 */
public class DateUtils {

    private DateUtils() {
    }

    /** The date in the pattern; null gives "". */
    public static String getDateFormat(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }
}
