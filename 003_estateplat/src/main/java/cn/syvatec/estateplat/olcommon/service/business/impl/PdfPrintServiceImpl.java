package cn.syvatec.estateplat.olcommon.service.business.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Collections;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

/**
 * The printing service's implementation: so far the member its built callers use, the result that the whole-test mode
 * (setting {@code whole.test.data}) answers in place of the registration system's PDF service.
 */
public class PdfPrintServiceImpl {

    /**
     * A PDF service's answer ({@code data[0].pdf}, Base64) holding a one-page PDF that names the document asked for.
     */
    public static String generatePdfResult(String name) {
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage();
            document.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.beginText();
                content.setFont(PDType1Font.HELVETICA, 12);
                content.newLineAtOffset(72, 720);
                content.showText(String.valueOf(name));
                content.endText();
            }
            document.save(out);
            JSONObject data = new JSONObject();
            data.put("pdf", Base64.getEncoder().encodeToString(out.toByteArray()));
            JSONObject result = new JSONObject();
            result.put("data", Collections.singletonList(data));
            return JSON.toJSONString(result);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
