/*
 * Builds the application form PDF for the slbh on a push, merges a second PDF after it and streams
 * the result to the HTTP response. doWork loads the application models and has getPdfSqsXml
 * flatten them into keyed print data, using todata, createQlr, deleteSame and zdzfcHH. It then
 * saves that data through PdfExportUtils and calls downWjxx with the configured template and
 * export address. It reads the rendered file back from disk, and getCombinePdf appends the pages
 * of the second document. Print keys are property names with a prefix added, so renaming an entity
 * property changes the keys the template receives.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.bz;

import cn.biceng.util.FileUtil;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyDiyixx;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyLcdyPz;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfExportUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean that holds only injected collaborators; all per-request state lives in locals and in
 * the lists passed between methods.
 */
@Service
public class PushBzSqsPdfServiceImpl {
    public static final Logger logger = LoggerFactory.getLogger(PushBzSqsPdfServiceImpl.class);

    @Autowired
    ApplyModelService applyModelService;
    /**
     * Renders the second PDF, whose pages getCombinePdf appends after the application form's
     * pages.
     */
    @Autowired
    PushBzSqsWxblV2PdfServiceImpl pushBzSqsWxblV2PdfService;
    /**
     * Supplies the template configuration looked up under key bzsqs; the mbdz of the first
     * matching row becomes the template name.
     */
    @Autowired
    PdfExportService pdfExportService;
    /**
     * Resolves, per region code, the address that PdfExportUtils.downWjxx is given.
     */
    @Autowired
    JkglModelService jkglModelService;
    /**
     * Looked up once per application to read its sfdy flag, which decides how persons are split
     * into roles.
     */
    @Autowired
    SqlxService sqlxService;

    /**
     * Every path returns null, so the result reaches the caller only through the response stream.
     * If the rendered form file is missing, empty or unreadable, or any step throws, nothing is
     * written and the error is logged.
     */
    public Map<String, Object> doWork(Push push, HttpServletResponse response) {
        String code = "0000";
        Map<String, Object> returnMap = new HashMap<>();
        String xzqydm = Constants.register_dwdm;
        String slbh = push.getSlbh();
        String sqlx = "";
        List<SqxxModel> sqxxModelList = new ArrayList<>();
        OfficeDataToPrintXml officeDataToPrintXml = null;
        // A blank slbh leaves the model list empty, so officeDataToPrintXml stays null and is
        // passed to saveOfficeDataToPrintXml as null.
        if (StringUtils.isNotBlank(slbh)) {
            sqxxModelList = applyModelService.getSqxxModelBySlbh(slbh);
        }

        if (CollectionUtils.isNotEmpty(sqxxModelList)) {
            sqlx = sqxxModelList.get(0).getSqxx().getSqlx();
            officeDataToPrintXml = getPdfSqsXml(sqxxModelList);
        }
        Map wordMap = new HashMap();
        Map<String, String> wordExportMap = new HashMap<>();
        String filemc = "不动产登记申请书";
        wordMap.put("slbh", slbh);
        wordMap.put("fjlx", "sqs");
        wordMap.put("fileName", filemc);
        wordMap.put("xzqydm", xzqydm);
        // The returned map carries filePath and a default modelName that later steps read. The
        // template override and fjmc are put into this same map before downWjxx uses it.
        wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);

