package cn.syvatec.estateplat.report.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the report server (setting report.url) whose reports 021_server exports as PDF (FineReportServiceImpl:
 * /ReportServer?reportlet=...&format=pdf&proid=...). A report server is not rebuilt: a report asked as PDF is a page
 * naming the report and the values it was asked with; one without a reportlet or in another format answers 404.
 */
@RestController
public class ReportServerStandIn {

    @GetMapping("/ReportServer")
    public ResponseEntity<byte[]> report(@RequestParam Map<String, String> params) throws IOException {
        if (params.get("reportlet") == null || !"pdf".equals(params.get("format"))) {
            return ResponseEntity.status(HttpStatus.NOT_FOUND).build();
        }
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage();
            document.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.beginText();
                content.setFont(PDType1Font.HELVETICA, 11);
                content.newLineAtOffset(50, 740);
                content.setLeading(16);
                for (Map.Entry<String, String> param : params.entrySet()) {
                    content.showText(param.getKey() + ": " + param.getValue().replaceAll("[^\\x20-\\x7e]", "?"));
                    content.newLine();
                }
                content.endText();
            }
            document.save(out);
            return ResponseEntity.ok().contentType(MediaType.APPLICATION_PDF).body(out.toByteArray());
        }
    }
}
