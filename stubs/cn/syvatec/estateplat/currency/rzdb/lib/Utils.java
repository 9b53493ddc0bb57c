package cn.syvatec.estateplat.currency.rzdb.lib;

/**
 * Stand-in for the device SDK's utility that names its native libraries: the name itself, which JNA maps to the
 * platform's file name (libImageAlg.so, ImageAlg.dll) and looks up in its search path.
 */
public final class Utils {

    private Utils() {
    }

    public static String getLoadLibrary(String library) {
        return library;
    }
}
