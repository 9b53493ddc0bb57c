/*
 * Encodes bytes as standard Base64 text, with padding and no line breaks.
 */
package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;

public class MyBase64 implements Serializable {
    /** The bytes as Base64 text. */
    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
