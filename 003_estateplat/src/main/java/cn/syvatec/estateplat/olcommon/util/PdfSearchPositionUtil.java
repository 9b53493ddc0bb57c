/*
 * Finds each occurrence of a keyword in a PDF and returns its page and coordinates. For each page,
 * a PDFTextStripper subclass records every extracted character and its position in two parallel
 * collections. The keyword is then searched for in the collected text.
 */
package cn.syvatec.estateplat.olcommon.util;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

/**
 * Where a keyword stands in a PDF (by PDFBox's text extraction), for placing signatures and stamps on it.
 */
public class PdfSearchPositionUtil implements Serializable {

    /** Each place of the keyword: {page (from 1), x of its first character, y from the page's bottom}. */
    public static List<float[]> findKeywordPostions(byte[] pdf, String keyword) throws IOException {
        List<float[]> positions = new ArrayList<>();
        // A null PDF or an empty keyword yields an empty list without loading anything.
        if (pdf == null || keyword == null || keyword.isEmpty()) {
            return positions;
        }
        try (PDDocument document = PDDocument.load(pdf)) {
            for (int page = 1; page <= document.getNumberOfPages(); page++) {
                float height = document.getPage(page - 1).getMediaBox().getHeight();
                List<TextPosition> characters = new ArrayList<>();
                StringBuilder text = new StringBuilder();
                PDFTextStripper stripper = new PDFTextStripper() {
                    @Override
                    protected void writeString(String string, List<TextPosition> textPositions) {
                        for (TextPosition position : textPositions) {
                            characters.add(position);
                            // Exactly one character is appended per position, a space for an empty
                            // one, so an index in text is also the index of that character in
                            // characters.
                            text.append(position.getUnicode().isEmpty() ? " " : position.getUnicode().substring(0, 1));
                        }
                    }
                };
                stripper.setSortByPosition(true);
                stripper.setStartPage(page);
                stripper.setEndPage(page);
                stripper.getText(document);
                // Searching again from at + 1 also finds overlapping matches.
                for (int at = text.indexOf(keyword); at >= 0; at = text.indexOf(keyword, at + 1)) {
                    TextPosition first = characters.get(at);
                    // getYDirAdj counts from the top, so subtracting it from the media box height
                    // gives y from the bottom. For example, 100 on an 842-high page gives 742.
                    positions.add(new float[] {page, first.getXDirAdj(), height - first.getYDirAdj()});
                }
            }
        }
        return positions;
    }
}
