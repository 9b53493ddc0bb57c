/*
 * Writes a one-page PDF holding a message into the given byte stream, using iText 5 with a Chinese
 * font.
 */
package cn.syvatec.estateplat.olcommon.util.qz;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class PdfUtils implements Serializable {

    /** A one-page PDF saying the message (a download that failed answers it instead of the file). */
    public static void outPutErrMsg(String msg, ByteArrayOutputStream outputStream) throws IOException {
        Document document = new Document();
        try {
            PdfWriter.getInstance(document, outputStream);
            document.open();
            // STSong-Light with UniGB-UCS2-H is iText's Asian font for Chinese text; NOT_EMBEDDED
            // leaves the glyphs to the reader's fonts.
            BaseFont baseFont = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED);
            document.add(new Paragraph(msg == null ? "" : msg, new Font(baseFont, 16)));
        } catch (DocumentException e) {
            throw new IOException(e);
        } finally {
            // The stream holds a complete PDF only after the document is closed.
            document.close();
        }
    }
}
