package cn.syvatec.estateplat.olcommon.util.qz;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

public class PdfUtils implements Serializable {
    /** Writes the message, as UTF-8 text, to the stream in place of the PDF. */
    public static void outPutErrMsg(String message, java.io.OutputStream out) {
        try {
            out.write(String.valueOf(message).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            out.flush();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
