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

    /** The file's bytes (the name says Base64; its callers keep the bytes). */
    public static byte[] pdfFileToBase64(File file) {
        try {
            return java.nio.file.Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The file's content as Base64 text. */
    public static String pdfToBase64(File file) {
        return java.util.Base64.getEncoder().encodeToString(pdfFileToBase64(file));
    }

    /**
     * The PDF of the Base64 text as one PNG (its pages one below the other, at 150 dpi), written to the response as the
     * file name.png.
     */
    public static void pdf2png(String base64, String name, HttpServletResponse response) {
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.pdmodel.PDDocument.load(Base64.getMimeDecoder().decode(base64))) {
            org.apache.pdfbox.rendering.PDFRenderer renderer = new org.apache.pdfbox.rendering.PDFRenderer(document);
            java.util.List<java.awt.image.BufferedImage> pages = new java.util.ArrayList<>();
            int width = 0;
            int height = 0;
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                java.awt.image.BufferedImage page = renderer.renderImageWithDPI(i, 150);
                pages.add(page);
                width = Math.max(width, page.getWidth());
                height += page.getHeight();
            }
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(Math.max(width, 1), Math.max(height, 1), java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            int y = 0;
            for (java.awt.image.BufferedImage page : pages) {
                g.drawImage(page, 0, y, null);
                y += page.getHeight();
            }
            g.dispose();
            response.setContentType("image/png");
            response.setHeader("Content-Disposition", "attachment;filename=" + java.net.URLEncoder.encode(name + ".png", "UTF-8"));
            javax.imageio.ImageIO.write(image, "png", response.getOutputStream());
            response.getOutputStream().flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
