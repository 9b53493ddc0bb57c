/*
 * Tells the kind of a Base64-encoded file from the signature bytes at its start, decoding only a
 * short prefix of the text.
 */
package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;

public class AuthImage implements Serializable {

    /** The kind of a file given in Base64 (a data: prefix allowed), by its first bytes: jpg, png, gif, bmp or pdf; "" when unknown. */
    public static String getImgType(String base64) {
        if (base64 == null || base64.trim().isEmpty()) {
            return "";
        }
        // Only the part after the first comma is read, so "data:image/png;base64,iVBOR…" is read
        // from "iVBOR…".
        String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        byte[] head;
        try {
            // At most the first 64 characters are decoded, which gives up to 48 bytes. That is
            // more than the longest signature checked, 4 bytes.
            head = java.util.Base64.getMimeDecoder().decode(data.length() > 64 ? data.substring(0, 64) : data);
        } catch (IllegalArgumentException e) {
            // Text that is not Base64 gives "", the same as an unknown kind.
            return "";
        }
        if (head.length >= 3 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8) {
            return "jpg";
        }
        if (head.length >= 4 && (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return "png";
        }
        if (head.length >= 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return "gif";
        }
        if (head.length >= 2 && head[0] == 'B' && head[1] == 'M') {
            return "bmp";
        }
        if (head.length >= 4 && head[0] == '%' && head[1] == 'P' && head[2] == 'D' && head[3] == 'F') {
            return "pdf";
        }
        return "";
    }
}
