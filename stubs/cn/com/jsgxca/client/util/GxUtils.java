package cn.com.jsgxca.client.util;

import org.bouncycastle.util.encoders.Hex;

/**
 * Stand-in for the Jiangsu CA client SDK's utilities (the SDK is not on an open registry): bytes as hex text.
 */
public class GxUtils {

    public static String bytesToHexString(byte[] bytes) {
        return Hex.toHexString(bytes);
    }
}
