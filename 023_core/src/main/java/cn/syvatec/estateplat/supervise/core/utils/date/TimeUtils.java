/*
 * Returns the current epoch time in milliseconds.
 */
package cn.syvatec.estateplat.supervise.core.utils.date;

/**
 * 时间工具类
 */
public class TimeUtils {

    /**
     * 当前时间戳（毫秒）
     */
    public static long getCurrentTimestamp() {
        return System.currentTimeMillis();
    }
}