        //客户化定制处理
        Map map = new HashMap();
        map.put("xzqydm", xzqydm);
        map.put("pzgjz", "bzsqs");
        String modelName = "";
        // When several rows match the region and key bzsqs, only the first one counts.
        List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(map);
        if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
            logger.info("打印配置信息为--------" + JSON.toJSONString(gxYyLcdyPzList));
            modelName = gxYyLcdyPzList.get(0).getMbdz();
        }
        String jkgjz = "print.pdfExport.url";
        String queryUrl = "";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
            queryUrl = jkglModel.getJkdz();
        }
        // With no configured template, the modelName that saveOfficeDataToPrintXml already set is
        // kept.
        if (StringUtils.isNotBlank(modelName)) {
            wordExportMap.put("modelName", modelName);
        } else {
            logger.info("获取配置模板失败,采用默认模板:" + wordExportMap.get("modelName"));
        }
        wordExportMap.put("fjmc", filemc + ".pdf");
        // downWjxx is expected to leave filemc + ".pdf" under filePath. The existence, length and
        // readability check on that file below decides whether the method goes on.
        code = PdfExportUtils.downWjxx(wordExportMap, queryUrl, null, null);

        OutputStream outputStream = null;

        File pdfFile = null;
        try {
            // The stream is opened before the file check, so an early return still has it closed
            // by the finally block.
            outputStream = response.getOutputStream();
            pdfFile = new File(wordExportMap.get("filePath") + File.separator + filemc + ".pdf");
            if (!pdfFile.exists() || pdfFile.length() == 0 || !pdfFile.canRead()) {
                logger.error("系统导出PDF失败，目标PDF文件不可操作或无内容");
                return null;
            }
            String fileName = filemc;
            String file = URLEncoder.encode(fileName + ".pdf", "utf-8");
            response.setContentType("application/octet-stream");
            response.setCharacterEncoding("UTF-8");
            // The second setContentType call replaces the first, so the response goes out as
            // application/pdf. The file name in the header is URL-encoded so that its non-ASCII
            // characters survive.
            response.setContentType("application/pdf");
            response.setHeader("Content-Disposition",
                    "attachment;filename=" + file);
            List<byte[]> byteList = new ArrayList<>();
            // The order in byteList is the page order of the result: the rendered form first, then
            // the document from pushBzSqsWxblV2PdfService.
            byteList.add(FileUtils.readFileToByteArray(pdfFile));
            byteList.add(pushBzSqsWxblV2PdfService.doWork(push));
            byte[] pdfByte = null;
            pdfByte = getCombinePdf(byteList);
            // The merged file gets slbh appended to its name, so it is stored apart from the
            // rendered form file in the same directory. That file is then copied to the response.
            FileUtil.byte2File(pdfByte, wordExportMap.get("filePath"), fileName + slbh + ".pdf");
            pdfFile = new File(wordExportMap.get("filePath") + File.separator + fileName + slbh + ".pdf");
            FileUtils.copyFile(pdfFile, outputStream);
        } catch (Exception e) {
            logger.error("系统导出PDF报错：" + e.toString());
            return null;
        } finally {
            IOUtils.closeQuietly(outputStream);
        }

        return null;
    }

    /**
     * Concatenates the PDFs in list order into one in-memory PDF with iText PdfCopy, importing
     * each page from 1 to getNumberOfPages. For example, inputs of 2 and 3 pages give 5 pages: the
     * first document's two, then the other three. Any exception, such as an input that cannot be
     * parsed, is logged and returns null instead of a partial document.
     */
    public static byte[] getCombinePdf(List<byte[]> bytes) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(); // 创建合并后的PDF输出流
        Document document = new Document(); //创建文档
        PdfCopy copy;
        try {
            copy = new PdfCopy(document, byteArrayOutputStream);
            document.open();
            for (byte[] bs : bytes) {  // 循环合并PDF
                PdfReader reader = new PdfReader(bs);  // 创建PDF阅读器
                int pageTotal = reader.getNumberOfPages();  // 获取页数
                for (int pageNo = 1; pageNo <= pageTotal; pageNo++) {  // 循环写入每一页
                    document.newPage();
                    PdfImportedPage page = copy.getImportedPage(reader, pageNo);
                    copy.addPage(page);
                }
                reader.close(); // 关闭PDF阅读器
            }
            // The document must be closed before toByteArray, because closing writes the remaining
            // PDF structure to the stream. Reading the bytes earlier would give an incomplete
            // file.
            document.close(); // 关闭文档
            byte[] pdfs = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();   // 关闭合并后的PDF输出流
            copy.close(); // 关闭PdfCopy对象
            return pdfs;   // 合并后的PDF转为byte[]并返回
        } catch (Exception e) {
            logger.error("pdf文件合并失败, 失败原因：" + e.getMessage());
            return null;
        }
    }

    /**
     * Walks every model. sqxx, fwxx, tdxx and diyixx are overwritten each time, so the last
     * model's objects feed todata, while the qllx checkbox, mortgage rows and persons are added
     * per model. dyxxList is replaced only by a non-empty list, so a model without mortgage rows
     * reuses the previous model's rows. With an empty model list, the freshly created empty
     * entities are still serialised.
     */
    private OfficeDataToPrintXml getPdfSqsXml(List<SqxxModel> sqxxModelList) {
        logger.info("打印数据为-----" + JSON.toJSONString(sqxxModelList));
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
        OfficeXmlPage officeXmlPage = new OfficeXmlPage();
        Sqxx sqxx = new Sqxx();
        GxYyFwXx fwxx = new GxYyFwXx();
        GxYyTdxx tdxx = new GxYyTdxx();
        List<Qlr> qlrList = new ArrayList<Qlr>();
        List<GxYySqxxDyxx> dyxxList = new ArrayList<GxYySqxxDyxx>();
        GxYyHtxx gxYyHtxx = new GxYyHtxx();
        GxYyDiyixx gxYyDiyixx = new GxYyDiyixx();
        StringBuffer zwlxjssj = new StringBuffer();
        StringBuilder djsys = new StringBuilder();

        List<Qlr> qlrs = new ArrayList<>();
        List<Qlr> ywrs = new ArrayList<>();
        List<Qlr> dyqrs = new ArrayList<Qlr>();

        String sfjzdyqjdywzr = "";
        if (CollectionUtils.isNotEmpty(sqxxModelList)) {

            for (SqxxModel sqxxModel : sqxxModelList) {
                sqxx = sqxxModel.getSqxx();
                fwxx = sqxxModel.getFwXx();
                tdxx = sqxxModel.getGxYyTdxx();
                gxYyDiyixx = sqxxModel.getGxYyDiyixx();
                if(CollectionUtils.isNotEmpty(sqxxModel.getDyxxList())){
                    dyxxList = sqxxModel.getDyxxList();
                }
                qlrList = sqxxModel.getQlrList();

                // djsys is shared across models and cleared here so each model's checkbox value
                // starts empty.
                djsys.setLength(0);
                String djsy = sqxx.getDjsy();
                String qllxs = "1,2,3,4,5,6,7,8,9,10,11,12,13,14,15";
                StringBuilder sbdjsy = new StringBuilder(qllxs);
                // For djsy "10", the last branch removes ",10," from ",1,...,15," and strips the
                // commas, giving "10_1,2,...,9,11,...,15": the chosen code before the underscore,
                // the others after it. The code "1" is found at index 0, so the comma after it
                // becomes an underscore instead, giving "1_2,3,...,15".
                if(StringUtils.isNotBlank(djsy) && !djsy.contains("/")){
                    if(qllxs.indexOf(djsy) == 0){
                        sbdjsy = sbdjsy.replace(1, 2, "_");
                        djsys.append(CommonUtil.formatEmptyValue(sbdjsy));
                    } else if(qllxs.indexOf(djsy) == qllxs.length() - 1){
                        sbdjsy.replace(qllxs.length() - 1, qllxs.length(), "_");
                        djsys.append(CommonUtil.formatEmptyValue(sbdjsy));
                    } else {
                        String temp = StringUtils.strip(("," + qllxs + ",").replace("," + djsy + ",", ","), ",");
                        djsys.append(djsy).append("_").append(temp);
                    }
                } else if(!(StringUtils.isNotBlank(djsy) && djsy.contains("/"))){
                    qllxs = "_" + qllxs;
                    sbdjsy = new StringBuilder(qllxs);
                    djsys.append(CommonUtil.formatEmptyValue(sbdjsy));
                }
                logger.info("申请书登记是由djsys:" + djsys);

                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qllx","String", djsys.toString()));

                // One dyxxzjjzwdyfw entry and one dyxxdbfw entry are added per row, and
                // sfjzdyqjdywzr ends up holding the last row's value.
                if(CollectionUtils.isNotEmpty(dyxxList)){
                    for (GxYySqxxDyxx dyxx : dyxxList) {
                        String dykssj = dyxx.getDykssj();
                        String dyjssj = dyxx.getDyjssj();
                        if(StringUtils.isNotBlank(dykssj) && StringUtils.isNotBlank(dyjssj)){
                            zwlxjssj = zwlxjssj.append(dykssj).append("至").append(dyjssj);
                        }
                        dataSourceDataList.add(PdfExportUtils.zzData("dyxxzjjzwdyfw","String", CommonUtil.formatEmptyValue(dyxx.getZjjzwdyfw())));
                        dataSourceDataList.add(PdfExportUtils.zzData("dyxxdbfw","String", CommonUtil.formatEmptyValue(dyxx.getDbfw())));
                        sfjzdyqjdywzr = dyxx.getSfjzdyqjdywzrmc();
                    }
                }

                // A Sqlx must exist for sqdjlx, since its sfdy flag is read directly.
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                boolean sfdy = StringUtils.equals("1", sqlx.getSfdy());
                //按申请类型的sfdy标记划分权利人、义务人、抵押权人
                if (!sfdy) {
                    // Without the sfdy flag, persons with qlrlx "2" become qlr and those with "1"
                    // become dyqr. With the flag, "1" becomes qlr and "2" becomes ywr. Persons
                    // with any other qlrlx are left out.
                    qlrs.addAll(qlrList.stream().filter(qlr->StringUtils.equals("2", qlr.getQlrlx())).collect(Collectors.toList()));
                    dyqrs.addAll(qlrList.stream().filter(qlr->StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList()));
                    //担保债权额 存的单位不一致，需要转换
                    if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))){
                        // The stored amount is divided by 10000, truncated to six decimals and
                        // stripped of trailing zeros: 1234567 becomes "123.4567" and 1500000
                        // becomes "150".
                        String bdbzqse = BigDecimal.valueOf(sqxx.getBdbzzqse().doubleValue()) .divide(BigDecimal.valueOf(10000L),
                                6, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
                        dataSourceDataList.add(PdfExportUtils.zzData("sqxxBdbzzqse","String", CommonUtil.formatEmptyValue(bdbzqse)));
                    }
                    // Both dates are required; the period prints as start至end, each date in
                    // DateUtils.DATE_FORMAT.
                    if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getZwlxqxksrq()))
                            && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getZwlxqxjsrq()))){
                        StringBuffer sb = new StringBuffer();
                        sb.append(DateUtils.formatTime(sqxx.getZwlxqxksrq(), DateUtils.DATE_FORMAT)).append("至")
                                .append(DateUtils.formatTime(sqxx.getZwlxqxjsrq(),DateUtils.DATE_FORMAT));
                        dataSourceDataList.add(PdfExportUtils.zzData("qxxzwlxqx","String", CommonUtil.formatEmptyValue(sb)));
                    }
                } else {
                    qlrs.addAll(qlrList.stream().filter(qlr->StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList()));
                    ywrs.addAll(qlrList.stream().filter(qlr->StringUtils.equals("2", qlr.getQlrlx())).collect(Collectors.toList()));
                }
            }
        }

        //去除重复
        qlrs = deleteSame(qlrs);
        ywrs = deleteSame(ywrs);
        dyqrs = deleteSame(dyqrs);

        //不动产登记申请书权利人|义务人|抵押权人
        List<String> hhList = new ArrayList<String>();
        // Fields listed here are joined across persons with the &HH& line-break marker instead of
        // commas, so each person's value sits on its own line.
        hhList.add("qlrmc");
        hhList.add("qlrsfzjzlMc");
        hhList.add("qlrzjh");
        hhList.add("gyfsMc");
        hhList.add("fddbrhfzr");
        hhList.add("fddbrhfzrzjh");
        hhList.add("dlrmc");
        hhList.add("dlrzjh");
        hhList.add("dljgmc");

        // The role prefixes produce keys such as HH_qlrqlrmc, HH_ywrqlrmc and HH_dyqrqlrmc; an
        // empty role list adds no keys.
        createQlr("qlr", qlrs, hhList, dataSourceDataList);
        createQlr("ywr", ywrs, hhList, dataSourceDataList);
        createQlr("dyqr", dyqrs, hhList, dataSourceDataList);

        //申请书信息
        todata("sqxx",sqxx,dataSourceDataList);
        //房屋信息
        todata("fwxx",fwxx,dataSourceDataList);
        //土地信息
        todata("tdxx",tdxx,dataSourceDataList);
        //抵押信息
        todata("diyixx",gxYyDiyixx,dataSourceDataList);

        // The unit number is broken with &HH& every 16 characters; a blank one passes through
        // unchanged.
        String bdcdyh = zdzfcHH(sqxx.getBdcdyh(), 16);
        dataSourceDataList.add(PdfExportUtils.zzData("HH_bdcdyh", "String", bdcdyh));
        //是否属整市宗地
        if (StringUtils.equals(sqxx.getSszsbs(), "0")) {
            // The value uses the same layout as qllx: "0" gives "0_1", "1" gives "1_0", and any
            // other value, null included, gives "_0,1" with nothing chosen.
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sszsbs", "String", "0_1"));
        } else if (StringUtils.equals(sqxx.getSszsbs(), "1")) {
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sszsbs", "String", "1_0"));
        } else {
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sszsbs", "String", "_0,1"));
        }
        //是否分别持证
        if (StringUtils.equals(sqxx.getSffbcz(), "0")) {
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sffbcz", "String", "0_1"));
        } else if (StringUtils.equals(sqxx.getSffbcz(), "1")) {
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sffbcz", "String", "1_0"));
        } else {
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sffbcz", "String", "_0,1"));
        }
        //是否证书记载抵押权及禁止或限制转让所有权的.
        if (StringUtils.equals(sfjzdyqjdywzr, "是")) {
            // This flag comes from the last mortgage row's name field and is matched against 是 and
            // 否 rather than codes. With no rows it stays empty, and the nothing-chosen value
            // "_1,0" is used.
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfjzdyqjdywzr", "String", "1_0"));
        } else if (StringUtils.equals(sfjzdyqjdywzr, "否")) {
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfjzdyqjdywzr", "String", "0_1"));
        } else {
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfjzdyqjdywzr", "String", "_1,0"));
        }

        officeXmlPage.setData(dataSourceDataList);
        officeDataToPrintXml.setPage(officeXmlPage);

        return officeDataToPrintXml;
    }

    /**
     * 将对象各属性以 name 为前缀装配为打印数据
     */
    public void todata(String name, Object o, List<XmlData> dataSourceDataList) {
        // fastjson turns the bean into its properties, and each one becomes name plus the property
        // name. For example, sqxx with property bdcdyh gives key sqxxbdcdyh.
        if(o != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(o);
            Iterator iter = jsonObject.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                dataSourceDataList.add(PdfExportUtils.zzData(name + entry.getKey().toString(), "String", CommonUtil.formatEmptyValue(entry.getValue())));
            }
        }
    }

    /**
     * Merges all persons of one role into one value per key. gyfsMc is tested before the hhList
     * check even though hhList contains it. Two persons with 按份共有 and qlbl 60 and 40 give
     * HH_qlrgyfsMc = "按份共有&HH&60,40", while any other sharing mode is replaced by the latest
     * person's value. Fields in hhList get the HH_ prefix and are joined with &HH&; other fields
     * keep the plain key and are joined with commas.
     */
    private void createQlr(String name, List<Qlr> qlrs, List<String> hhList, List<XmlData> dataSourceDataList) {
        if (CollectionUtils.isNotEmpty(qlrs)) {
            Map<String, StringBuffer> map = new HashMap<>();
            for (Qlr qlr : qlrs) {
                JSONObject jsonObject = (JSONObject) JSONObject.toJSON(qlr);
                logger.info(name + "------------" + JSON.toJSONString(jsonObject));
                Iterator iter = jsonObject.entrySet().iterator();
                while (iter.hasNext()) {
                    // sb is created fresh for each field and is seeded from the text stored so
                    // far, so the map holds the joined text up to the current person.
                    StringBuffer sb = new StringBuffer();
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = name + entry.getKey().toString();

                    if (StringUtils.equals(entry.getKey().toString(), "gyfsMc")) {
                        key = "HH_" + key;
                        if ("按份共有".equals(entry.getValue())) {
                            if (StringUtils.isNotBlank(map.get(key))) {
                                sb.append(map.get(key)).append("," + qlr.getQlbl());
                            } else {
                                sb.append("按份共有&HH&").append(qlr.getQlbl());
                            }
                            map.put(key, sb);
                        } else {
                            map.put(key, new StringBuffer(entry.getValue() == null ? "" : entry.getValue().toString()));
                        }
                    } else if (hhList.contains(entry.getKey().toString())) {
                        key = "HH_" + key;
                        if (StringUtils.isNotBlank(map.get(key))) {
                            sb.append(map.get(key)).append("&HH&").append(entry.getValue());
                        } else {
                            sb.append(entry.getValue());
                        }
                        map.put(key, sb);
                    } else {
                        if (StringUtils.isNotBlank(map.get(key))) {
                            if (entry.getValue() != null) {
                                sb.append(map.get(key)).append("," + entry.getValue());
                            }
                        } else {
                            if (entry.getValue() != null) {
                                sb.append(entry.getValue());
                            }
                        }
                        map.put(key, sb);
                    }
                }
            }
            // This runs after the person loop, so each key is added to the data once, carrying the
            // value joined over every person.
            Iterator<String> it = map.keySet().iterator();
            //用迭代器循环遍历map集合，用get()方法来获取值
            while (it.hasNext()) {
                String key = it.next();
                dataSourceDataList.add(PdfExportUtils.zzData(key, "String", CommonUtil.formatEmptyValue(map.get(key))));
            }
        }
    }

    /*
     * 人员名称与证件号都相同的，则剔除
     * */
    public List<Qlr> deleteSame(List<Qlr> qlrList){
        // The key is the name concatenated with the decrypted certificate number. The first person
        // with a key is kept, and later ones are removed from the given list itself, which is also
        // the list returned.
        if(CollectionUtils.isNotEmpty(qlrList)){
            Iterator<Qlr> iterable = qlrList.iterator();
            List<String> qlrMcZjhYz = new ArrayList<>();
            while(iterable.hasNext()){
                Qlr qlr = iterable.next();
                // Certificate numbers are decrypted with Constants.AES_KEY first, so the
                // comparison uses plain numbers rather than stored ciphertext.
                String qlrzjh = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
                String qlrMcZjh = qlr.getQlrmc() + qlrzjh;
                if(qlrMcZjhYz.contains(qlrMcZjh)){
                    iterable.remove();
                }else{
                    qlrMcZjhYz.add(qlrMcZjh);
                }
            }
        }
        return qlrList;
    }

    // 每隔 zdwz 个字符插入换行标记
    private String zdzfcHH(String hhzfc, int zdwz) {
        if (StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz) {
            StringBuilder sb = new StringBuilder(hhzfc);
            int num = hhzfc.length();
            // The loop runs (length - 1) / zdwz times, so no marker lands at the very end. A
            // 32-character value gets one marker after character 16, and a 40-character value gets
            // two, at offsets 16 and 36, the second shifted by the four characters of the first
            // marker.
            for (int i = 1; i <= (num - 1) / zdwz; i++) {
                // Each pass places the marker after another zdwz characters. For example, a
                // 20-character value with zdwz 16 gets one pass, so "&HH&" goes
                // between characters 16 and 17. Strings no longer than zdwz come back unchanged.
                sb.insert(zdwz * i + (i - 1) * 4, "&HH&");
            }
            hhzfc = sb.toString();
        }
        return hhzfc;
    }

}
