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
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.BdcdjZmdDto;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestBdcqszmPdfDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseBdcqszmPdfEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaDataEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Calendar;
import java.util.Date;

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
        if (StringUtils.isBlank(string)) {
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
        if (StringUtils.isBlank(str)) {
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
        File file = new File(path);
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
    public byte[] bdcdjjgQz(byte[] bytes, String xzqydm, String bdcdjjgQz, String id, Map qzMap) {
        if (StringUtils.equals("hlw", bdcdjjgQz)) {
            return bytes;
        }
        if (StringUtils.equals("ahca", bdcdjjgQz)) {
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
        return esignFzqzService.esignFzqzBdcdjjg(bytes, StringUtils.isNotBlank(signature)
                ? signature : com.alnerex.config.AppConfig.getProperty("dsf.qm.baht.signature"));
    }

    @org.springframework.beans.factory.annotation.Autowired
    FjService fjService;

    @org.springframework.beans.factory.annotation.Autowired
    JkglModelService jkglModelService;

    @org.springframework.beans.factory.annotation.Autowired
    PublicModelService publicModelService;

    /** A query's number (查询编号) where the archive gives none: the time to the millisecond. */
    public static String getBh() {
        return new java.text.SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
    }

    /**
     * The proof of the property's rights (不动产权属证明) as the registration system makes it (interface
     * wwsq.query.qszmpdf.url of the region xzqydm; its token after the address): the PDF in Base64 and the proof's
     * number. null without an address or when the answer holds no PDF.
     */
    public BdcdjZmdDto pdfBdcqszmExportFromDj(HashMap hashMap) {
        String xzqydm = MapUtils.getString(hashMap, "xzqydm", Constants.register_dwdm);
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.qszmpdf.url");
        if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
            return null;
        }
        RequestBdcqszmPdfDataEntity request = new RequestBdcqszmPdfDataEntity();
        request.setUsername(MapUtils.getString(hashMap, "jbr"));
        request.setBdcdyh(MapUtils.getString(hashMap, "bdcdyh"));
        request.setBdclx(MapUtils.getString(hashMap, "bdclx"));
        request.setXmid(MapUtils.getString(hashMap, "proid"));
        String answer = publicModelService.httpClientPost(JSON.toJSONString(Collections.singletonList(request)), null,
                jkglModel.getJkdz().trim() + StringUtils.defaultString(jkglModel.getJktoken()), null, null);
        if (!PublicUtil.isJson(answer)) {
            return null;
        }
        ResponseBdcqszmPdfEntity entity = JSONObject.parseObject(answer, ResponseBdcqszmPdfEntity.class);
        if (entity == null || entity.getData() == null || entity.getData().isEmpty() || entity.getData().get(0) == null
                || StringUtils.isBlank(entity.getData().get(0).getPdf())) {
            return null;
        }
        BdcdjZmdDto bdcdjZmdDto = new BdcdjZmdDto();
        bdcdjZmdDto.setPdfStr(entity.getData().get(0).getPdf());
        bdcdjZmdDto.setZmbh(entity.getData().get(0).getZmbh());
        return bdcdjZmdDto;
    }

    /**
     * An archive's record as the registration book's PDF (template registerNewBook.ftl under realPath/WEB-INF, else on
     * the class path; the seal of tongyong.dsf.qm.lx.bdcdjjg where one is set), kept as an attachment (档案查询, kind
     * 110, fileNumber copies) of the application paramMap.sqid by paramMap.userGuid under the upload folder. Answers the
     * attachment's fjid, fjmc and filePath (the file's full path).
     */
    public Map pdfDyDaNotExport(String realPath, ResponseDaDataEntity responseDaDataEntity,
                                          Map paramMap, boolean value, User user, String str1, String str2) {
        Map root = JSONObject.parseObject(JSON.toJSONString(responseDaDataEntity), HashMap.class);
        String cxbh = StringUtils.isNotBlank(responseDaDataEntity.getCxbh()) ? responseDaDataEntity.getCxbh() : getBh();
        root.put("cxbh", cxbh);
        Calendar cal = Calendar.getInstance();
        root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
        root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
        root.put("date", String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        byte[] bytes = cn.syvatec.estateplat.register.common.util.PDFExportUtil.createPDF(realPath + File.separator + "WEB-INF", "registerNewBook.ftl", root);
        String bdcdjjgQz = com.alnerex.config.AppConfig.getProperty("tongyong.dsf.qm.lx.bdcdjjg");
        if (StringUtils.isNotBlank(bdcdjjgQz)) {
            Map qzMap = new HashMap(2);
            qzMap.put("qzlx", "daxx");
            byte[] sealed = bdcdjjgQz(bytes, responseDaDataEntity.getQydm(), bdcdjjgQz, responseDaDataEntity.getProid(), qzMap);
            if (sealed != null) {
                bytes = sealed;
            }
        }
        String sqid = MapUtils.getString(paramMap, "sqid");
        String fileName = "登记簿" + cxbh + ".pdf";
        String filepath = FilePathUtil.addDateDirectoriesToFilePath(
                "fileCenter" + File.separator + "djbpdf" + File.separator + sqid, "djbpdf");
        File file = new File(Constants.UPLOAD_PATH + File.separator + filepath, fileName);
        try {
            java.nio.file.Files.createDirectories(file.getParentFile().toPath());
            java.nio.file.Files.write(file.toPath(), bytes);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        java.util.List<Fjxm> fjxms = fjService.getFjxmBySqidAndFjlxmc(sqid, "档案查询");
        Fjxm fjxm;
        if (fjxms == null || fjxms.isEmpty()) {
            fjxm = new Fjxm();
            fjxm.setXmid(PublicUtil.hex32());
            fjxm.setSqid(sqid);
            fjxm.setFjlx("110");
            fjxm.setFjlxmc("档案查询");
            fjxm.setClfs(MapUtils.getString(paramMap, "fileNumber"));
            fjxm.setClys("1");
            fjService.saveFjxm(fjxm);
        } else {
            fjxm = fjxms.get(0);
        }
        Fjxx fjxx = new Fjxx();
        fjxx.setFjid(com.alnerex.common.util.UUIDGenerator.generate());
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(sqid);
        fjxx.setFjlx("110");
        fjxx.setFjmc(fileName);
        fjxx.setFilemc(fileName.substring(0, fileName.lastIndexOf('.')));
        fjxx.setFilepath(filepath + File.separator + fileName);
        fjxx.setCreateDate(new Date());
        fjxx.setCreateUser(MapUtils.getString(paramMap, "userGuid"));
        fjService.saveGxYyFjxx(fjxx);
        Map fileParams = new HashMap();
        fileParams.put("fjid", fjxx.getFjid());
        fileParams.put("fjmc", fileName);
        fileParams.put("filePath", file.getPath());
        return fileParams;
    }
}
