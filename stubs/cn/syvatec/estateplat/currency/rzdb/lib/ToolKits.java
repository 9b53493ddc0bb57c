package cn.syvatec.estateplat.currency.rzdb.lib;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

/**
 * Stand-in for the device SDK's utilities: only what 010_currency's rzdb calls (an event's data read into its
 * structure).
 */
public final class ToolKits {

    private ToolKits() {
    }

    public static void GetPointerData(Pointer pNativeData, Structure pJavaStu) {
        int size = pJavaStu.size();
        pJavaStu.getPointer().write(0, pNativeData.getByteArray(0, size), 0, size);
        pJavaStu.read();
    }
}
