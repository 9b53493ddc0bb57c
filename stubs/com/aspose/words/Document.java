// Stand-in for Aspose.Words' Document (com.aspose.words, a commercial library that no open registry serves): a
// plain renderer. It loads a Word 2003 XML document (WordprocessingML, as the client's FreeMarker templates write
// it) and saves it as a PDF (format 40, SaveFormat.PDF) holding the document's paragraphs as plain text, through
// iText 5 with its Asian font STSong-Light.
package com.aspose.words;

import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Document {

    private static final String W = "http://schemas.microsoft.com/office/word/2003/wordml";

    private static final int PDF = 40;

    private final List<String> paragraphs = new ArrayList<>();

    public Document(String fileName) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        org.w3c.dom.Document xml = factory.newDocumentBuilder().parse(new File(fileName));
        NodeList ps = xml.getElementsByTagNameNS(W, "p");
        for (int i = 0; i < ps.getLength(); i++) {
            NodeList ts = ((Element) ps.item(i)).getElementsByTagNameNS(W, "t");
            StringBuilder text = new StringBuilder();
            for (int j = 0; j < ts.getLength(); j++) {
                text.append(ts.item(j).getTextContent());
            }
            paragraphs.add(text.toString());
        }
    }

    public void save(OutputStream stream, int saveFormat) throws Exception {
        if (saveFormat != PDF) {
            throw new IllegalArgumentException("this stand-in saves PDF (40) only, not " + saveFormat);
        }
        com.itextpdf.text.Document pdf = new com.itextpdf.text.Document();
        PdfWriter.getInstance(pdf, stream).setCloseStream(false);
        pdf.open();
        Font font = new Font(BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED), 11);
        for (String text : paragraphs) {
            pdf.add(new Paragraph(text.isEmpty() ? " " : text, font));
        }
        pdf.close();
    }

    public void save(String fileName, int saveFormat) throws Exception {
        try (OutputStream out = new FileOutputStream(fileName)) {
            save(out, saveFormat);
        }
    }
}
