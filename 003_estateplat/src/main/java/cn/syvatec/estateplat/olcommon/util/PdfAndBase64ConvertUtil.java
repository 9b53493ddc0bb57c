package cn.syvatec.estateplat.olcommon.util;

import java.util.Base64;
import java.nio.file.Files;
import java.io.IOException;
import java.io.File;
import java.io.Serializable;
import java.io.UncheckedIOException;
import javax.servlet.http.HttpServletResponse;

public class PdfAndBase64ConvertUtil implements Serializable {

    /** The PDF's bytes from its Base64 text (the file name is the one it is downloaded under). */
    public static byte[] base64StringToPDFToDownLoad(String base64, String fileName) {
        return Base64.getMimeDecoder().decode(base64);
    }

    /** Writes the PDF of the Base64 text to the file. */
    public static void base64StringToPDF(String base64, File file) {
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            Files.write(file.toPath(), Base64.getMimeDecoder().decode(base64));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes the PDF of the Base64 text to the file of the path. */
    public static void base64StringToPDF(String base64, String path) {
        base64StringToPDF(base64, new File(path));
    }

    /** The file's bytes in Base64. */
    public static String pdfToBase64(File file) {
        try {
            return Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The file's bytes (the document its callers hand on as they came). */
    public static byte[] pdfFileToBase64(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
