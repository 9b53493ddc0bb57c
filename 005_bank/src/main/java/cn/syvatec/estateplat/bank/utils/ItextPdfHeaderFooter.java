/*
 * iText page event that writes each page's number after the page is laid out.
 */
package cn.syvatec.estateplat.bank.utils;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

/**
 * PDF 页脚: 每页底部居中写 "第 n 页"
 */
public class ItextPdfHeaderFooter extends PdfPageEventHelper {

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        // x is the midpoint between the margins and y is 18 points below the bottom margin; only
        // the bare number is written.
        ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER,
                new Phrase(String.valueOf(writer.getPageNumber())),
                (document.left() + document.right()) / 2, document.bottom() - 18, 0);
    }
}
