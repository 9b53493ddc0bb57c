/*
 * Wraps one Base64 image into a one-page PDF sized to that image and returns the PDF as Base64,
 * all in memory with PDFBox.
 */
package cn.syvatec.estateplat.olcommon.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.util.Base64;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

/** Images turned into PDF documents (PDFBox). */
public class ImageToPdfUtil implements Serializable {

    /** A one-page PDF (Base64) showing the image (Base64: JPEG, PNG, ...) at its own size. */
    public static String imageBase64ToPdfBase64(String imageBase64) {
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // The MIME decoder accepts Base64 that is split across lines, and PDFBox works out the
            // image format from the bytes themselves.
            PDImageXObject image = PDImageXObject.createFromByteArray(document, Base64.getMimeDecoder().decode(imageBase64), "image");
            // The page size in points equals the image size in pixels, so an 800×600 image gets an
            // 800×600 pt page, and drawing it at the origin fills that page exactly.
            PDPage page = new PDPage(new PDRectangle(image.getWidth(), image.getHeight()));
            document.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.drawImage(image, 0, 0);
            }
            document.save(out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
