package cn.syvatec.estateplat.print.standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;

/**
 * Stand-in for the registration office's print service (the interface print.pdfExport.url of gx_yy_jkgl, which
 * 003_estateplat's PdfExportUtils.downWjxx asks with a JSON body: the document's template modelName, its data xmlData
 * as OfficeDataToPrintXml writes it, its fileName), another system that fills Word templates and turns them into PDFs.
 * No template is filled here: the answer is a plain PDF of the document's name and each data item (name: value) of the
 * XML, in the order given; a request without xmlData, or whose XML does not parse, is refused (400).
 */
@RestController
public class PdfExportStandIn {

    @RequestMapping({"", "/", "/pdfExport"})
    public ResponseEntity<byte[]> export(@RequestBody(required = false) Map<String, Object> request) {
        Object xml = request == null ? null : request.get("xmlData");
        if (xml == null || xml.toString().isEmpty()) {
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body("no xmlData".getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        Document document = new Document();
        try {
            NodeList data = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.toString().getBytes(StandardCharsets.UTF_8))).getElementsByTagName("data");
            PdfWriter.getInstance(document, pdf);
            document.open();
            BaseFont song = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED);
            Object name = request.get("fileName");
            document.add(new Paragraph(name == null ? "" : name.toString(), new Font(song, 16)));
            for (int i = 0; i < data.getLength(); i++) {
                Element item = (Element) data.item(i);
                document.add(new Paragraph(item.getAttribute("name") + ": " + item.getTextContent(), new Font(song, 11)));
            }
            document.close();
        } catch (Exception e) {
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_PDF);
        return new ResponseEntity<>(pdf.toByteArray(), headers, HttpStatus.OK);
    }
}
