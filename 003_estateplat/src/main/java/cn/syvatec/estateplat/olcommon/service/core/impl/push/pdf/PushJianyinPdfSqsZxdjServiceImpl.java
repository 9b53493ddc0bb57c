/*
 * Builds the 不动产登记申请书 document for one slbh, has it rendered to PDF through a configured print
 * service, and records the result as an attachment of the application. doWork drives the flow.
 * getPdfSqsXml turns the application record and the type "1" owners into an OfficeDataToPrintXml
 * made of flat fields and two detail tables. deleteSame removes repeated owners, and zdzfcHH
 * inserts line-break markers into the certificate number. The XML is saved with a template name,
 * the PDF is fetched from the address configured under print.pdfExport.url, and an Fjxm/Fjxx pair
 * is reused or created to point at the stored file.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxx;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyLcdyPz;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wordyq.PushWordYqSaveServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfExportUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 江阴注销登记推送实现类
 */
@Service
public class PushJianyinPdfSqsZxdjServiceImpl implements PushCoreService {

    public static final Logger logger = LoggerFactory.getLogger(PushJiangyinPdfSqsBgdjServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    FjService fjService;
    @Autowired
    SqxxFsssService sqxxFsssService;

    @Autowired
    TdxxService tdxxService;

    @Autowired
    SqxxWlxxService sqxxWlxxService;
    @Autowired
    SqxxDyxxService sqxxDyxxService;
    @Autowired
    GxYyFwXxService gxYyFwXxService;
    @Autowired
    ZdService zdService;
    @Autowired
    GxYyDzqzService dzqzService;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    PdfExportService pdfExportService;

    @Autowired
    PushWordYqSaveServiceImpl pushWordYqSaveService;
    @Autowired
    UserService userService;


    @Override
    public Map<String, Object> doWork(Push push) {

        String slbh = push.getSlbh();
        // The application models are loaded here and again inside getPdfSqsXml. This copy supplies
        // sqlx and the Sqxx for the attachment records, and both get(0) calls below need at least
        // one model for slbh.
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        // The region code from Constants is used for the XML save, the interface lookup and the
        // template configuration, so all three refer to the same region.
        String xzqydm = Constants.register_dwdm;
        logger.info("{}:江阴市不动产登记申请书变更登记开始生成", slbh);
        OfficeDataToPrintXml officeDataToPrintXml = null;
        //生成pdf的XML，用于导出保存
        officeDataToPrintXml = getPdfSqsXml(slbh);

        //上传Word
        Map wordMap = new HashMap<>();
        String filemc = "不动产登记申请书";
        wordMap.put("slbh", slbh);
        wordMap.put("fjlx", "申请书");
        wordMap.put("xzqydm", xzqydm);
        wordMap.put("fileName", filemc);
        // ftlName names the docx template handed to the XML save. The base file name gets slbh
        // appended further down, and only when the print interface is configured.
        String ftlName = "bgdjsqs.docx";
        wordMap.put("ftlName", ftlName);
        Map<String, String> wordExportMap = new HashMap<>(3);
        // saveOfficeDataToPrintXml returns the map that is used from here on, and the empty map
        // created on the line above is replaced by it. Later steps read modelName and fjdz from
        // this map.
        wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);

        String jkgjz = "print.pdfExport.url";
        // The print service address is looked up by region and key. When it is missing or blank,
        // only an error is logged and neither a PDF nor an attachment record is produced.
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        if (null != jkglModel && !StringUtils.isBlank(jkglModel.getJkdz())) {
            String queryUrl = jkglModel.getJkdz();
            //获取配置文档
            Map param = new HashMap<>();
            param.put("xzqydm", Constants.register_dwdm);
            param.put("sqlx", sqxxList.get(0).getSqxx().getSqlx());

            // Template configuration is filtered by region and the first model's sqlx, and only
            // the first row's mbdz is used. A blank or missing value leaves whatever modelName the
            // save step put in the map.
            List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(param);
            String modelName = "";
            if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
                modelName = gxYyLcdyPzList.get(0).getMbdz();
            }
            if (StringUtils.isNotBlank(modelName)) {
                wordExportMap.put("modelName", modelName);
            } else {
                logger.info("获取配置模板失败,采用默认模板:" + wordExportMap.get("modelName"));
            }
            // E.g. slbh A1 gives 不动产登记申请书A1.pdf. That name is used for fjmc here and for both name
            // fields of the Fjxx below.
            filemc = filemc + slbh;
            wordExportMap.put("fjmc", filemc + ".pdf");

                // The PDF is requested from queryUrl with the prepared map. The Fjxx written below
                // takes its file path from the map's fjdz entry.
                PdfExportUtils.downWjxx(wordExportMap, queryUrl, null, slbh);
                logger.info("--------------------保存附件信息-----------------------");

                Sqxx sqxx =sqxxList.get(0).getSqxx();
                String sqid = "";
                String createUser = "";

                // createUser stays an empty string when no user matches the application's creator
                // login name. Otherwise it holds that user's GUID.
                User user = userService.getUserByLoginName(sqxx.getCreateUser());
                if (user != null) {
                    createUser = user.getUserGuid();
                }
                sqid = sqxx.getSqid();

                // Attachments are keyed by sqid and the fixed type 997. Repeated runs for the same
                // application therefore reuse one Fjxm and overwrite one Fjxx instead of adding
                // new ones.
                String fjlx = "997";
                Fjxm fjxm = null;
                // Only the first existing Fjxm is reused. A new one gets an id from
                // PublicUtil.hex32 and is saved before the Fjxx that refers to its xmid.
                List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, fjlx);
                if (CollectionUtils.isNotEmpty(fjxmList)) {
                    fjxm = fjxmList.get(0);
                    logger.info("fjxm已存在：" + JSON.toJSONString(fjxm));
                } else {
                    fjxm = new Fjxm();
                    String xmid = PublicUtil.hex32();
                    fjxm.setXmid(xmid);
                    fjxm.setSqid(sqid);
                    fjxm.setClfs("1");
                    fjxm.setClys("1");
                    fjxm.setCllx("原件");
                    fjxm.setFjlx("997");
                    fjService.saveFjxm(fjxm);
                }
                // The lookup is called with sqid. An existing first Fjxx only has its names and
                // path refreshed and keeps its creator, date and source. A new one gets a
                // generated fjid, the Fjxm's xmid and source 5.
                List<Fjxx> fjxxes = fjService.getFjxxBySlbhAndFjlx(sqid, fjlx);
                Fjxx fjxx = null;
                if (CollectionUtils.isNotEmpty(fjxxes)) {
                    logger.info("fjxx已存在：" + JSON.toJSONString(fjxxes));
                    fjxx = fjxxes.get(0);
                    fjxx.setFjmc(filemc + ".pdf");
                    fjxx.setFilemc(filemc + ".pdf");
                    fjxx.setFilepath(wordExportMap.get("fjdz"));
                    fjService.updateFjxxByFjid(fjxx);
                } else {
                    fjxx = new Fjxx();
                    fjxx.setXmid(fjxm.getXmid());
                    fjxx.setSqid(sqid);
                    fjxx.setCreateDate(new Date());
                    fjxx.setCreateUser(createUser);
                    fjxx.setFjmc(filemc + ".pdf");
                    fjxx.setFilemc(filemc + ".pdf");
                    fjxx.setFjid(UUIDGenerator.generate());
                    fjxx.setFjlx(fjlx);
                    fjxx.setFilepath(wordExportMap.get("fjdz"));
                    fjxx.setFjly("5");
                    fjService.saveFjxx(fjxx,"");
                }
                logger.info("PushJiangyinPdfSqsBgdjServiceImpl--------附件保存成功" + JSON.toJSONString(fjxm) + JSON.toJSONString(fjxx));
            }
        else
        {
            logger.error("打印接口print.pdfExport.url未配置");
        }
        // The method returns null on every path, including when the print interface is not
        // configured.
        return null;
    }


    /**
     * word数据装载
     *
     * @param slbh
     * @return
     */
    private OfficeDataToPrintXml getPdfSqsXml(String slbh) {
        // When no models exist, sqxx stays a new empty Sqxx and the owner list stays empty. The
        // form still gets its fixed checkbox fields and the date.
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        String sqlxdm = "";
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            sqlxdm = sqxxList.get(0).getSqxx().getSqlx();
        }
        List<XmlData> dataSourceDataList = new ArrayList<>();
        OfficeXmlPage officeXmlPage = new OfficeXmlPage();
        List<FdcqDzxxPage> fdcqDzxxPageList = new ArrayList<>();
        FdcqDzxxPage qlrDetail = new FdcqDzxxPage();
        List<FdcqDzxx> qlrZb = new ArrayList<>();
        FdcqDzxxPage qlrYqDetail = new FdcqDzxxPage();
        List<FdcqDzxx> qlrYqZb = new ArrayList<>();
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();//xml对象
        List<Qlr> qlrList = new ArrayList<>();
        Sqxx sqxx = new Sqxx();

        // Each pass overwrites sqxx, so only the last model's values are used below. Owners with
        // qlrlx "1" of every model are collected; deleteSame later drops repeats.
        for (SqxxModel sqxxModel : sqxxList) {
            sqxx = sqxxModel.getSqxx();
            qlrList.addAll(sqxxModel.getQlrList().stream().filter(qlr1 -> StringUtils.equals("1", qlr1.getQlrlx())).collect(Collectors.toList()));
        }
        // The qllx and sqlx checkbox values are fixed strings, the same for every application, and
        // are passed to the template unchanged.
        dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qllx", "String", "_1,2,3,4,5,6,7"));


        dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sqlx", "String", "5_1,2,3,4,6,7,8,9,10,11"));


        //房产证号；
        String fczh = zdzfcHH(sqxx.getFczh(), 8);
        dataSourceDataList.add(PdfExportUtils.zzData("HH_sqxxfczh", "String", fczh));
        todata("sqxx", sqxx, dataSourceDataList);

        //日期
        Date createDate = new Date();
        // The date printed on the form is the time of generation, not a date stored on the
        // application.
        String timestamp = DateUtils.getDateFormat(createDate, "yyyy年MM月dd日");
        dataSourceDataList.add(PdfExportUtils.zzData("date", "String", timestamp));

        //权利人信息
        String gyfs = "";
        String gyfsMc = "";
        // Duplicates are dropped before the rows are built, so each name plus decrypted ID number
        // yields one row in each of the two tables.
        qlrList = deleteSame(qlrList);
        if (CollectionUtils.isNotEmpty(qlrList)) {

            // gyfs and gyfsMc are overwritten for each owner, so after the loop they hold the last
            // owner's values. For 按份共有, gyfs holds the share (qlbl), and the co-ownership name
            // survives only in gyfsMc.
            for (Qlr qlr : qlrList) {
                gyfsMc = qlr.getGyfsMc();
                if (StringUtils.equals("按份共有", qlr.getGyfsMc())) {
                    gyfs = qlr.getQlbl();
                } else {
                    gyfs = qlr.getGyfsMc();
                }
                FdcqDzxx qlrItem = new FdcqDzxx();
                qlrItem.setId("权利人子项");
                List<XmlData> qlrDataList = new ArrayList<>();
                // Each owner row carries four cells in order: name, ID number, gyfs (either the
                // share or the co-ownership name) and phone. Each value passes through
                // formatEmptyValue.
                qlrDataList.add(PdfExportUtils.zzData("qlrmc_0_25", "String", CommonUtil.formatEmptyValue(qlr.getQlrmc())));
                qlrDataList.add(PdfExportUtils.zzData("qlrzjh_1_25", "String", CommonUtil.formatEmptyValue(qlr.getQlrzjh())));
                qlrDataList.add(PdfExportUtils.zzData("qlrmc_2_25", "String", CommonUtil.formatEmptyValue(gyfs)));
                qlrDataList.add(PdfExportUtils.zzData("qlrlxdh_3_25", "String", CommonUtil.formatEmptyValue(qlr.getQlrlxdh())));
                qlrItem.setXmlDataList(qlrDataList);
                qlrZb.add(qlrItem);

                FdcqDzxx qlrYqItem = new FdcqDzxx();
                qlrYqItem.setId("权利人子项");
                List<XmlData> qlrYqDataList = new ArrayList<>();

                // The signature table gets one row per owner. Its single cell is 签字区_ followed by
                // the owner's ID number as stored on the Qlr.
                qlrYqDataList.add(PdfExportUtils.zzData("qlr_0_100", "String", CommonUtil.formatEmptyValue("签字区_"+qlr.getQlrzjh())));

                qlrYqItem.setXmlDataList(qlrYqDataList);
                qlrYqZb.add(qlrYqItem);

                // Agent fields go into the flat data list, not a table, so every owner with an
                // agent adds another entry under the same qlrdlr keys. The agent signature marker
                // is added only when an agent ID number is present.
                if (StringUtils.isNotBlank(qlr.getDlrmc())) {
                    dataSourceDataList.add(PdfExportUtils.zzData("qlrdlrmc", "String", CommonUtil.formatEmptyValue(qlr.getDlrmc())));

                }
                if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                    dataSourceDataList.add(PdfExportUtils.zzData("qlrdlrzjh", "String", CommonUtil.formatEmptyValue(qlr.getDlrzjh())));
                    dataSourceDataList.add(PdfExportUtils.zzData("qlrdlrYq", "String", CommonUtil.formatEmptyValue("签字区_"+qlr.getDlrzjh())));


                }
                if (StringUtils.isNotBlank(qlr.getDlrdh())) {
                    dataSourceDataList.add(PdfExportUtils.zzData("qlrdlrdh", "String", CommonUtil.formatEmptyValue(qlr.getDlrdh())));
                }
            }
        }

        // If the last owner's co-ownership type matches none of the three values, no wxbl entry is added.
        if (StringUtils.equals(gyfs, "单独所有")) {
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#wxbl", "String", "1,3,5_2,4,6,7"));
        } else if (StringUtils.equals(gyfs, "共同共有")) {
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#wxbl", "String", "1,3,6_2,4,5,7"));
        } else if (StringUtils.equals(gyfsMc, "按份共有")) {
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#wxbl", "String", "1,3,7_2,4,5,6"));
        }


        // Both detail tables are added even when they have no rows, owner data first and signature
        // rows second.
        qlrDetail.setId("NQ_qlrxx_6_0_FontSize10_Border10_RowHeight435");
        qlrDetail.setRow(qlrZb);
        fdcqDzxxPageList.add(qlrDetail);

        qlrYqDetail.setId("NQ_qlrYq_13_0_FontSize10_Border0_RowHeight435");
        qlrYqDetail.setRow(qlrYqZb);
        fdcqDzxxPageList.add(qlrYqDetail);

        officeXmlPage.setDetail(fdcqDzxxPageList);
        officeXmlPage.setData(dataSourceDataList);
        officeDataToPrintXml.setPage(officeXmlPage);
        return officeDataToPrintXml;
    }

    /**
     * 给模板赋值
     *
     * @param name
     * @param o
     * @param dataSourceDataList
     */
    public void todata(String name, Object o, List<XmlData> dataSourceDataList) {

        // A null object adds nothing. Otherwise fastjson converts the object to a JSONObject, and
        // each top-level property becomes one String entry keyed as name plus property name. For
        // example, name sqxx and property sqid give sqxxsqid.
        if (o != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(o);

            Iterator iter = jsonObject.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                dataSourceDataList.add(PdfExportUtils.zzData(name + entry.getKey().toString(), "String", CommonUtil.formatEmptyValue(entry.getValue())));

            }
        }
    }

    /**
     * Removes repeated owners in place through the iterator and returns the same list. The first
     * owner with a given name plus decrypted ID number is kept, and later ones are dropped. A null
     * or empty list is returned unchanged.
     */
    public List<Qlr> deleteSame(List<Qlr> qlrList) {
        if (CollectionUtils.isNotEmpty(qlrList)) {
            Iterator<Qlr> iterable = qlrList.iterator();
            List<String> qlrMcZjhYz = new ArrayList<>();
            while (iterable.hasNext()) {
                Qlr qlr = iterable.next();
                // The ID number is decrypted with the shared AES key before building the
                // comparison key, so two owners match on the decrypted value, not the stored one.
                String qlrzjh = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
                String qlrMcZjh = qlr.getQlrmc() + qlrzjh;
                if (qlrMcZjhYz.contains(qlrMcZjh)) {
                    iterable.remove();
                } else {
                    qlrMcZjhYz.add(qlrMcZjh);
                }
            }
        }
        return qlrList;
    }

    /**
     * Inserts the four-character marker &HH& after each full run of zdwz characters, but not at
     * the very end. Blank values and values no longer than zdwz come back unchanged.
     */
    private String zdzfcHH(String hhzfc, int zdwz) {
        if (StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz) {
            StringBuilder sb = new StringBuilder(hhzfc);
            int num = hhzfc.length();// 循环次数
            for (int i = 1; i <= num / zdwz ; i++) {
                // Positions are checked against the original length. E.g. with zdwz 8 and 20
                // characters, the markers go in at 8 and at 16 + 4 = 20, after the first 16
                // characters.
                if ((zdwz * i) < hhzfc.length()){
                    // Each earlier insert shifts later positions by four, which is why the (i - 1)
                    // * 4 offset is added. E.g. with zdwz 8 and exactly 16 characters, i = 1
                    // inserts at 8, and i = 2 is skipped because 16 is not below 16, so no marker
                    // trails the value.
                    sb.insert((zdwz * i) + (i - 1) * 4, "&HH&");
                }
            }
            hhzfc = sb.toString();
        }
        return hhzfc;
    }
}
