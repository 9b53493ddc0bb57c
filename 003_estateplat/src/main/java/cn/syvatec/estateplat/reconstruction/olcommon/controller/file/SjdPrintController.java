/*
 * Serves a PDF for a business number (the log text calls it 收件单). SjdPdfPrintService returns a
 * PdfPrintDto whose bytes are used only when its code is "0000"; otherwise an error-message PDF
 * from PdfUtils is sent in their place. The file name is defaulted and percent-encoded, then set
 * as an attachment Content-Disposition with PDF content type and status OK.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.file;

import cn.syvatec.estateplat.olcommon.util.qz.PdfUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.pdf.PdfPrintDto;
import cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.SjdPdfPrintService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
public class SjdPrintController {
    public static Logger logger = LoggerFactory.getLogger(SjdPrintController.class);

    @Autowired
    SjdPdfPrintService sjdPdfPrintService;

    @ResponseBody
    @RequestMapping(value = "/v2/pdfExportModel/downloadsjd")
    public ResponseEntity<byte[]> getSjdPdf(String slbh) {
        ResponseEntity<byte[]> pdf = null;
        byte[] bytes = null;
        String filename = null;
        HttpHeaders headers = new HttpHeaders();
        try {
            PdfPrintDto pdfPrintDto = sjdPdfPrintService.getSjdPdfBySlbh(slbh);
            // Unlike the bytes, the file name is taken whatever the code, so a non-"0000" result
            // can send the error-message PDF under the service's file name. Only a thrown
            // exception or a blank name leads to error.pdf.
            filename = pdfPrintDto.getFileName();
            if (StringUtils.equals("0000", pdfPrintDto.getCode())) {
                bytes = pdfPrintDto.getBytes();
            }
        } catch (Exception e) {
            logger.error("v2/pdfExportModel/downloadsjd 生成收件单失败 slbh {} , {}", slbh, e);
        }

        //若出现错误，生成提示报文
        if (null == bytes) {
            // Runs when bytes are still null; if the message PDF cannot be written, the body stays
            // null.
            try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                PdfUtils.outPutErrMsg("收件单pdf下载失败", outputStream);
                bytes = outputStream.toByteArray();
            } catch (IOException e) {
                logger.error("v2/pdfExportModel/downloadsjd 生成收件单错误信息失败 slbh {} , {}", slbh, e);
            }
        }
        if (StringUtils.isBlank(filename)) {
            filename = "error.pdf";
        }
        try {
            // URLEncoder writes spaces as '+'; turning them into %20 sends "a b.pdf" to the header
            // as "a%20b.pdf". If encoding throws, the raw name is kept.
            filename = URLEncoder.encode(filename, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            logger.error("v2/pdfExportModel/downloadsjd 文件名编码失败 slbh {} , {}", slbh, e);
        }
        headers.setContentDispositionFormData("attachment", filename);
        headers.setContentType(MediaType.APPLICATION_PDF);
        // OK is returned on success and failure alike; only the PDF content tells them apart.
        pdf = new ResponseEntity<>(bytes,
                headers, HttpStatus.OK);
        return pdf;
    }

}
