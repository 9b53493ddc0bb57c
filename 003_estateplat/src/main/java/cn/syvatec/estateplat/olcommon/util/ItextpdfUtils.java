/*
 * Fills a PDF form template with text and images and writes a flattened copy. A PdfStamper writes
 * the template's changes to the output stream, text values go into AcroForm fields, and images are
 * drawn over the fields' boxes. Closing the stamper with flattening on turns the fields into fixed
 * page content.
 */
package cn.syvatec.estateplat.olcommon.util;

import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ItextpdfUtils implements Serializable {

    /**
     * Fills the form fields of the PDF template basePath/templateName by iText: each text field named in textMap
     * gets its value (in the Chinese font STSong-Light), each field named in imageMap gets the image of that path
     * fitted into its box; the filled, flattened PDF is written to outPath.
     */
    public static void pdfout(String basePath, String templateName, String outPath, Map<String, String> textMap,
                              Map<String, String> imageMap) throws Exception {
        PdfReader reader = new PdfReader(basePath + File.separator + templateName);
        try (OutputStream out = new FileOutputStream(outPath)) {
            PdfStamper stamper = new PdfStamper(reader, out);
            AcroFields form = stamper.getAcroFields();
            // The CJK font STSong-Light, with a horizontal UCS-2 GB encoding and not embedded, is
            // registered as the substitution font so that field values in Chinese can still be
            // rendered.
            BaseFont font = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED);
            form.addSubstitutionFont(font);
            if (textMap != null) {
                for (Map.Entry<String, String> entry : textMap.entrySet()) {
                    form.setField(entry.getKey(), entry.getValue());
                }
            }
            if (imageMap != null) {
                for (Map.Entry<String, String> entry : imageMap.entrySet()) {
                    List<AcroFields.FieldPosition> positions = form.getFieldPositions(entry.getKey());
                    // One field name can have several widgets, and only the first position is
                    // used. Entries with no such field, a blank path or a missing file are skipped
                    // silently.
                    if (positions == null || positions.isEmpty() || StringUtils.isBlank(entry.getValue())
                            || !new File(entry.getValue()).exists()) {
                        continue;
                    }
                    AcroFields.FieldPosition position = positions.get(0);
                    Rectangle box = position.position;
                    Image image = Image.getInstance(entry.getValue());
                    // scaleToFit keeps the aspect ratio, so a wide image in a square box fills the
                    // box's width and sits at its bottom-left corner.
                    image.scaleToFit(box.getWidth(), box.getHeight());
                    image.setAbsolutePosition(box.getLeft(), box.getBottom());
                    PdfContentByte canvas = stamper.getOverContent(position.page);
                    canvas.addImage(image);
                }
            }
            // Flattening must be set before close, because close writes the output. The reader is
            // closed in finally, after the stamper has finished.
            stamper.setFormFlattening(true);
            stamper.close();
        } finally {
            reader.close();
        }
    }
}
