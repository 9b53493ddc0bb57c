package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;

public class HxdUtil implements Serializable {

    /** The content of a verification sheet's (核验单) QR code: name, id number, type and content joined by |, in URL-safe Base64. */
    public static String doEncode(String xm, String sfzh, String type, String content) {
        String text = String.join("|", String.valueOf(xm), String.valueOf(sfzh), String.valueOf(type), String.valueOf(content));
        return java.util.Base64.getUrlEncoder().encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
