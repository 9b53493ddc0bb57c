package cn.syvatec.estateplat.olcommon.util.dtsw;

import java.io.Serializable;

/** Hex conversions of the Dangtu tax payment's keys and cipher texts. */
public class Utils implements Serializable {

    /** The bytes of a hex text (two digits a byte); empty for a blank text. */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.trim().isEmpty()) {
            return new byte[0];
        }
        String text = hex.trim();
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** The bytes as lower-case hex. */
    public static String byteToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
