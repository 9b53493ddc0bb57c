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
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.DictFj;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestFwzmxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseFwzmxxEntity;
import cn.syvatec.estateplat.olcommon.entity.SqxxWxbl;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq.ResponseSpfwqDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestBdcdjSqsEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtzfDataEntity;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.util.PdfExportUtils;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxx;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import java.util.ArrayList;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.springframework.http.ResponseEntity;

/**
 * The printing service's implementation: the members its callers use, the documents printed from their data through the
 * print service of interface print.pdfExport.url or the FreeMarker templates; and the result that the whole-test mode
 * (setting {@code whole.test.data}) answers in place of the registration system's PDF service. A member whose document
 * (its template and data) is told nowhere refuses (see README).
 */
@org.springframework.stereotype.Service
public class PdfPrintServiceImpl implements cn.syvatec.estateplat.olcommon.service.business.PdfPrintService {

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
                content.showText(encodable(String.valueOf(name)));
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

    /** The name as the standard font can show it: a character it cannot encode as its code (\\uXXXX). */
    private static String encodable(String name) {
        StringBuilder text = new StringBuilder();
        name.codePoints().forEach(c -> {
            String s = new String(Character.toChars(c));
            try {
                PDType1Font.HELVETICA.encode(s);
                text.append(s);
            } catch (IllegalArgumentException | IOException e) {
                text.append(String.format("\\u%04X", c));
            }
        });
        return text.toString();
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
     * An archive's record as the registration book's PDF (template registerNewBook.ftl under realPath/WEB-INF, else on the
     * class path), with its query number cxbh and today's date; sealed as the setting tongyong.dsf.qm.lx.bdcdjjg says
     * where it is set.
     */
    private byte[] registerBook(String realPath, ResponseDaDataEntity responseDaDataEntity, String cxbh) {
        Map root = JSONObject.parseObject(JSON.toJSONString(responseDaDataEntity), HashMap.class);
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
        return bytes;
    }

    /**
     * An archive's record as the registration book's PDF (template registerNewBook.ftl under realPath/WEB-INF, else on
     * the class path; the seal of tongyong.dsf.qm.lx.bdcdjjg where one is set), kept as an attachment (档案查询, kind
     * 110, fileNumber copies) of the application paramMap.sqid by paramMap.userGuid under the upload folder. Answers the
     * attachment's fjid, fjmc and filePath (the file's full path).
     */
    public Map pdfDyDaNotExport(String realPath, ResponseDaDataEntity responseDaDataEntity,
                                          Map paramMap, boolean value, User user, String version, String sfqz) {
        String cxbh = StringUtils.isNotBlank(responseDaDataEntity.getCxbh()) ? responseDaDataEntity.getCxbh() : getBh();
        byte[] bytes = registerBook(realPath, responseDaDataEntity, cxbh);
        String sqid = MapUtils.getString(paramMap, "sqid");
        String fileName = "登记簿" + cxbh + ".pdf";
        String filepath = FilePathUtil.addDateDirectoriesToFilePath(
                "fileCenter" + File.separator + "djbpdf" + File.separator + sqid, "djbpdf");
        Fjxx fjxx = keepFile(filepath, sqid, "110", "档案查询", MapUtils.getString(paramMap, "fileNumber"), fileName, bytes,
                MapUtils.getString(paramMap, "userGuid"));
        File file = new File(Constants.UPLOAD_PATH + File.separator + filepath, fileName);
        Map fileParams = new HashMap();
        fileParams.put("fjid", fjxx.getFjid());
        fileParams.put("fjmc", fileName);
        fileParams.put("filePath", file.getPath());
        return fileParams;
    }

    /**
     * The QR code (二维码) of the content as a PNG of its own name in the system's temp folder, which the callers draw
     * into their PDF by its path and delete after; its full path.
     */
    public String getErmUrl(String content) {
        String folder = System.getProperty("java.io.tmpdir") + File.separator + "ewm";
        return folder + File.separator + PDFExportUtil.generateQRCodeOtherName(PublicUtil.hex32(), content, 200, 200, "png", folder);
    }

    /**
     * The document filemc.pdf of the application slbh printed by the print service of the region's interface
     * print.pdfExport.url from its data (template modelName, kind wjlx), kept in the application's folder under
     * fileCenter/pdf_export of upload.path (as PdfCurrencyExportImpl keeps its documents); that folder, where the callers
     * look for filemc.pdf (none there when the data or the interface is missing or the service refuses).
     */
    public String createDyWork(String slbh, String xzqydm, String wjlx, String modelName, String filemc,
                               OfficeDataToPrintXml officeDataToPrintXml) {
        Map wordMap = new HashMap();
        wordMap.put("slbh", slbh);
        wordMap.put("fjlx", StringUtils.defaultIfBlank(wjlx, "pdf"));
        wordMap.put("fileName", filemc);
        wordMap.put("xzqydm", xzqydm);
        wordMap.put("ftlName", modelName);
        Map<String, String> wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);
        String filePath = wordExportMap.get("filePath");
        if (filePath == null) {
            filePath = PdfExportUtils.getFjpath(PdfExportUtils.getFilePath(slbh, StringUtils.defaultIfBlank(wjlx, "pdf")));
        }
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "print.pdfExport.url");
        if (officeDataToPrintXml != null && jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
            if (StringUtils.isNotBlank(modelName)) {
                wordExportMap.put("modelName", modelName);
            }
            wordExportMap.put("wjlx", wjlx);
            wordExportMap.put("fileName", filemc);
            wordExportMap.put("fjmc", filemc + ".pdf");
            PdfExportUtils.downWjxx(wordExportMap, jkglModel.getJkdz().trim(), null, slbh);
        }
        return filePath;
    }

    /**
     * The signing table (印签) of the print data: a detail page of the given ID, a row for each ID number with its
     * signing place "签字区_<number>", the keyword where the e-signature puts that person's seal; nothing without numbers.
     */
    public void createYqZb(List<String> zjhList, String id, List<FdcqDzxxPage> fdcqDzxxPageList) {
        if (zjhList == null || zjhList.isEmpty() || fdcqDzxxPageList == null) {
            return;
        }
        String name = StringUtils.substringBetween(id, "_", "_");
        List<FdcqDzxx> rows = new ArrayList<>();
        for (String zjh : zjhList) {
            FdcqDzxx row = new FdcqDzxx();
            row.setId(name);
            List<XmlData> data = new ArrayList<>();
            data.add(PdfExportUtils.zzData(name, "String", "签字区_" + zjh));
            row.setXmlDataList(data);
            rows.add(row);
        }
        FdcqDzxxPage page = new FdcqDzxxPage();
        page.setId(id);
        page.setRow(rows);
        fdcqDzxxPageList.add(page);
    }

    /** The archive's record as the registration book's PDF (see pdfDyDaExport with the version). */
    public ResponseEntity<byte[]> pdfDyDaExport(ResponseDaDataEntity responseDaDataEntity, boolean value, User user) {
        return pdfDyDaExport(responseDaDataEntity, value, user, null, null);
    }

    /**
     * The archive's record as the registration book's PDF (登记簿<cxbh>.pdf, template registerNewBook.ftl on the class
     * path, sealed as tongyong.dsf.qm.lx.bdcdjjg says), answered as an attachment.
     */
    public ResponseEntity<byte[]> pdfDyDaExport(ResponseDaDataEntity responseDaDataEntity, boolean value, User user,
                                                String version, String sfqz) {
        String cxbh = StringUtils.isNotBlank(responseDaDataEntity.getCxbh()) ? responseDaDataEntity.getCxbh() : getBh();
        byte[] bytes = registerBook(null, responseDaDataEntity, cxbh);
        org.springframework.http.HttpHeaders headers = new org.springframework.http.HttpHeaders();
        headers.setContentDisposition(org.springframework.http.ContentDisposition.attachment()
                .filename("登记簿" + cxbh + ".pdf", java.nio.charset.StandardCharsets.UTF_8).build());
        headers.setContentType(org.springframework.http.MediaType.APPLICATION_PDF);
        return new ResponseEntity<>(bytes, headers, org.springframework.http.HttpStatus.OK);
    }

    /** A property right's query (产权查询) for the court: the archive's record as the registration book's PDF. */
    public ResponseEntity<byte[]> pdfCqcxExport(ResponseDaDataEntity responseDaDataEntity, boolean value, User user,
                                                String version, String sfqz) {
        return pdfDyDaExport(responseDaDataEntity, value, user, version, sfqz);
    }

    @org.springframework.beans.factory.annotation.Autowired
    cn.syvatec.estateplat.olcommon.service.core.YyxxService yyxxService;

    /**
     * The appointment slip's data (预约单, template anhui/bdcdjYyd.ftl) of the application slbh: its appointment's
     * number, person, phone, kind, place, registration center and day (yyyy-MM-dd) with the time slot; only the slbh
     * where none is kept.
     */
    public Map getYyd(String slbh) {
        Map root = new HashMap();
        cn.syvatec.estateplat.register.common.entity.GxyyYyxx yyxx = StringUtils.isBlank(slbh) ? null : yyxxService.getYyxxBySlbh(slbh);
        if (yyxx != null) {
            root.putAll(JSONObject.parseObject(JSON.toJSONString(yyxx), HashMap.class));
            root.put("yysj", yyxx.getYysj() == null ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd").format(yyxx.getYysj()));
        }
        root.put("slbh", slbh);
        return root;
    }

    /**
     * The application form's data (申请书) of the applications of slbh, as text: the first application's values (its
     * 坐落, kinds, numbers, amounts; dates as yyyy-MM-dd), the holders (权利人, qlrlx 1) and obligors (义务人, qlrlx 2) of
     * all of them, each once, by name (qlrmc, ywrmc), ID number (qlrzjh, ywrzjh) and phone (qlrdh, ywrdh) joined by "、",
     * and today's date (year, month, day); the kind's code also as sqlxdm and the secured amount bdbzzqse (empty where none
     * is kept), which the callers read.
     */
    private Map<String, String> sqsRoot(List<SqxxModel> sqxxList, String slbh) {
        Map<String, String> root = new HashMap<>();
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        Map<String, List<cn.syvatec.estateplat.register.common.entity.Qlr>> people = new HashMap<>();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (SqxxModel sqxxModel : sqxxList == null ? Collections.<SqxxModel>emptyList() : sqxxList) {
            if (root.isEmpty() && sqxxModel.getSqxx() != null) {
                JSONObject sqxx = (JSONObject) JSON.toJSON(sqxxModel.getSqxx());
                for (Map.Entry<String, Object> value : sqxx.entrySet()) {
                    if (value.getValue() instanceof Date) {
                        root.put(value.getKey(), day.format((Date) value.getValue()));
                    } else if (value.getValue() != null && !(value.getValue() instanceof java.util.Collection) && !(value.getValue() instanceof Map)) {
                        root.put(value.getKey(), String.valueOf(value.getValue()));
                    }
                }
            }
            for (cn.syvatec.estateplat.register.common.entity.Qlr qlr : sqxxModel.getQlrList() == null ? Collections.<cn.syvatec.estateplat.register.common.entity.Qlr>emptyList() : sqxxModel.getQlrList()) {
                if (seen.add(qlr.getQlrlx() + "/" + qlr.getQlrmc() + "/" + qlr.getQlrzjh())) {
                    people.computeIfAbsent(StringUtils.equals("2", qlr.getQlrlx()) ? "ywr" : "qlr", kind -> new ArrayList<>()).add(qlr);
                }
            }
        }
        for (Map.Entry<String, List<cn.syvatec.estateplat.register.common.entity.Qlr>> kind : people.entrySet()) {
            List<String> mc = new ArrayList<>(), zjh = new ArrayList<>(), dh = new ArrayList<>();
            for (cn.syvatec.estateplat.register.common.entity.Qlr qlr : kind.getValue()) {
                mc.add(StringUtils.defaultString(qlr.getQlrmc()));
                zjh.add(StringUtils.defaultString(qlr.getQlrzjh()));
                dh.add(StringUtils.defaultString(qlr.getQlrlxdh()));
            }
            root.put(kind.getKey() + "mc", String.join("、", mc));
            root.put(kind.getKey() + "zjh", String.join("、", zjh));
            root.put(kind.getKey() + "dh", String.join("、", dh));
        }
        root.put("slbh", slbh);
        root.put("sqlxdm", root.get("sqlx"));
        root.putIfAbsent("bdbzzqse", "");
        Calendar cal = Calendar.getInstance();
        root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
        root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
        root.put("day", String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        return root;
    }

    /** The application form's data (ygdy.ftl, dydj.ftl, ...): see sqsRoot. */
    public Map<String, String> getPrintSqs(List<SqxxModel> sqxxList, String slbh) {
        return sqsRoot(sqxxList, slbh);
    }

    /** The mortgage's first registration form's data (scdj.ftl): see sqsRoot. */
    public Map<String, String> getPrintSqsDysc(List<SqxxModel> sqxxList, String slbh) {
        return sqsRoot(sqxxList, slbh);
    }

    /** The mortgage's cancellation form's data (dyzxsqs.ftl, ygdyzxsqs.ftl): see sqsRoot. */
    public Map<String, Object> getPrintSqsDyzx(List<SqxxModel> sqxxList, String slbh) {
        return new HashMap<>(sqsRoot(sqxxList, slbh));
    }

    /** The mortgage's cancellation proof's data (dyzxzm.ftl, ygdyzxzm.ftl): see sqsRoot. */
    public Map<String, Object> getPrintSqsDyzxzm(List<SqxxModel> sqxxList, String slbh) {
        return new HashMap<>(sqsRoot(sqxxList, slbh));
    }

    /** The forest right's form's data (lqdjsqs.ftl): see sqsRoot. */
    public Map<String, Object> getPrintSqsLqbg(List<SqxxModel> sqxxList, String slbh) {
        return new HashMap<>(sqsRoot(sqxxList, slbh));
    }

    /** The advance notice mortgage's cancellation form's data (ygdyzxsqs.ftl): see sqsRoot. */
    public Map<String, Object> getPrintSqsYgdyZx(List<SqxxModel> sqxxList, String slbh) {
        return new HashMap<>(sqsRoot(sqxxList, slbh));
    }

    /** The accepted application's form's data (bdcdjsqs_sl.ftl): see sqsRoot. */
    public Map<String, Object> getPrintSlSqs(List<SqxxModel> sqxxList, String slbh) {
        return new HashMap<>(sqsRoot(sqxxList, slbh));
    }

    /** The transfer's form's data (lyg/bdczydjsqs.ftl, lyg/spfzydjsqs.ftl): see sqsRoot. */
    public Map<String, Object> getPrintClfZyHbSqs(List<SqxxModel> sqxxList, String slbh) {
        return new HashMap<>(sqsRoot(sqxxList, slbh));
    }

    /** The transfer and mortgage's joint form's data (clfzydyhb.ftl): see sqsRoot. */
    public Map<String, Object> getPrintClfZyDyHbSqs(List<SqxxModel> sqxxList, String slbh) {
        return new HashMap<>(sqsRoot(sqxxList, slbh));
    }

    /**
     * The application form's print data (Huai'an's and Jurong's 申请书, which createDyWork or the print service fills): a
     * data item for each value of sqsRoot, and one for each answer of the inquiry records (询问笔录, dmDa: the question's
     * code, its answer).
     */
    public OfficeDataToPrintXml getPdfSqsHaXml(List<SqxxModel> sqxxList, List<SqxxWxbl> sqxxWxblList, String slbh) {
        List<XmlData> data = new ArrayList<>();
        for (Map.Entry<String, String> value : new java.util.TreeMap<>(sqsRoot(sqxxList, slbh)).entrySet()) {
            data.add(PdfExportUtils.zzData(value.getKey(), "String", value.getValue()));
        }
        for (SqxxWxbl sqxxWxbl : sqxxWxblList == null ? Collections.<SqxxWxbl>emptyList() : sqxxWxblList) {
            if (PublicUtil.isJson(sqxxWxbl.getDmDa())) {
                for (Map.Entry<String, Object> answer : JSONObject.parseObject(sqxxWxbl.getDmDa()).entrySet()) {
                    data.add(PdfExportUtils.zzData(answer.getKey(), "String", String.valueOf(answer.getValue())));
                }
            }
        }
        cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage page = new cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage();
        page.setData(data);
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        officeDataToPrintXml.setPage(page);
        return officeDataToPrintXml;
    }

    /**
     * The houses of a holder (房屋权属) in the house-rights system of the region's interface analysis.searchFc.url
     * (004_analysis's searchFc service, its housing query zfQuery/<region> by the holder's name and ID number), each as
     * the callers print them: syqr, syqrZjh (the holder), zl, bdcdyh, bdcqzhs, ghytmc (the use), mj, djsj, sfyg (Y under
     * an advance notice, else N). None without the interface or when it answers no houses.
     */
    public List<Map> getFwqsxxData(String qlrmc, String qlrzjh, String xzqydm) {
        List<Map> houses = new ArrayList<>();
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "analysis.searchFc.url");
        if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
            return houses;
        }
        JSONObject request = new JSONObject();
        request.put("qlr", qlrmc);
        request.put("qlrzjh", qlrzjh);
        String answer = publicModelService.httpClientPost(request.toJSONString(), null,
                StringUtils.removeEnd(jkglModel.getJkdz().trim(), "/") + "/zfQuery/" + xzqydm, null, null);
        JSONObject data = PublicUtil.isJson(answer) ? JSON.parseObject(answer).getJSONObject("data") : null;
        com.alibaba.fastjson.JSONArray list = data == null ? null : data.getJSONArray("resultList");
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject house = list.getJSONObject(i);
            Map map = new HashMap();
            map.put("syqr", house.getString("QLR"));
            map.put("syqrZjh", house.getString("QLRZJH"));
            map.put("zl", house.getString("ZL"));
            map.put("bdcdyh", house.getString("BDCDYH"));
            map.put("bdcqzhs", house.getString("BDCQZH"));
            map.put("ghytmc", house.getString("YT"));
            map.put("mj", house.getString("MJ"));
            map.put("djsj", house.getString("DJSJ"));
            map.put("sfyg", house.getBooleanValue("YG") ? "Y" : "N");
            houses.add(map);
        }
        return houses;
    }

    /**
     * Daqing's archive record: the registration book kept as an attachment (as pdfDyDaNotExport keeps it) under the
     * right's proid by the user; its fjid.
     */
    public String pdfDyDaExportDq(ResponseDaDataEntity responseDaDataEntity, boolean value, User user, String version,
                                  String sfqz) {
        Map paramMap = new HashMap();
        paramMap.put("sqid", responseDaDataEntity.getProid());
        paramMap.put("userGuid", user == null ? null : user.getUserGuid());
        paramMap.put("fileNumber", "1");
        return MapUtils.getString(pdfDyDaNotExport(null, responseDaDataEntity, paramMap, value, user, version, sfqz), "fjid");
    }

    /**
     * The proof of a new house's filed contract (商品房备案合同证明, template spfbahtzm.ftl): the record's values as the
     * filing system answers them (the house's code, use, structure and their names, the right's state) with its buyers'
     * and sellers' lists.
     */
    public Map<String, Object> spfBahtZm(ResponseSpfwqDataEntity responseSpfwqDataEntity) {
        return new HashMap<>(JSON.parseObject(JSON.toJSONString(responseSpfwqDataEntity)));
    }

    @org.springframework.beans.factory.annotation.Autowired
    @org.springframework.context.annotation.Lazy
    cn.syvatec.estateplat.olcommon.service.business.ApplyModelService applyModelService;

    /** Taizhou's transfer form's data (tzzysqs.ftl) of the applications of slbh: see sqsRoot. */
    public Map<String, Object> tzZysqs(String slbh) {
        return new HashMap<>(sqsRoot(applyModelService.getSqxxModelBySlbh(slbh), slbh));
    }

    /** Lianyungang's mortgage contract table's data (lyg/clfzydydyhtb.ftl, ...): see sqsRoot. */
    public Map<String, Object> getPrintClfZyDyHbDyhtb(List<SqxxModel> sqxxList, String slbh) {
        return new HashMap<>(sqsRoot(sqxxList, slbh));
    }

    /** Inner Mongolia's principal debt contract's data (zzqht_nmg.ftl): see sqsRoot, with the loan's use jkyt. */
    public Map getPrintzzqht(List<SqxxModel> sqxxList, String slbh, String jkyt) {
        Map root = new HashMap<>(sqsRoot(sqxxList, slbh));
        root.put("jkyt", StringUtils.defaultString(jkyt));
        return root;
    }

    /** Inner Mongolia's list of the mortgaged property (dywqd_nmg.ftl): see sqsRoot. */
    public Map getPrintdywqd(List<SqxxModel> sqxxList, String slbh) {
        return new HashMap<>(sqsRoot(sqxxList, slbh));
    }

    /** The mortgage's form's data (hcdy.ftl): see sqsRoot, with the caller's sfdy. */
    public Map<String, String> pdfHcDyExport(List<SqxxModel> sqxxList, String slbh, String sfdy) {
        Map<String, String> root = sqsRoot(sqxxList, slbh);
        root.put("sfdy", StringUtils.defaultString(sfdy));
        return root;
    }

    /** Heilongjiang's application form's print data of the applications of slbh: as getPdfSqsHaXml, without inquiries. */
    public OfficeDataToPrintXml getPdfSqsHljXml(String slbh) {
        return getPdfSqsHaXml(applyModelService.getSqxxModelBySlbh(slbh), null, slbh);
    }

    /** The confirmation's (确认书) print data of the applications of slbh: as getPdfSqsHljXml, with the confirmer qrrxm. */
    public OfficeDataToPrintXml getPdfSqsQrsXml(String slbh, String qrrxm) {
        OfficeDataToPrintXml officeDataToPrintXml = getPdfSqsHljXml(slbh);
        officeDataToPrintXml.getPage().getData().add(PdfExportUtils.zzData("qrrxm", "String", qrrxm));
        return officeDataToPrintXml;
    }

    /**
     * A member whose document is told nowhere (its caller passes nothing that a document could be made of, or only the
     * keys of data that nothing here looks up): see README.
     */
    private static UnsupportedOperationException refused(String member) {
        return new UnsupportedOperationException(member + ": the document's template and data are told nowhere in the checkout");
    }

    /** The values of data (an entity, a map or a list) as the print template printDocument.ftl shows them: see printable. */
    private static final String DOCUMENT_FTL = "printDocument.ftl";

    /**
     * The data as a document's model: each value as text (dates as yyyy-MM-dd, a list of texts joined by "、", an inner
     * object's values under "name.value"), each list of objects as a table (a row of texts for each), with the title.
     */
    static Map<String, Object> printable(String title, Object data) {
        Map<String, Object> root = new java.util.TreeMap<>();
        Object json = data == null ? null : JSON.toJSON(data);
        if (json instanceof Map) {
            flatten("", (Map<String, Object>) json, root);
        } else if (json instanceof List) {
            root.put("rows", rows((List) json));
        }
        root.put("title", title);
        return root;
    }

    private static void flatten(String prefix, Map<String, Object> values, Map<String, Object> root) {
        for (Map.Entry<String, Object> value : values.entrySet()) {
            String name = prefix + value.getKey();
            Object v = value.getValue();
            if (v instanceof Map) {
                flatten(name + ".", (Map<String, Object>) v, root);
            } else if (v instanceof List) {
                List list = (List) v;
                if (!list.isEmpty() && list.stream().allMatch(item -> item instanceof Map)) {
                    root.put(name, rows(list));
                } else if (!list.isEmpty()) {
                    List<String> texts = new ArrayList<>();
                    for (Object item : list) {
                        texts.add(text(item));
                    }
                    root.put(name, String.join("、", texts));
                }
            } else if (v != null) {
                root.put(name, text(v));
            }
        }
    }

    private static List<Map<String, String>> rows(List list) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Object item : list) {
            Map<String, Object> row = new java.util.TreeMap<>();
            if (item instanceof Map) {
                flatten("", (Map<String, Object>) item, row);
            }
            Map<String, String> texts = new java.util.LinkedHashMap<>();
            for (Map.Entry<String, Object> value : row.entrySet()) {
                if (value.getValue() instanceof String) {
                    texts.put(value.getKey(), (String) value.getValue());
                }
            }
            rows.add(texts);
        }
        return rows;
    }

    private static String text(Object value) {
        return value instanceof Date ? new java.text.SimpleDateFormat("yyyy-MM-dd").format((Date) value) : String.valueOf(value);
    }

    /** The document (template printDocument.ftl on the class path) of the data with its title. */
    static byte[] printDocument(String title, Object data) {
        return render(printable(title, data));
    }

    /**
     * The PDF of printDocument.ftl with the model, laid out with the fonts of the application's static/fonts (where the
     * program's PDF exports keep theirs: the Chinese text) when a request is served.
     */
    private static byte[] render(Map<String, Object> root) {
        org.springframework.web.context.request.RequestAttributes attributes = org.springframework.web.context.request.RequestContextHolder.getRequestAttributes();
        String basePath = attributes instanceof org.springframework.web.context.request.ServletRequestAttributes
                ? ((org.springframework.web.context.request.ServletRequestAttributes) attributes).getRequest().getServletContext().getRealPath("/static") : null;
        return PDFExportUtil.createPDF(basePath, DOCUMENT_FTL, root);
    }

    /** The PDF as an attachment of the name. */
    static ResponseEntity<byte[]> pdfAttachment(byte[] pdf, String fileName) {
        org.springframework.http.HttpHeaders headers = new org.springframework.http.HttpHeaders();
        headers.setContentDisposition(org.springframework.http.ContentDisposition.attachment()
                .filename(fileName, java.nio.charset.StandardCharsets.UTF_8).build());
        headers.setContentType(org.springframework.http.MediaType.APPLICATION_PDF);
        return new ResponseEntity<>(pdf, headers, org.springframework.http.HttpStatus.OK);
    }

    /** Writes the bytes to the response as a download of the name and type. */
    static void download(HttpServletResponse response, byte[] bytes, String fileName, String contentType) {
        try {
            response.setContentType(contentType);
            response.setHeader("Content-Disposition", "attachment;filename=" + java.net.URLEncoder.encode(fileName, "UTF-8"));
            response.getOutputStream().write(bytes);
            response.getOutputStream().flush();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The files as a zip (each under its own name, a name that repeats numbered), written to the response as name. */
    static void zipDownload(HttpServletResponse response, List<File> files, String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        java.util.Set<String> names = new java.util.HashSet<>();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            for (File file : files) {
                if (file.isFile()) {
                    String entry = file.getName();
                    for (int i = 1; !names.add(entry); i++) {
                        entry = i + "_" + file.getName();
                    }
                    zip.putNextEntry(new java.util.zip.ZipEntry(entry));
                    java.nio.file.Files.copy(file.toPath(), zip);
                    zip.closeEntry();
                }
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        download(response, out.toByteArray(), name, "application/zip");
    }

    @org.springframework.beans.factory.annotation.Autowired
    @org.springframework.context.annotation.Lazy
    cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService sqxxWxblService;

    /** The applications of slbh (none without it). */
    private List<SqxxModel> applications(String slbh) {
        List<SqxxModel> sqxxList = StringUtils.isBlank(slbh) ? null : applyModelService.getSqxxModelBySlbh(slbh);
        return sqxxList == null ? new ArrayList<>() : sqxxList;
    }

    private static String slbhOf(List<SqxxModel> sqxxList) {
        return sqxxList == null || sqxxList.isEmpty() || sqxxList.get(0).getSqxx() == null ? null : sqxxList.get(0).getSqxx().getSlbh();
    }

    /** An application's form (申请书, its contract, ...): the data of sqsRoot under the title. */
    private byte[] formPdf(String title, List<SqxxModel> sqxxList, String slbh) {
        return printDocument(title, sqsRoot(sqxxList, slbh));
    }

    /**
     * The inquiry records' data (询问笔录) of the applications of slbh: the form's data of sqsRoot and each record's answers
     * (dmDa: the question's code, its answer).
     */
    private Map<String, Object> wxblRoot(List<SqxxModel> sqxxList, String slbh) {
        Map<String, Object> root = new HashMap<>(sqsRoot(sqxxList, slbh));
        Map wxblMap = new HashMap();
        wxblMap.put("slbh", slbh);
        List<SqxxWxbl> sqxxWxblList = StringUtils.isBlank(slbh) ? null : sqxxWxblService.querySqxxWxblByMap(wxblMap);
        for (SqxxWxbl sqxxWxbl : sqxxWxblList == null ? Collections.<SqxxWxbl>emptyList() : sqxxWxblList) {
            if (PublicUtil.isJson(sqxxWxbl.getDmDa())) {
                for (Map.Entry<String, Object> answer : JSONObject.parseObject(sqxxWxbl.getDmDa()).entrySet()) {
                    root.put(answer.getKey(), String.valueOf(answer.getValue()));
                }
            }
        }
        return root;
    }

    /**
     * The application's document kept as its attachment (kind fjlxmc, in fileCenter/pdf_export/sqid/ of the upload folder
     * as createDyWork keeps its documents), by the user; its path.
     */
    String keepAttachment(String sqid, String fjlxmc, String fileName, byte[] bytes, String userGuid) {
        String filepath = "fileCenter" + File.separator + "pdf_export" + File.separator + sqid;
        keepFile(filepath, sqid, null, fjlxmc, "1", fileName, bytes, userGuid);
        return new File(Constants.UPLOAD_PATH + File.separator + filepath, fileName).getPath();
    }

    /**
     * The bytes kept as the file fileName in filepath of the upload folder and as an attachment of the application sqid
     * (its material of kind fjlx/fjlxmc, made with clfs copies where none stands), by the user; the attachment.
     */
    private Fjxx keepFile(String filepath, String sqid, String fjlx, String fjlxmc, String clfs, String fileName, byte[] bytes,
                          String userGuid) {
        File file = new File(Constants.UPLOAD_PATH + File.separator + filepath, fileName);
        try {
            java.nio.file.Files.createDirectories(file.getParentFile().toPath());
            java.nio.file.Files.write(file.toPath(), bytes);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        List<Fjxm> fjxms = fjService.getFjxmBySqidAndFjlxmc(sqid, fjlxmc);
        Fjxm fjxm;
        if (fjxms == null || fjxms.isEmpty()) {
            fjxm = new Fjxm();
            fjxm.setXmid(PublicUtil.hex32());
            fjxm.setSqid(sqid);
            fjxm.setFjlx(fjlx);
            fjxm.setFjlxmc(fjlxmc);
            fjxm.setClfs(clfs);
            fjxm.setClys("1");
            fjService.saveFjxm(fjxm);
        } else {
            fjxm = fjxms.get(0);
        }
        Fjxx fjxx = new Fjxx();
        fjxx.setFjid(com.alnerex.common.util.UUIDGenerator.generate());
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(sqid);
        fjxx.setFjlx(fjlx);
        fjxx.setFjmc(fileName);
        fjxx.setFilemc(fileName.substring(0, fileName.lastIndexOf('.')));
        fjxx.setFilepath(filepath + File.separator + fileName);
        fjxx.setCreateDate(new Date());
        fjxx.setCreateUser(userGuid);
        fjService.saveGxYyFjxx(fjxx);
        return fjxx;
    }

    /** The application's form (title) kept as an attachment of each of its applications; "2002" without applications. */
    private String keepForm(String title, List<SqxxModel> sqxxList, String slbh, Map<String, ?> root, String userGuid) {
        if (sqxxList.isEmpty()) {
            return "2002";
        }
        byte[] bytes = printDocument(title, root);
        for (SqxxModel sqxxModel : sqxxList) {
            if (sqxxModel.getSqxx() != null) {
                keepAttachment(sqxxModel.getSqxx().getSqid(), title, title + slbh + ".pdf", bytes, userGuid);
            }
        }
        return "0000";
    }

    /**
     * The proof of a person's houses (无房/有房证明): the person (qlrmc, qlrzjh), the region, the houses that the house-rights
     * system holds under the name and ID number, or either (getFwqsxxData; the region register.dwdm where none is given),
     * as the table fwList, their count fwsl and the proof's finding jl (无房 or 有房), its number cxbh and today's date.
     */
    private Map<String, Object> houseRoot(String qlrmc, String qlrzjh, String xzqydm) {
        Map<String, Object> root = new HashMap<>();
        String region = StringUtils.defaultIfBlank(xzqydm, Constants.register_dwdm);
        List<Map> houses = StringUtils.isAllBlank(qlrmc, qlrzjh) ? new ArrayList<>() : getFwqsxxData(qlrmc, qlrzjh, region);
        root.put("qlrmc", qlrmc);
        root.put("qlrzjh", qlrzjh);
        root.put("xzqydm", region);
        root.put("fwList", houses);
        root.put("fwsl", houses.size());
        root.put("jl", houses.isEmpty() ? "经查询，该权利人名下无登记的房屋（无房）" : "经查询，该权利人名下有登记的房屋" + houses.size() + "套（有房）");
        root.put("cxbh", getBh());
        root.put("cxrq", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        return root;
    }

    private ResponseEntity<byte[]> houseProof(String title, String qlrmc, String qlrzjh, String xzqydm) {
        return pdfAttachment(printDocument(title, houseRoot(qlrmc, qlrzjh, xzqydm)), title + ".pdf");
    }

    /**
     * The proof of houses (有房无房证明) from the housing answer of the query (ResponseFwzmxxEntity: its houses zfxx) with
     * the request's person, purpose (goal) and region.
     */
    private byte[] yfwfPdf(String title, RequestFwzmxDataEntity request, Object answer, Map<String, ?> extra) {
        Map<String, Object> root = printable(title, request);
        root.putAll(printable(title, answer));
        if (extra != null) {
            root.putAll(extra);
        }
        Object houses = root.get("zfxx");
        root.put("jl", houses instanceof List && !((List) houses).isEmpty() ? "有房" : "无房");
        return render(root);
    }

    /** The print service's data (OfficeDataToPrintXml) of the values: a data item for each text of printable. */
    private static OfficeDataToPrintXml printXml(Object data) {
        List<XmlData> items = new ArrayList<>();
        for (Map.Entry<String, Object> value : printable(null, data).entrySet()) {
            if (value.getValue() instanceof String) {
                items.add(PdfExportUtils.zzData(value.getKey(), "String", (String) value.getValue()));
            }
        }
        cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage page = new cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage();
        page.setData(items);
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        officeDataToPrintXml.setPage(page);
        return officeDataToPrintXml;
    }

    private static Map<String, Object> person(User user) {
        Map<String, Object> root = new HashMap<>();
        if (user != null) {
            root.put("jbr", user.getRealName());
            root.put("jbrzjh", user.getUserZjid());
        }
        return root;
    }

    /** Bozhou's transfer contract (存量房买卖合同) of the application param.slbh, kept as its attachment. */
    public void createBzClfMmht(Map map) {
        String slbh = MapUtils.getString(map, "slbh");
        List<SqxxModel> sqxxList = applications(slbh);
        keepForm("存量房买卖合同", sqxxList, slbh, sqsRoot(sqxxList, slbh), MapUtils.getString(map, "userGuid"));
    }

    /** Bozhou's mortgage form (抵押权登记申请书) of the application, kept as its attachment. */
    public void createBzDySqs(String slbh) {
        List<SqxxModel> sqxxList = applications(slbh);
        keepForm("抵押权登记申请书", sqxxList, slbh, sqsRoot(sqxxList, slbh), null);
    }

    /** Bozhou's mortgage contract (抵押合同) of the application, kept as its attachment. */
    public void createBzDyht(String slbh) {
        List<SqxxModel> sqxxList = applications(slbh);
        keepForm("抵押合同", sqxxList, slbh, sqsRoot(sqxxList, slbh), null);
    }

    /**
     * Bozhou's document of the application map.slbh kept as its attachment, by its kind map.dylx: sqs the mortgage form,
     * dyht the mortgage contract, wxbl the inquiry records; "0000", "2002" without the application, "0004" another kind.
     */
    public String createBzSqPdf(Map map) {
        String slbh = MapUtils.getString(map, "slbh");
        String dylx = MapUtils.getString(map, "dylx");
        List<SqxxModel> sqxxList = applications(slbh);
        if (StringUtils.equals("sqs", dylx)) {
            return keepForm("抵押权登记申请书", sqxxList, slbh, sqsRoot(sqxxList, slbh), MapUtils.getString(map, "userGuid"));
        } else if (StringUtils.equals("dyht", dylx)) {
            return keepForm("抵押合同", sqxxList, slbh, sqsRoot(sqxxList, slbh), MapUtils.getString(map, "userGuid"));
        } else if (StringUtils.equals("wxbl", dylx)) {
            return keepForm("询问笔录", sqxxList, slbh, wxblRoot(sqxxList, slbh), MapUtils.getString(map, "userGuid"));
        }
        return "0004";
    }

    /** Chuzhou's registration form (不动产登记申请书) of map.slbh kept as its attachment: "0000", "2002" without it. */
    public String createCzBdcdjsqs(Map map) {
        String slbh = MapUtils.getString(map, "slbh");
        List<SqxxModel> sqxxList = applications(slbh);
        return keepForm("不动产登记申请书", sqxxList, slbh, wxblRoot(sqxxList, slbh), MapUtils.getString(map, "userGuid"));
    }

    /**
     * The bank details' download (downloadApplySqxxBankDetailZip's path): the files of the folder path under the bank
     * details' folder (exportApplySqxxBankDetail's), as path.zip; nothing for another folder.
     */
    public void createZip(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, String path) {
        File folder = new File(bankDetailFolder(), StringUtils.defaultString(path));
        if (StringUtils.isBlank(path) || !folder.isDirectory() || !folder.toPath().normalize().startsWith(bankDetailFolder().toPath().normalize())
                || folder.toPath().normalize().equals(bankDetailFolder().toPath().normalize())) {
            return;
        }
        File[] files = folder.listFiles();
        zipDownload(httpServletResponse, files == null ? new ArrayList<>() : java.util.Arrays.asList(files), folder.getName() + ".zip");
    }

    /** The attachments (files kept under the upload folder) of the application sqid as a zip, sqid.zip. */
    public void downloadAllFj(String isadmin, String sqid, String ywxtslbh, String sdqghid, String ghdw, String xmid, HttpServletResponse httpServletResponse, HttpServletRequest httpServletRequest) {
        List<File> files = new ArrayList<>();
        if (StringUtils.isNotBlank(sqid)) {
            Map map = new HashMap();
            map.put("sqid", sqid);
            for (Fjxx fjxx : fjService.getFjxxByMap(map)) {
                if (StringUtils.isNotBlank(fjxx.getFilepath())) {
                    files.add(new File(Constants.UPLOAD_PATH + File.separator + fjxx.getFilepath()));
                }
            }
        }
        zipDownload(httpServletResponse, files, StringUtils.defaultIfBlank(sqid, "fj") + ".zip");
    }

    private static File bankDetailFolder() {
        return new File(Constants.UPLOAD_PATH + File.separator + "fileCenter" + File.separator + "bankDetail");
    }

    /**
     * The bank's details (银行明细) of the application slbh kept in a folder of their own under the bank details' folder;
     * its name as path (which downloadApplySqxxBankDetailZip takes), empty without the application.
     */
    public HashMap exportApplySqxxBankDetail(HashMap<String, String> hashMap) {
        HashMap result = new HashMap();
        String slbh = MapUtils.getString(hashMap, "slbh");
        List<SqxxModel> sqxxList = applications(slbh);
        if (!sqxxList.isEmpty()) {
            String path = slbh + "_" + getBh();
            File file = new File(new File(bankDetailFolder(), path), slbh + "银行明细.pdf");
            try {
                java.nio.file.Files.createDirectories(file.getParentFile().toPath());
                java.nio.file.Files.write(file.toPath(), formPdf("银行明细", sqxxList, slbh));
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            result.put("path", path);
        }
        return result;
    }

    @org.springframework.beans.factory.annotation.Autowired
    cn.syvatec.estateplat.olcommon.service.dzzz.DzzzService dzzzService;

    /** The e-proof (不动产登记证明) of the e-licence zzbs as the e-licence system's PDF download (nothing where none is kept). */
    public void exportBdcdjzm(String zzbs, String bdcdjzmhjq, String xzqydm, HttpServletResponse httpServletResponse) {
        dzzzService.downLoadDzzzxxFileByZzbs(zzbs, httpServletResponse);
    }

    /** Chaoyang's registration form of the application slbh as a PDF download (nothing without the application). */
    public void exportCyBdcdjsqs(String slbh, String isDy, HttpServletResponse httpServletResponse) {
        List<SqxxModel> sqxxList = applications(slbh);
        if (!sqxxList.isEmpty()) {
            download(httpServletResponse, formPdf("不动产登记申请书", sqxxList, slbh), slbh + ".pdf", "application/pdf");
        }
    }

    public void exportGhht(String ywxtslbh, String htlx, String xmid, String ghdw, HttpServletResponse httpServletResponse, HttpServletRequest httpServletRequest) {
        throw refused("exportGhht");
    }

    /** Lianyungang's one-time acceptance form (一次性受理申请表) of the application slbh as a PDF download. */
    public void exportLygYcslsqb(String slbh, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
        List<SqxxModel> sqxxList = applications(slbh);
        if (!sqxxList.isEmpty()) {
            download(httpServletResponse, formPdf("一次性受理申请表", sqxxList, slbh), slbh + ".pdf", "application/pdf");
        }
    }

    public void exportPptzd(String cqzh, HttpServletResponse httpServletResponse) {
        throw refused("exportPptzd");
    }

    /** Suihua's online-signed contract (网签合同) of the application slbh as a PDF download. */
    public void exportShWqht(String slbh, String isDy, String isWx, HttpServletResponse httpServletResponse) {
        byte[] bytes = exportShWqhtXz(slbh, isDy, isWx, httpServletResponse);
        if (bytes != null) {
            download(httpServletResponse, bytes, slbh + ".pdf", "application/pdf");
        }
    }

    /** Suihua's online-signed contract (网签合同) of the application slbh; null without the application. */
    public byte[] exportShWqhtXz(String slbh, String isDy, String isWx, HttpServletResponse httpServletResponse) {
        List<SqxxModel> sqxxList = applications(slbh);
        return sqxxList.isEmpty() ? null : formPdf("网签合同", sqxxList, slbh);
    }

    /** The proof of no house (无房证明) of the person asked for, with the clerk jbr and unit cjdw (see houseRoot). */
    public ResponseEntity<byte[]> exportWfzm(RequestCqzxxDataEntity requestCqzxxDataEntity, HashMap<String, String> hashMap) {
        Map<String, Object> root = houseRoot(requestCqzxxDataEntity.getGxrmc(), requestCqzxxDataEntity.getGxrzjh(), null);
        root.putAll(hashMap);
        return pdfAttachment(printDocument("无房证明", root), "无房证明.pdf");
    }

    /** The inquiry records (询问笔录) of the application slbh for the holders of the kind qlrlx, with the clerk. */
    public ResponseEntity<byte[]> exportWxbl(HashMap<String, String> hashMap, User user) {
        String slbh = MapUtils.getString(hashMap, "slbh");
        Map<String, Object> root = wxblRoot(applications(slbh), slbh);
        root.putAll(hashMap);
        root.putAll(person(user));
        return pdfAttachment(printDocument("询问笔录", root), slbh + ".pdf");
    }

    /** Xuancheng's enterprise form of the application kept as its attachment by the user; code "0000". */
    public Map exportXcQySqs(SqxxModel sqxxModel, User user) {
        Map result = new HashMap();
        String slbh = sqxxModel.getSqxx() == null ? null : sqxxModel.getSqxx().getSlbh();
        List<SqxxModel> sqxxList = Collections.singletonList(sqxxModel);
        result.put("code", keepForm("不动产登记申请书", sqxxList, slbh, sqsRoot(sqxxList, slbh), user == null ? null : user.getUserGuid()));
        return result;
    }

    /** Xuancheng's enterprise inquiry records (the holders of the kind qlrlx) kept as the application's attachment. */
    public Map exportXcQyWxbl(SqxxModel sqxxModel, User user, String qlrlx) {
        Map result = new HashMap();
        String slbh = sqxxModel.getSqxx() == null ? null : sqxxModel.getSqxx().getSlbh();
        List<SqxxModel> sqxxList = Collections.singletonList(sqxxModel);
        Map<String, Object> root = wxblRoot(sqxxList, slbh);
        root.put("qlrlx", qlrlx);
        result.put("code", keepForm("询问笔录", sqxxList, slbh, root, user == null ? null : user.getUserGuid()));
        return result;
    }

    /** Chuzhou's registration form of the application slbh as a PDF download, or its first page as a PNG (isImg true). */
    public void getCzBdcdjsqs(String slbh, String isImg, HttpServletResponse httpServletResponse) {
        List<SqxxModel> sqxxList = applications(slbh);
        if (sqxxList.isEmpty()) {
            return;
        }
        byte[] bytes = printDocument("不动产登记申请书", wxblRoot(sqxxList, slbh));
        if (StringUtils.equals("true", isImg)) {
            download(httpServletResponse, cn.syvatec.estateplat.olcommon.util.PdfAndPngConvertUtil.pdfToPic(bytes, "png"), slbh + ".png", "image/png");
        } else {
            download(httpServletResponse, bytes, slbh + ".pdf", "application/pdf");
        }
    }

    /** Chuzhou's registration form's data of map.slbh: code "0000" and result (the data), "2002" without it. */
    public Map getCzBdcdjsqsMap(Map map) {
        String slbh = MapUtils.getString(map, "slbh");
        List<SqxxModel> sqxxList = applications(slbh);
        Map result = new HashMap();
        result.put("code", sqxxList.isEmpty() ? "2002" : "0000");
        result.put("result", sqxxList.isEmpty() ? new HashMap() : wxblRoot(sqxxList, slbh));
        return result;
    }

    /**
     * Yangzhou's list of the mortgaged property's data (yangzhou/dywqd.ftl): the application slbh's form data (sqsRoot)
     * with the proof's number bdcdjzmh and the mortgagee dyqr.
     */
    public Map getDywqdYzData(Map map) {
        String slbh = MapUtils.getString(map, "slbh");
        Map<String, Object> root = printable("抵押物清单", sqsRoot(applications(slbh), slbh));
        root.put("bdcdjzmh", StringUtils.defaultString(MapUtils.getString(map, "bdcdjzmh")));
        root.put("dyqr", StringUtils.defaultString(MapUtils.getString(map, "dyqr")));
        return root;
    }

    /** The e-signature's document of the application slbh, by type: wxbl the inquiry records, else the form. */
    private byte[] dzqmDocument(String slbh, String type, List<SqxxModel> sqxxList) {
        return StringUtils.equals("wxbl", type) ? printDocument("询问笔录", wxblRoot(sqxxList, slbh))
                : formPdf("不动产登记申请书", sqxxList, slbh);
    }

    /** The signed document (map.slbh, map.type) kept as the application's attachment (电子签名) by map.userGuid. */
    public void getDzqmPdf(Map map) {
        String slbh = MapUtils.getString(map, "slbh");
        List<SqxxModel> sqxxList = applications(slbh);
        for (SqxxModel sqxxModel : sqxxList) {
            if (sqxxModel.getSqxx() != null) {
                keepAttachment(sqxxModel.getSqxx().getSqid(), "电子签名", slbh + "_" + StringUtils.defaultString(MapUtils.getString(map, "type")) + ".pdf",
                        dzqmDocument(slbh, MapUtils.getString(map, "type"), sqxxList), MapUtils.getString(map, "userGuid"));
            }
        }
    }

    /** The document to sign (map.slbh, map.type) in Base64 as data, code "0000"; "2002" without the application. */
    public Map getDzqmPdfBefore(Map map) {
        String slbh = MapUtils.getString(map, "slbh");
        List<SqxxModel> sqxxList = applications(slbh);
        Map result = new HashMap();
        result.put("code", sqxxList.isEmpty() ? "2002" : "0000");
        if (!sqxxList.isEmpty()) {
            result.put("data", Base64.getEncoder().encodeToString(dzqmDocument(slbh, MapUtils.getString(map, "type"), sqxxList)));
        }
        return result;
    }

    /** The document to sign of the application slbh (by type) as a PDF download. */
    public void getDzqmPdfByteBefore(String slbh, String type, String zjh, String ismb, String isOwn, HttpServletResponse httpServletResponse) {
        List<SqxxModel> sqxxList = applications(slbh);
        if (!sqxxList.isEmpty()) {
            download(httpServletResponse, dzqmDocument(slbh, type, sqxxList), slbh + ".pdf", "application/pdf");
        }
    }

    /** Taizhou's registration book's proof (登记簿证明) print data: the record's values with the proof's number bh. */
    public OfficeDataToPrintXml getPdfTzDhcxXml(HashMap hashMap, String bh) {
        Map data = new HashMap(hashMap);
        data.put("bh", bh);
        return printXml(data);
    }

    /** Yancheng's proof of no house (无房证明) print data of the person map.userName, map.userZjh (see houseRoot). */
    public OfficeDataToPrintXml getPdfWfzmYcXml(Map map) {
        return printXml(houseRoot(MapUtils.getString(map, "userName"), MapUtils.getString(map, "userZjh"), null));
    }

    /** The bank's details (银行明细) of the application slbh; null without it. */
    public ResponseEntity<byte[]> getPfintBankDetail(HashMap<String, String> hashMap) {
        String slbh = MapUtils.getString(hashMap, "slbh");
        List<SqxxModel> sqxxList = applications(slbh);
        return sqxxList.isEmpty() ? null : pdfAttachment(formPdf("银行明细", sqxxList, slbh), slbh + ".pdf");
    }

    /** The mortgage's form (抵押权登记申请书) of the applications. */
    public ResponseEntity<byte[]> getPfintDy(List<SqxxModel> sqxxList, String slbh) {
        return pdfAttachment(getPfintDyBytes(sqxxList, slbh), slbh + ".pdf");
    }

    public byte[] getPfintDyBytes(List<SqxxModel> sqxxList, String slbh) {
        return formPdf("抵押权登记申请书", sqxxList, slbh);
    }

    /** The advance notice's form (预告登记申请书) of the applications. */
    public ResponseEntity<byte[]> getPfintYg(List<SqxxModel> sqxxList, String slbh) {
        return pdfAttachment(getPfintYgBytes(sqxxList, slbh), slbh + ".pdf");
    }

    public byte[] getPfintYgBytes(List<SqxxModel> sqxxList, String slbh) {
        return formPdf("预告登记申请书", sqxxList, slbh);
    }

    private static File sfdFolder() {
        return new File(System.getProperty("java.io.tmpdir"), "sfd");
    }

    /**
     * The fee slip (收费单) of the application map.slbh made as a PDF of its own name in the system's temp folder, for the
     * screen (投屏) to show: [{pdfName}], which pdfSfdDyExport answers; none without the application.
     */
    public List<Map> getPrintSfdDy(Map map) {
        String slbh = MapUtils.getString(map, "slbh");
        List<SqxxModel> sqxxList = applications(slbh);
        List<Map> result = new ArrayList<>();
        if (!sqxxList.isEmpty()) {
            String pdfName = PublicUtil.hex32() + ".pdf";
            try {
                java.nio.file.Files.createDirectories(sfdFolder().toPath());
                java.nio.file.Files.write(new File(sfdFolder(), pdfName).toPath(), formPdf("收费单", sqxxList, slbh));
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            Map pdf = new HashMap();
            pdf.put("pdfName", pdfName);
            result.add(pdf);
        }
        return result;
    }

    /** The proof of no house or of houses (Huai'an's) of the person asked for, with the unit's clerk orgMap. */
    public ResponseEntity<byte[]> haPdfDyWfzmExport(RequestCqzxxDataEntity requestCqzxxDataEntity, HashMap hashMap) {
        Map<String, Object> root = houseRoot(requestCqzxxDataEntity.getGxrmc(), requestCqzxxDataEntity.getGxrzjh(), null);
        root.putAll(hashMap);
        root.put("bdclx", StringUtils.defaultString(requestCqzxxDataEntity.getBdclx()));
        return pdfAttachment(printDocument("有房无房证明", root), "有房无房证明.pdf");
    }

    @org.springframework.beans.factory.annotation.Autowired
    @org.springframework.context.annotation.Lazy
    cn.syvatec.estateplat.olcommon.service.core.GxYyKtxxService gxYyKtxxService;

    /** The register's data (ktxxdjb.ftl) of the kept query map.id (gx_yy_ktxx): its values, its answer's; empty when none. */
    public Map<String, Object> ktxxDjbExport(HashMap hashMap) {
        String id = MapUtils.getString(hashMap, "id");
        Object ktxx = StringUtils.isBlank(id) ? null : gxYyKtxxService.selectGxYyKtxxById(id);
        return printable("登记簿", ktxx);
    }

    /** The application's materials (my bill's attachments: each item's files) as a zip, slbh.zip. */
    public void myBillFjDownload(String slbh, List<DictFj> fjDictList, HttpServletResponse httpServletResponse, HttpServletRequest httpServletRequest) {
        List<File> files = new ArrayList<>();
        List<File> copies = new ArrayList<>();
        for (DictFj dictFj : fjDictList) {
            for (cn.syvatec.estateplat.olcommon.entity.Combination.FjXmModule module : dictFj.getFjXmModuleList() == null
                    ? Collections.<cn.syvatec.estateplat.olcommon.entity.Combination.FjXmModule>emptyList() : dictFj.getFjXmModuleList()) {
                for (cn.syvatec.estateplat.register.common.entity.Fj fj : module.getFjList() == null
                        ? Collections.<cn.syvatec.estateplat.register.common.entity.Fj>emptyList() : module.getFjList()) {
                    if (StringUtils.isNotBlank(fj.getFilePath())) {
                        File file = new File(fj.getFilePath());
                        files.add(file.isAbsolute() ? file : new File(Constants.UPLOAD_PATH + File.separator + fj.getFilePath()));
                    } else if (StringUtils.isNotBlank(fj.getBase64Str())) {
                        // the registration's materials come with their content (FjclxxQueryServiceImpl), not a path
                        try {
                            File copy = new File(java.nio.file.Files.createTempDirectory("myBillFj").toFile(), StringUtils.defaultIfBlank(fj.getFjmc(), fj.getFjid()));
                            java.nio.file.Files.write(copy.toPath(), java.util.Base64.getMimeDecoder().decode(fj.getBase64Str()));
                            files.add(copy);
                            copies.add(copy);
                        } catch (IOException e) {
                            throw new java.io.UncheckedIOException(e);
                        }
                    }
                }
            }
        }
        try {
            zipDownload(httpServletResponse, files, slbh + ".zip");
        } finally {
            for (File copy : copies) {
                copy.delete();
                copy.getParentFile().delete();
            }
        }
    }

    /** The inquiry records' findings (询问结果) as text: each answer of the record, "question：answer", joined by "；". */
    public String organizeXwjfxgz(SqxxWxbl sqxxWxbl, String sqlx) {
        List<String> answers = new ArrayList<>();
        if (sqxxWxbl != null && PublicUtil.isJson(sqxxWxbl.getDmDa())) {
            for (Map.Entry<String, Object> answer : new java.util.TreeMap<>(JSONObject.parseObject(sqxxWxbl.getDmDa())).entrySet()) {
                answers.add(answer.getKey() + "：" + answer.getValue());
            }
        }
        return String.join("；", answers);
    }

    /** The bankruptcy's registration books: each archive record's book (see pdfDyDaExport) in one PDF. */
    public ResponseEntity<byte[]> pdfBankruptcyDjb(List<ResponseDaDataEntity> responseDaDataEntityList, User user, String xzqydm) {
        List<byte[]> books = new ArrayList<>();
        for (ResponseDaDataEntity responseDaDataEntity : responseDaDataEntityList) {
            books.add(registerBook(null, responseDaDataEntity, StringUtils.isNotBlank(responseDaDataEntity.getCxbh()) ? responseDaDataEntity.getCxbh() : getBh()));
        }
        return pdfAttachment(cn.syvatec.estateplat.reconstruction.olcommon.util.NewPdfExportUtil.getCombinePdf(books), "登记簿.pdf");
    }

    public Map pdfBbBdcdjsqsExport(RequestBdcdjSqsEntity requestBdcdjSqsEntity) {
        throw refused("pdfBbBdcdjsqsExport");
    }

    /** Jurong's registration book print data (mybdc-djb) of the person's unit bdcdyh (see houseRoot). */
    public OfficeDataToPrintXml pdfBdcDjbJyExport(String qlrmc, String qlrzjh, String bdcdyh) {
        Map<String, Object> root = houseRoot(qlrmc, qlrzjh, null);
        root.put("bdcdyh", bdcdyh);
        return printXml(root);
    }

    /** The approval form (不动产登记审批表) of the application map.slbh; null without it. */
    public byte[] pdfBdcdjSpbExportFromDj(Map map) {
        String slbh = MapUtils.getString(map, "slbh");
        List<SqxxModel> sqxxList = applications(slbh);
        return sqxxList.isEmpty() ? null : formPdf("不动产登记审批表", sqxxList, slbh);
    }

    /** The query's proof (查询证明) of the right proid for the person (qlrmc, qlrzjh) as a PDF download. */
    public void pdfCxzmExport(Map<String, String> map, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
        Map<String, Object> root = houseRoot(map.get("qlrmc"), map.get("qlrzjh"), null);
        root.put("proid", map.get("proid"));
        download(httpServletResponse, printDocument("查询证明", root), "查询证明.pdf", "application/pdf");
    }

    /** The archives' list (登记簿信息) of the kept query (its values, the clerk czrmc, ip). */
    public ResponseEntity<byte[]> pdfDjbxxListExport(Map map) {
        return pdfAttachment(printDocument("登记簿信息", map), "登记簿信息.pdf");
    }

    /** The registration's information (不动产登记信息) of the right as the registration system answers it, for the user. */
    public ResponseEntity<byte[]> pdfDjxxExport(ResponseCqzxxDataDetailEntity responseCqzxxDataDetailEntity, User user, String tomcatPath) throws java.io.UnsupportedEncodingException {
        Map<String, Object> root = printable("不动产登记信息", responseCqzxxDataDetailEntity);
        root.putAll(person(user));
        return pdfAttachment(render(root), "不动产登记信息.pdf");
    }

    public Map pdfDqBdcdjsqsExport(RequestBdcdjSqsEntity requestBdcdjSqsEntity) {
        throw refused("pdfDqBdcdjsqsExport");
    }

    /** The family members' houses (家庭成员房屋套次证明) of each person ({qlrmc, qlrzjh}) for the purpose sqyt. */
    public ResponseEntity<byte[]> pdfDyJtcyfwtcExport(Object obj, String sqyt, String ip, User user, List<HashMap<String, String>> qlrList) {
        List<Map> houses = new ArrayList<>();
        for (HashMap<String, String> qlr : qlrList == null ? Collections.<HashMap<String, String>>emptyList() : qlrList) {
            for (Map house : getFwqsxxData(qlr.get("qlrmc"), qlr.get("qlrzjh"), Constants.register_dwdm)) {
                houses.add(house);
            }
        }
        Map<String, Object> root = person(user);
        root.put("sqyt", sqyt);
        root.put("ip", ip);
        root.put("fwList", houses);
        root.put("fwts", houses.size());
        root.put("cxbh", getBh());
        return pdfAttachment(printDocument("家庭成员房屋套次证明", root), "家庭成员房屋套次证明.pdf");
    }

    /** The family members' houses of the holders of the application slbh (see the other form). */
    public ResponseEntity<byte[]> pdfDyJtcyfwtcExport(String slbh, String sqyt, String ip, User user, Object obj, boolean value) {
        List<HashMap<String, String>> people = new ArrayList<>();
        for (SqxxModel sqxxModel : applications(slbh)) {
            for (cn.syvatec.estateplat.register.common.entity.Qlr qlr : sqxxModel.getQlrList() == null
                    ? Collections.<cn.syvatec.estateplat.register.common.entity.Qlr>emptyList() : sqxxModel.getQlrList()) {
                HashMap<String, String> person = new HashMap<>();
                person.put("qlrmc", qlr.getQlrmc());
                person.put("qlrzjh", qlr.getQlrzjh());
                people.add(person);
            }
        }
        return pdfDyJtcyfwtcExport(obj, sqyt, ip, user, people);
    }

    /** The proof of no house (无房证明) of the person for the purpose sqyt (see houseRoot). */
    public ResponseEntity<byte[]> pdfDyWfzmExport(String sqyt, String userName, String userZjhm) {
        Map<String, Object> root = houseRoot(userName, userZjhm, null);
        root.put("sqyt", StringUtils.defaultString(sqyt));
        return pdfAttachment(printDocument("无房证明", root), "无房证明.pdf");
    }

    /** The proof of no house (无房证明) of the person in the region qydm. */
    public ResponseEntity<byte[]> pdfDyWfzmScExport(String gxrmc, String gxrzjh, String qydm) {
        return houseProof("无房证明", gxrmc, gxrzjh, qydm);
    }

    /** The proof of houses (有房证明) of the person in the region qydm. */
    public ResponseEntity<byte[]> pdfDyYfzmExport(String gxrmc, String gxrzjh, String qydm) {
        return houseProof("有房证明", gxrmc, gxrzjh, qydm);
    }

    /** Bengbu's proof of houses (有房证明) of the person with the registration records given. */
    public byte[] pdfDyYfzmExportBb(String str1, String qlrmc, String qlrzjh, List<ResponseDjbxxDataEntity> responseDjbxxDataEntityList) {
        Map<String, Object> root = printable("有房证明", Collections.singletonMap("djbxx", responseDjbxxDataEntityList == null ? new ArrayList<>() : responseDjbxxDataEntityList));
        root.put("qlrmc", qlrmc);
        root.put("qlrzjh", qlrzjh);
        root.put("jl", responseDjbxxDataEntityList == null || responseDjbxxDataEntityList.isEmpty() ? "无房" : "有房");
        return render(root);
    }

    /** The mortgage contract (抵押合同) of the application slbh; null without it. */
    public ResponseEntity<byte[]> pdfDyhtExport(String slbh) {
        List<SqxxModel> sqxxList = applications(slbh);
        return sqxxList.isEmpty() ? null : pdfAttachment(formPdf("抵押合同", sqxxList, slbh), slbh + ".pdf");
    }

    /** The houses (房屋信息) of the person qlrmc, qlrzjh for the clerk jbr (see houseRoot). */
    public ResponseEntity<byte[]> pdfFwExport(String qlrzjh, String qlrmc, String jbr) {
        Map<String, Object> root = houseRoot(qlrmc, qlrzjh, null);
        root.put("jbr", jbr);
        return pdfAttachment(printDocument("房屋信息", root), "房屋信息.pdf");
    }

    /** The houses (房屋信息) of the ID number for the clerk jbr, with the count that the caller gives (fwsl). */
    public ResponseEntity<byte[]> pdfFwxxExport(String qlrzjh, String jbr, String fwsl) {
        Map<String, Object> root = new HashMap<>();
        root.put("qlrzjh", qlrzjh);
        root.put("jbr", jbr);
        root.put("fwsl", fwsl);
        root.put("cxbh", getBh());
        return pdfAttachment(printDocument("房屋信息", root), "房屋信息.pdf");
    }

    /** Lianyungang's proof of no house (无房证明) of the person in the region qydm (its name qymc). */
    public ResponseEntity<byte[]> pdfLygWfzmExport(String qydm, String xzqymc, String userName, String userZjhm) {
        Map<String, Object> root = houseRoot(userName, userZjhm, qydm);
        root.put("xzqymc", StringUtils.defaultString(xzqymc));
        return pdfAttachment(printDocument("无房证明", root), "无房证明.pdf");
    }

    public ResponseEntity<byte[]> pdfNOClfzySqsExport(List<SqxxModel> list) {
        return pdfAttachment(formPdf("存量房转移登记申请书", list, slbhOf(list)), slbhOf(list) + ".pdf");
    }

    public ResponseEntity<byte[]> pdfNOPldyDyhtExport(List<SqxxModel> list) {
        return pdfAttachment(formPdf("抵押合同", list, slbhOf(list)), slbhOf(list) + ".pdf");
    }

    public ResponseEntity<byte[]> pdfNOPldySqsExport(List<SqxxModel> list) {
        return pdfAttachment(formPdf("抵押权登记申请书", list, slbhOf(list)), slbhOf(list) + ".pdf");
    }

    public ResponseEntity<byte[]> pdfNOWxblExport(List<SqxxModel> list) {
        return pdfAttachment(printDocument("询问笔录", wxblRoot(list, slbhOf(list))), slbhOf(list) + ".pdf");
    }

    /** The receipt (收件单) of the application slbh (with the business system's number) as a PDF download. */
    public void pdfSJDExport(String slbh, String ywxtslbh, HttpServletResponse httpServletResponse, HttpServletRequest httpServletRequest) {
        Map<String, Object> root = sjdRoot(slbh);
        root.put("ywxtslbh", StringUtils.defaultString(ywxtslbh));
        download(httpServletResponse, render(root), slbh + ".pdf", "application/pdf");
    }

    /** The fee slip getPrintSfdDy made (map.pdfName, a name of its folder alone); null when none is there. */
    public ResponseEntity<byte[]> pdfSfdDyExport(Map map) {
        File file = new File(sfdFolder(), new File(MapUtils.getString(map, "pdfName", "")).getName());
        try {
            return file.isFile() ? pdfAttachment(java.nio.file.Files.readAllBytes(file.toPath()), file.getName()) : null;
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Suihua's proof of no house (无房证明) of the person (see houseRoot). */
    public ResponseEntity<byte[]> pdfShWfzmExport(String userName, String userZjhm) {
        return houseProof("无房证明", userName, userZjhm, null);
    }

    /** The proof of houses (有房无房证明) of the housing query's answer. */
    public ResponseEntity<byte[]> pdfYfwfExport(RequestFwzmxDataEntity requestFwzmxDataEntity, ResponseFwzmxxEntity responseFwzmxxEntity, String tomcatPath) {
        return pdfAttachment(yfwfPdf("有房无房证明", requestFwzmxDataEntity, responseFwzmxxEntity, null), "有房无房证明.pdf");
    }

    /** Lianyungang's proof of houses of the housing query's answer, for the user. */
    public ResponseEntity<byte[]> pdfYfwfExportLyg(RequestFwzmxDataEntity requestFwzmxDataEntity, ResponseFwzmxxEntity responseFwzmxxEntity, User user, String isXz) {
        return pdfAttachment(yfwfPdf("有房无房证明", requestFwzmxDataEntity, responseFwzmxxEntity, person(user)), "有房无房证明.pdf");
    }

    /** Taixing's proof of houses of the housing query's answer. */
    public ResponseEntity<byte[]> pdfYfwfTxExport(RequestFwzmxDataEntity requestFwzmxDataEntity, ResponseFwzmxxEntity responseFwzmxxEntity, String tomcatPath) {
        return pdfYfwfExport(requestFwzmxDataEntity, responseFwzmxxEntity, tomcatPath);
    }

    /** Taizhou's proof of the family's houses (家庭住房) of the answer for the people qlrs, the purpose goal and region. */
    public ResponseEntity<byte[]> pdfYfwfTzExport(ResponseTzJtzfDataEntity responseTzJtzfDataEntity, List<Map> qlrs, String goal, String region, String tomcatPath) {
        Map<String, Object> root = printable("家庭住房证明", responseTzJtzfDataEntity);
        root.putAll(printable("家庭住房证明", Collections.singletonMap("qlrs", qlrs == null ? new ArrayList<>() : qlrs)));
        root.put("goal", StringUtils.defaultString(goal));
        root.put("region", StringUtils.defaultString(region));
        return pdfAttachment(render(root), "家庭住房证明.pdf");
    }

    /** Lianyungang's housing query (住房查询) of the holders of the application slbh, for the user. */
    public ResponseEntity<byte[]> pdfZfcxExportLyg(String slbh, User user, String isXz) {
        List<Map> houses = new ArrayList<>();
        List<SqxxModel> sqxxList = applications(slbh);
        for (SqxxModel sqxxModel : sqxxList) {
            for (cn.syvatec.estateplat.register.common.entity.Qlr qlr : sqxxModel.getQlrList() == null
                    ? Collections.<cn.syvatec.estateplat.register.common.entity.Qlr>emptyList() : sqxxModel.getQlrList()) {
                houses.addAll(getFwqsxxData(qlr.getQlrmc(), qlr.getQlrzjh(), Constants.register_dwdm));
            }
        }
        Map<String, Object> root = new HashMap<>(sqsRoot(sqxxList, slbh));
        root.putAll(person(user));
        root.put("fwList", houses);
        root.put("fwsl", houses.size());
        return pdfAttachment(printDocument("住房查询结果", root), slbh + ".pdf");
    }

    /** Jurong's proof of the registration (不动产证明) print data of the person (see houseRoot). */
    public OfficeDataToPrintXml pdfbdczmJyExport(String qlrmc, String qlrzjh) {
        return printXml(houseRoot(qlrmc, qlrzjh, null));
    }

    /** Jurong's proof of houses (有房无房查询证明) print data of the person (see houseRoot). */
    public OfficeDataToPrintXml pdfyfwfJyExport(String qlrmc, String qlrzjh) {
        return printXml(houseRoot(qlrmc, qlrzjh, null));
    }

    /** Daqing's property information (产权信息) of the person: the houses (see houseRoot). */
    public byte[] printDqZjCqxx(String qlrmc, String qlrzjh) {
        return printDocument("产权信息", houseRoot(qlrmc, qlrzjh, null));
    }

    /** Inner Mongolia's proof of no house (无房证明) for the purpose cxmd, region qxdm; null when the person has houses. */
    public byte[] printNmgWfzm(String qlrmc, String qlrzjh, String cxmd, String qxdm, User user) {
        Map<String, Object> root = houseRoot(qlrmc, qlrzjh, qxdm);
        if (!((List) root.get("fwList")).isEmpty()) {
            return null;
        }
        root.put("cxmd", StringUtils.defaultString(cxmd));
        root.putAll(person(user));
        return printDocument("无房证明", root);
    }

    /** Inner Mongolia's proof of houses (dylx yf: of the certificate cqzh) or of no house, for the user. */
    public byte[] printNmgYfWf(RequestCqzxxDataEntity requestCqzxxDataEntity, User user, String dylx) {
        Map<String, Object> root = houseRoot(requestCqzxxDataEntity.getGxrmc(), requestCqzxxDataEntity.getGxrzjh(), null);
        root.put("cqzh", StringUtils.defaultString(requestCqzxxDataEntity.getCqzh()));
        root.putAll(person(user));
        return printDocument(StringUtils.equals("yf", dylx) ? "有房证明" : "无房证明", root);
    }

    /** Another query's result (其他查询结果: the unit bdcdyh, certificate cqzh, place zl, region qydm) as a PDF download. */
    public void printOtherQueryResult(String bdcdyh, String cqzh, String zl, String qydm, User user, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
        Map<String, Object> root = person(user);
        root.put("bdcdyh", StringUtils.defaultString(bdcdyh));
        root.put("cqzh", StringUtils.defaultString(cqzh));
        root.put("zl", StringUtils.defaultString(zl));
        root.put("qydm", StringUtils.defaultString(qydm));
        root.put("cxbh", getBh());
        download(httpServletResponse, printDocument("查询结果", root), "查询结果.pdf", "application/pdf");
    }

    /** The face check's result (人脸识别认证结果): its score and the pictures given, as a PDF. */
    public ResponseEntity<byte[]> printRzresult(String backImagePng, String frontImagePng, String faceImagePng, String score, HttpServletRequest httpServletRequest) {
        Map<String, Object> root = new HashMap<>();
        root.put("score", StringUtils.defaultString(score));
        root.put("backImage", StringUtils.isBlank(backImagePng) ? "无" : "有");
        root.put("frontImage", StringUtils.isBlank(frontImagePng) ? "无" : "有");
        root.put("faceImage", StringUtils.isBlank(faceImagePng) ? "无" : "有");
        root.put("rq", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        return pdfAttachment(printDocument("人脸识别认证结果", root), "rzresult.pdf");
    }

    /** The face check's result as the print's data: the values given with today's date rq. */
    public Map printRzresultMap(Map map) {
        Map result = new HashMap(map);
        result.put("rq", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        return result;
    }

    /** Taizhou's registration information query's result (不动产登记信息查询结果): the rows found. */
    public byte[] printTzDhcx(HashMap hashMap, HttpServletRequest httpServletRequest, boolean value) {
        Object rows = hashMap == null ? null : hashMap.get("rows");
        return printDocument("不动产登记信息查询结果", Collections.singletonMap("rows", rows instanceof List ? rows : new ArrayList<>()));
    }

    @org.springframework.beans.factory.annotation.Autowired
    @org.springframework.context.annotation.Lazy
    cn.syvatec.estateplat.olcommon.service.business.GxYyRzService gxYyRzService;

    @org.springframework.beans.factory.annotation.Autowired
    @org.springframework.context.annotation.Lazy
    LoginModelServiceImpl loginModelService;

    /** The log of a download of the information use's result (信息利用查询结果下载) by the signed-in user in the region. */
    public void saveLogInfoPrintHa(String xzqydm) {
        User user = loginModelService.getSessionFromRedis();
        cn.syvatec.estateplat.register.common.entity.GxYyRz gxYyRz = new cn.syvatec.estateplat.register.common.entity.GxYyRz();
        gxYyRz.setRzid(com.alnerex.common.util.UUIDGenerator.generate());
        gxYyRz.setCzlxmc("信息利用查询结果下载");
        gxYyRz.setCznr("信息利用查询结果下载");
        gxYyRz.setCzsj(new Date());
        gxYyRz.setCzrid(user == null ? null : user.getUserGuid());
        gxYyRz.setCzrmc(user == null ? null : user.getUserName());
        gxYyRz.setXzqdm(StringUtils.defaultIfBlank(xzqydm, Constants.register_dwdm));
        gxYyRzService.saveLog(gxYyRz);
    }

    /**
     * The receipt's data (收件单): the application's form data (sqsRoot) as text, its materials (the attachments' items:
     * name fjlxmc, copies clfs, pages clys) as the table clList, today's date also as date.
     */
    private Map<String, Object> sjdRoot(String slbh) {
        Map<String, Object> root = printable("收件单", sqsRoot(applications(slbh), slbh));
        List<Fjxm> fjxms = StringUtils.isBlank(slbh) ? null : fjService.getFjxmBySlbh(slbh);
        root.put("clList", rows(fjxms == null ? new ArrayList<>() : (List) JSON.toJSON(fjxms)));
        root.put("date", root.get("day"));
        return root;
    }

    /** The receipt's data (sjdPrint.ftl, lyg/lygSjd.ftl) of the application map.slbh: see sjdRoot. */
    public Map<String, Object> sjdExport(HashMap hashMap, HttpServletRequest httpServletRequest) {
        return sjdRoot(MapUtils.getString(hashMap, "slbh"));
    }

    /** The receipt's data (sjdHh.ftl, ...) of the application map.slbh: see sjdRoot, with sfdy where given. */
    public Map sjdHhExport(Map map, HttpServletRequest httpServletRequest) {
        Map<String, Object> root = sjdRoot(MapUtils.getString(map, "slbh"));
        if (map.get("sfdy") != null) {
            root.put("sfdy", String.valueOf(map.get("sfdy")));
        }
        return root;
    }

    /** The accepted application's receipt's data (sjdSL.ftl) of map.slbh: see sjdRoot. */
    public Map<String, Object> sjdSLExport(HashMap<String, Object> hashMap, HttpServletRequest httpServletRequest) {
        return sjdRoot(MapUtils.getString(hashMap, "slbh"));
    }

    /** The homestead's receipt's data (sjd.ftl) of map.slbh: see sjdRoot. */
    public Map<String, Object> wwZjdSjdExport(HashMap hashMap) {
        return sjdRoot(MapUtils.getString(hashMap, "slbh"));
    }

    /** The homestead's inquiry records' data (xwbl.ftl) of map.slbh: see wxblRoot. */
    public Map<String, Object> wwZjdXwblExport(HashMap hashMap) {
        String slbh = MapUtils.getString(hashMap, "slbh");
        return printable("询问笔录", wxblRoot(applications(slbh), slbh));
    }

    /** Inner Mongolia's proof of houses of the housing query's answer, of the kind wjlx. */
    public ResponseEntity<byte[]> yfwfExportForNeiMeng(RequestFwzmxDataEntity requestFwzmxDataEntity, ResponseFwzmxxEntity responseFwzmxxEntity, String tomcatPath, String wjlx) {
        return pdfAttachment(yfwfPdf("有房无房证明", requestFwzmxDataEntity, responseFwzmxxEntity, Collections.singletonMap("wjlx", StringUtils.defaultString(wjlx))), "有房无房证明.pdf");
    }

    /** Inner Mongolia's proof of houses of the housing query's answer (to show). */
    public byte[] yfwfExportForNeiMengCk(RequestFwzmxDataEntity requestFwzmxDataEntity, ResponseFwzmxxEntity responseFwzmxxEntity, String tomcatPath) {
        return yfwfPdf("有房无房证明", requestFwzmxDataEntity, responseFwzmxxEntity, null);
    }
}
