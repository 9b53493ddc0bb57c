package cn.syvatec.estateplat.olcommon.util;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Base64;
import javax.servlet.http.HttpServletResponse;

public class PdfAndBase64ConvertUtil implements Serializable {

    /** Writes the Base64 text's bytes (MIME Base64: line breaks allowed) to the file, replacing it. */
    public static void base64StringToPDF(String base64, File file) {
        try {
            Files.write(file.toPath(), Base64.getMimeDecoder().decode(base64));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void base64StringToPDF(String base64, String filePath) {
        base64StringToPDF(base64, new File(filePath));
    }
}
