package cn.syvatec.estateplat.analysis.utils;

/**
 * Elapsed time.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /** The whole seconds between two instants in milliseconds. */
    public static long getSecond(long startMillis, long endMillis) {
        return (endMillis - startMillis) / 1000;
    }
}
