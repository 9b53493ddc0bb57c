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
                                          Map paramMap, boolean value, User user, String str1, String str2) {
        String cxbh = StringUtils.isNotBlank(responseDaDataEntity.getCxbh()) ? responseDaDataEntity.getCxbh() : getBh();
        byte[] bytes = registerBook(realPath, responseDaDataEntity, cxbh);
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

    private static UnsupportedOperationException refused(String member) {
        return new UnsupportedOperationException(member + ": the document's template and data are told nowhere in the checkout");
    }

    public void createBzClfMmht(Map map) {
        throw refused("createBzClfMmht");
    }

    public void createBzDySqs(String str) {
        throw refused("createBzDySqs");
    }

    public void createBzDyht(String str) {
        throw refused("createBzDyht");
    }

    public String createBzSqPdf(Map map) {
        throw refused("createBzSqPdf");
    }

    public String createCzBdcdjsqs(Map map) {
        throw refused("createCzBdcdjsqs");
    }

    public void createZip(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, String str) {
        throw refused("createZip");
    }

    public void downloadAllFj(String str1, String str2, String str3, String str4, String str5, String str6, HttpServletResponse httpServletResponse, HttpServletRequest httpServletRequest) {
        throw refused("downloadAllFj");
    }

    public HashMap exportApplySqxxBankDetail(HashMap<String, String> hashMap) {
        throw refused("exportApplySqxxBankDetail");
    }

    public void exportBdcdjzm(String str1, String str2, String str3, HttpServletResponse httpServletResponse) {
        throw refused("exportBdcdjzm");
    }

    public void exportCyBdcdjsqs(String str1, String str2, HttpServletResponse httpServletResponse) {
        throw refused("exportCyBdcdjsqs");
    }

    public void exportGhht(String str1, String str2, String str3, String str4, HttpServletResponse httpServletResponse, HttpServletRequest httpServletRequest) {
        throw refused("exportGhht");
    }

    public void exportLygYcslsqb(String str, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
        throw refused("exportLygYcslsqb");
    }

    public void exportPptzd(String str, HttpServletResponse httpServletResponse) {
        throw refused("exportPptzd");
    }

    public void exportShWqht(String str1, String str2, String str3, HttpServletResponse httpServletResponse) {
        throw refused("exportShWqht");
    }

    public byte[] exportShWqhtXz(String str1, String str2, String str3, HttpServletResponse httpServletResponse) {
        throw refused("exportShWqhtXz");
    }

    public ResponseEntity<byte[]> exportWfzm(RequestCqzxxDataEntity requestCqzxxDataEntity, HashMap<String, String> hashMap) {
        throw refused("exportWfzm");
    }

    public ResponseEntity<byte[]> exportWxbl(HashMap<String, String> hashMap, User user) {
        throw refused("exportWxbl");
    }

    public Map exportXcQySqs(SqxxModel sqxxModel, User user) {
        throw refused("exportXcQySqs");
    }

    public Map exportXcQyWxbl(SqxxModel sqxxModel, User user, String str) {
        throw refused("exportXcQyWxbl");
    }

    public void getCzBdcdjsqs(String str1, String str2, HttpServletResponse httpServletResponse) {
        throw refused("getCzBdcdjsqs");
    }

    public Map getCzBdcdjsqsMap(Map map) {
        throw refused("getCzBdcdjsqsMap");
    }

    public Map getDywqdYzData(Map map) {
        throw refused("getDywqdYzData");
    }

    public void getDzqmPdf(Map map) {
        throw refused("getDzqmPdf");
    }

    public Map getDzqmPdfBefore(Map map) {
        throw refused("getDzqmPdfBefore");
    }

    public void getDzqmPdfByteBefore(String str1, String str2, String str3, String str4, String str5, HttpServletResponse httpServletResponse) {
        throw refused("getDzqmPdfByteBefore");
    }

    public OfficeDataToPrintXml getPdfTzDhcxXml(HashMap hashMap, String str) {
        throw refused("getPdfTzDhcxXml");
    }

    public OfficeDataToPrintXml getPdfWfzmYcXml(Map map) {
        throw refused("getPdfWfzmYcXml");
    }

    public ResponseEntity<byte[]> getPfintBankDetail(HashMap<String, String> hashMap) {
        throw refused("getPfintBankDetail");
    }

    public ResponseEntity<byte[]> getPfintDy(List<SqxxModel> list, String str) {
        throw refused("getPfintDy");
    }

    public byte[] getPfintDyBytes(List<SqxxModel> list, String str) {
        throw refused("getPfintDyBytes");
    }

    public ResponseEntity<byte[]> getPfintYg(List<SqxxModel> list, String str) {
        throw refused("getPfintYg");
    }

    public byte[] getPfintYgBytes(List<SqxxModel> list, String str) {
        throw refused("getPfintYgBytes");
    }

    public List<Map> getPrintSfdDy(Map map) {
        throw refused("getPrintSfdDy");
    }

    public ResponseEntity<byte[]> haPdfDyWfzmExport(RequestCqzxxDataEntity requestCqzxxDataEntity, HashMap hashMap) {
        throw refused("haPdfDyWfzmExport");
    }

    public Map<String, Object> ktxxDjbExport(HashMap hashMap) {
        throw refused("ktxxDjbExport");
    }

    public void myBillFjDownload(String str, List<DictFj> list, HttpServletResponse httpServletResponse, HttpServletRequest httpServletRequest) {
        throw refused("myBillFjDownload");
    }

    public String organizeXwjfxgz(SqxxWxbl sqxxWxbl, String str) {
        throw refused("organizeXwjfxgz");
    }

    public ResponseEntity<byte[]> pdfBankruptcyDjb(List<ResponseDaDataEntity> list, User user, String str) {
        throw refused("pdfBankruptcyDjb");
    }

    public Map pdfBbBdcdjsqsExport(RequestBdcdjSqsEntity requestBdcdjSqsEntity) {
        throw refused("pdfBbBdcdjsqsExport");
    }

    public OfficeDataToPrintXml pdfBdcDjbJyExport(String str1, String str2, String str3) {
        throw refused("pdfBdcDjbJyExport");
    }

    public byte[] pdfBdcdjSpbExportFromDj(Map map) {
        throw refused("pdfBdcdjSpbExportFromDj");
    }

    public void pdfCxzmExport(Map<String, String> map, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
        throw refused("pdfCxzmExport");
    }

    public ResponseEntity<byte[]> pdfDjbxxListExport(Map map) {
        throw refused("pdfDjbxxListExport");
    }

    public ResponseEntity<byte[]> pdfDjxxExport(ResponseCqzxxDataDetailEntity responseCqzxxDataDetailEntity, User user, String str) throws java.io.UnsupportedEncodingException {
        throw refused("pdfDjxxExport");
    }

    public Map pdfDqBdcdjsqsExport(RequestBdcdjSqsEntity requestBdcdjSqsEntity) {
        throw refused("pdfDqBdcdjsqsExport");
    }

    public ResponseEntity<byte[]> pdfDyJtcyfwtcExport(Object obj, String str1, String str2, User user, List<HashMap<String, String>> list) {
        throw refused("pdfDyJtcyfwtcExport");
    }

    public ResponseEntity<byte[]> pdfDyJtcyfwtcExport(String str1, String str2, String str3, User user, Object obj, boolean value) {
        throw refused("pdfDyJtcyfwtcExport");
    }

    public ResponseEntity<byte[]> pdfDyWfzmExport(String str1, String str2, String str3) {
        throw refused("pdfDyWfzmExport");
    }

    public ResponseEntity<byte[]> pdfDyWfzmScExport(String str1, String str2, String str3) {
        throw refused("pdfDyWfzmScExport");
    }

    public ResponseEntity<byte[]> pdfDyYfzmExport(String str1, String str2, String str3) {
        throw refused("pdfDyYfzmExport");
    }

    public byte[] pdfDyYfzmExportBb(String str1, String str2, String str3, List<ResponseDjbxxDataEntity> list) {
        throw refused("pdfDyYfzmExportBb");
    }

    public ResponseEntity<byte[]> pdfDyhtExport(String str) {
        throw refused("pdfDyhtExport");
    }

    public ResponseEntity<byte[]> pdfFwExport(String str1, String str2, String str3) {
        throw refused("pdfFwExport");
    }

    public ResponseEntity<byte[]> pdfFwxxExport(String str1, String str2, String str3) {
        throw refused("pdfFwxxExport");
    }

    public ResponseEntity<byte[]> pdfLygWfzmExport(String str1, String str2, String str3, String str4) {
        throw refused("pdfLygWfzmExport");
    }

    public ResponseEntity<byte[]> pdfNOClfzySqsExport(List<SqxxModel> list) {
        throw refused("pdfNOClfzySqsExport");
    }

    public ResponseEntity<byte[]> pdfNOPldyDyhtExport(List<SqxxModel> list) {
        throw refused("pdfNOPldyDyhtExport");
    }

    public ResponseEntity<byte[]> pdfNOPldySqsExport(List<SqxxModel> list) {
        throw refused("pdfNOPldySqsExport");
    }

    public ResponseEntity<byte[]> pdfNOWxblExport(List<SqxxModel> list) {
        throw refused("pdfNOWxblExport");
    }

    public void pdfSJDExport(String str1, String str2, HttpServletResponse httpServletResponse, HttpServletRequest httpServletRequest) {
        throw refused("pdfSJDExport");
    }

    public ResponseEntity<byte[]> pdfSfdDyExport(Map map) {
        throw refused("pdfSfdDyExport");
    }

    public ResponseEntity<byte[]> pdfShWfzmExport(String str1, String str2) {
        throw refused("pdfShWfzmExport");
    }

    public ResponseEntity<byte[]> pdfYfwfExport(RequestFwzmxDataEntity requestFwzmxDataEntity, ResponseFwzmxxEntity responseFwzmxxEntity, String str) {
        throw refused("pdfYfwfExport");
    }

    public ResponseEntity<byte[]> pdfYfwfExportLyg(RequestFwzmxDataEntity requestFwzmxDataEntity, ResponseFwzmxxEntity responseFwzmxxEntity, User user, String str) {
        throw refused("pdfYfwfExportLyg");
    }

    public ResponseEntity<byte[]> pdfYfwfTxExport(RequestFwzmxDataEntity requestFwzmxDataEntity, ResponseFwzmxxEntity responseFwzmxxEntity, String str) {
        throw refused("pdfYfwfTxExport");
    }

    public ResponseEntity<byte[]> pdfYfwfTzExport(ResponseTzJtzfDataEntity responseTzJtzfDataEntity, List<Map> list, String str1, String str2, String str3) {
        throw refused("pdfYfwfTzExport");
    }

    public ResponseEntity<byte[]> pdfZfcxExportLyg(String str1, User user, String str2) {
        throw refused("pdfZfcxExportLyg");
    }

    public OfficeDataToPrintXml pdfbdczmJyExport(String str1, String str2) {
        throw refused("pdfbdczmJyExport");
    }

    public OfficeDataToPrintXml pdfyfwfJyExport(String str1, String str2) {
        throw refused("pdfyfwfJyExport");
    }

    public byte[] printDqZjCqxx(String str1, String str2) {
        throw refused("printDqZjCqxx");
    }

    public byte[] printNmgWfzm(String str1, String str2, String str3, String str4, User user) {
        throw refused("printNmgWfzm");
    }

    public byte[] printNmgYfWf(RequestCqzxxDataEntity requestCqzxxDataEntity, User user, String str) {
        throw refused("printNmgYfWf");
    }

    public void printOtherQueryResult(String str1, String str2, String str3, String str4, User user, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
        throw refused("printOtherQueryResult");
    }

    public ResponseEntity<byte[]> printRzresult(String str1, String str2, String str3, String str4, HttpServletRequest httpServletRequest) {
        throw refused("printRzresult");
    }

    public Map printRzresultMap(Map map) {
        throw refused("printRzresultMap");
    }

    public byte[] printTzDhcx(HashMap hashMap, HttpServletRequest httpServletRequest, boolean value) {
        throw refused("printTzDhcx");
    }

    public void saveLogInfoPrintHa(String str) {
        throw refused("saveLogInfoPrintHa");
    }

    public Map<String, Object> sjdExport(HashMap hashMap, HttpServletRequest httpServletRequest) {
        throw refused("sjdExport");
    }

    public Map sjdHhExport(Map map, HttpServletRequest httpServletRequest) {
        throw refused("sjdHhExport");
    }

    public Map<String, Object> sjdSLExport(HashMap<String, Object> hashMap, HttpServletRequest httpServletRequest) {
        throw refused("sjdSLExport");
    }

    public Map<String, Object> wwZjdSjdExport(HashMap hashMap) {
        throw refused("wwZjdSjdExport");
    }

    public Map<String, Object> wwZjdXwblExport(HashMap hashMap) {
        throw refused("wwZjdXwblExport");
    }

    public ResponseEntity<byte[]> yfwfExportForNeiMeng(RequestFwzmxDataEntity requestFwzmxDataEntity, ResponseFwzmxxEntity responseFwzmxxEntity, String str1, String str2) {
        throw refused("yfwfExportForNeiMeng");
    }

    public byte[] yfwfExportForNeiMengCk(RequestFwzmxDataEntity requestFwzmxDataEntity, ResponseFwzmxxEntity responseFwzmxxEntity, String str) {
        throw refused("yfwfExportForNeiMengCk");
    }
}
