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
@org.springframework.stereotype.Service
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

    /** Inserts a line break (br) every len characters; a paragraph's closing tag kept at the end. */
    public static String lineFeedStr(String string, int len) {
        if (org.apache.commons.lang3.StringUtils.isBlank(string)) {
            return string;
        }
        StringBuilder lines = new StringBuilder();
        for (int index = 0; index < string.length(); index += len) {
            lines.append(string, index, Math.min(index + len, string.length()));
            if (index + len < string.length()) {
                lines.append("<br/>");
            }
        }
        return lines + (string.contains("<p>") ? "</p>" : "");
    }

    /** Splits the text into its paragraphs (at the closing p tag) and breaks each every len characters. */
    public static String lineFeed(String str, int len) {
        if (org.apache.commons.lang3.StringUtils.isBlank(str)) {
            return str;
        }
        StringBuilder lines = new StringBuilder();
        for (String paragraph : str.split("</p>")) {
            lines.append(lineFeedStr(paragraph, len));
        }
        return lines.toString();
    }

    /**
     * Writes the PDF to the file with the watermark image (the setting pdf.waterMark.bg.image) under each page; as it
     * is when no image is set.
     */
    public void pdfTpsyByte(byte[] pdf, String path) {
        String image = com.alnerex.config.AppConfig.getProperty("pdf.waterMark.bg.image");
        java.io.File file = new java.io.File(path);
        byte[] stamped = cn.syvatec.estateplat.register.common.util.PDFExportUtil.stampImage(pdf, image, file.getParent());
        try {
            java.nio.file.Files.write(file.toPath(), stamped);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @org.springframework.beans.factory.annotation.Autowired
    cn.syvatec.estateplat.olcommon.service.esign.OrgEsignService orgEsignService;

    @org.springframework.beans.factory.annotation.Autowired
    cn.syvatec.estateplat.olcommon.service.esign.EsignFzqzService esignFzqzService;

    /**
     * The registration authority's seal of the kind that the setting tongyong.dsf.qm.lx.bdcdjjg names: "hlw", the seal's
     * picture, which the caller's template draws (the PDF as it is); "ahca", the Anhui CA's seal server, at the place
     * the Anhui callers put it; another kind, the seal server of that sign type. null when no seal is made.
     */
    public byte[] bdcdjjgQz(byte[] bytes, String xzqydm, String bdcdjjgQz, String id, java.util.Map qzMap) {
        if (org.apache.commons.lang3.StringUtils.equals("hlw", bdcdjjgQz)) {
            return bytes;
        }
        if (org.apache.commons.lang3.StringUtils.equals("ahca", bdcdjjgQz)) {
            return cn.syvatec.estateplat.olcommon.util.ca.AhCaPdfQzUtils.pdfQzAddHz(xzqydm, id, bytes, "1", "420", "230", "88", "88", "", "");
        }
        cn.syvatec.estateplat.olcommon.entity.esign.OrgEsignDto orgEsignDto = new cn.syvatec.estateplat.olcommon.entity.esign.OrgEsignDto();
        orgEsignDto.setBytes(bytes);
        orgEsignDto.setSignType(bdcdjjgQz);
        return orgEsignService.orgSign(orgEsignDto);
    }

    /**
     * The third party's electronic seal (dsf.qm.lx "fzqz": its seal server, with the signature given or the setting
     * dsf.qm.baht.signature); the PDF as it is for another kind.
     */
    public byte[] dsfQz(byte[] bytes, String xzqydm, String signature) {
        return esignFzqzService.esignFzqzBdcdjjg(bytes, org.apache.commons.lang3.StringUtils.isNotBlank(signature)
                ? signature : com.alnerex.config.AppConfig.getProperty("dsf.qm.baht.signature"));
    }
}
