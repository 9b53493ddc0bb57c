/*
 * Shared date formatters; DateTimeFormatter is immutable and thread-safe, so these static
 * instances serve every caller.
 */
package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;
import java.time.format.DateTimeFormatter;

public class TimeUtils implements Serializable {

    public static final DateTimeFormatter dateTimeFormatter_YYYY_MM_DD = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    public static final DateTimeFormatter dateTimeFormatter_YYYYMMDD = DateTimeFormatter.ofPattern("yyyyMMdd");

}
