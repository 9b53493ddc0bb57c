/*
 * Builds the data for a printable real-estate registration application form for one acceptance
 * number (slbh), has it turned into a PDF by a configured remote export interface, and records the
 * result as an attachment of the application. doWork drives the whole flow: getPdfSqsXml gathers
 * fields and three row tables from the application model, the person list, land and house data and
 * delivery info. PdfExportUtils then saves that structure. doWork adds the interface address and
 * an optional template, calls the download, and then reuses or creates the attachment project and
 * attachment record. todata flattens any bean into prefixed key/value entries for the form, and
 * iteratorDeleteGxYyQlrByQlrid drops the main holder from the co-applicant list.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxx;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyLcdyPz;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wordyq.PushWordYqSaveServiceImpl;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfExportUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.entity.User;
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
 * @description: 扬州市申请书
 */
@Service
public class PushYangZhouPdfScSqsServiceImpl {
    public static final Logger LOGGER = LoggerFactory.getLogger(PushYangZhouPdfScSqsServiceImpl.class);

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
    GxYyFwXxService gxYyFwXxService;
    @Autowired
    GxYyDzqzService dzqzService;
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    private PdfExportService pdfExportService;
    @Autowired
    private PushWordYqSaveServiceImpl pushWordYqSaveService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    UserService userService;

    /**
     * Returns null on every path, so callers only get side effects. It expects slbh to resolve to
     * at least one SqxxModel, because the first entry is read without a check. An early return
     * when the export interface is not configured skips both the download and the attachment
     * writes.
     */
    public Map<String, Object> doWork(Push push) {
        //初始化参数
        String slbh = push.getSlbh();
        // The same lookup runs again inside getPdfSqsXml; here only the first model's Sqxx is
        // used, later, to find sqid and the creating user.
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        // The region code from Constants keys both the interface lookup and the template
        // configuration below, and is also passed to the export as xzqydm.
        String xzqydm = Constants.register_dwdm;
        LOGGER.info("{}:扬州市不动产登记申请书,变更登记", slbh);
        OfficeDataToPrintXml officeDataToPrintXml = null;
        officeDataToPrintXml = getPdfSqsXml(slbh);
        Map wordMap = new HashMap();
        //wordMap赋值
        String filemc = "不动产登记申请书";
        wordMap.put("slbh", slbh);
        wordMap.put("fjlx", "申请书");
        wordMap.put("xzqydm", xzqydm);
        wordMap.put("fileName", filemc);
        String ftlName = "ygdjsqs.docx";
        wordMap.put("ftlName", ftlName);
        Map<String, String> wordExportMap = new HashMap<>(3);
        // The map returned by the save utility replaces the empty one and is the map later
        // extended with modelName and fjmc and handed to the download call.
        wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);
        String jkgjz = "print.pdfExport.url";
        String pzgjz = "sqs.scdj";
        //获取接口url
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
            return null;
        }
        String queryUrl = jkglModel.getJkdz();
        // Only the first configured entry's mbdz is used. When it is blank, modelName keeps
        // whatever the save utility put in wordExportMap, and that value is logged.
        List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPz(xzqydm, pzgjz);
        String modelName = "";
        if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
            modelName = gxYyLcdyPzList.get(0).getMbdz();
        }
        //获取配置模板
        if (StringUtils.isNotBlank(modelName)) {
            wordExportMap.put("modelName", modelName);
        } else {
            LOGGER.info("获取配置模板失败,采用默认模板:" + wordExportMap.get("modelName"));
        }
        // The file name gets the acceptance number appended. For example, slbh "A100" gives
        // "不动产登记申请书A100.pdf", the name used for fjmc and for both attachment name fields below.
        filemc = filemc + slbh;
        wordExportMap.put("fjmc", filemc + ".pdf");
        // After this call the attachment path is read from the "fjdz" entry of wordExportMap, so
        // that entry must be present by the time the attachment is saved.
        pushWordYqSaveService.downWjxx(wordExportMap, queryUrl, null, slbh);
        LOGGER.info("--------------------保存附件信息-----------------------");
        Sqxx sqxx = sqxxList.get(0).getSqxx();
        String sqid = "";
        String createUser = "";
        // The creator's login name is mapped to a user GUID; when no user is found, createUser
        // stays an empty string on a newly created attachment.
        User user = userService.getUserByLoginName(sqxx.getCreateUser());
        if (user != null) {
            createUser = user.getUserGuid();
        }
        sqid = sqxx.getSqid();
        // The same type code is used both to look up and to create the attachment project and
        // record, so a second run for the same sqid finds and updates them instead of adding
        // duplicates.
        String fjlx = "997";
        Fjxm fjxm = null;
        // The first existing project for this sqid and type is reused. Otherwise a new one with a
        // fresh hex32 xmid is saved before the attachment record is created, because the record
        // links to its xmid.
        List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, fjlx);
        if (CollectionUtils.isNotEmpty(fjxmList)) {
            fjxm = fjxmList.get(0);
            LOGGER.info("fjxm已存在：" + JSON.toJSONString(fjxm));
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
        // The lookup is called with sqid, not slbh, together with the shared type code.
        List<Fjxx> fjxxes = fjService.getFjxxBySlbhAndFjlx(sqid, fjlx);
        Fjxx fjxx = null;
        // Reuse path: only the two names and the file path are overwritten; xmid, creator, create
        // date and source of the first existing record are left as stored.
        if (CollectionUtils.isNotEmpty(fjxxes)) {
            LOGGER.info("fjxx已存在：" + JSON.toJSONString(fjxxes));
            fjxx = fjxxes.get(0);
            fjxx.setFjmc(filemc + ".pdf");
            fjxx.setFilemc(filemc + ".pdf");
            fjxx.setFilepath(wordExportMap.get("fjdz"));
            fjService.updateFjxxByFjid(fjxx);
        } else {
            // New record: linked to the project's xmid, given a new UUID as fjid, and stamped with
            // the current time and the resolved creator GUID.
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
            fjService.saveFjxx(fjxx, "");
        }
        LOGGER.info("PushYangZhouPdfBgSqsServiceImpl--------附件保存成功" + JSON.toJSONString(fjxm) + JSON.toJSONString(fjxx));
        return null;
    }

    /**
     * Assembles the print structure from the first SqxxModel for slbh. The flat data list and the
     * three detail tables (signatures, co-applicants, houses) are filled only when the model has a
     * person list. With an empty or null list, the page gets an empty data list and no detail set.
     */
    private OfficeDataToPrintXml getPdfSqsXml(String slbh) {
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        SqxxModel sqxxModel = sqxxList.get(0);
        String sqlx = sqxxModel.getSqxx().getSqlx();
        List<XmlData> dataSourceDataList = new ArrayList<>();
        //封装sqs部分
        OfficeXmlPage officeXmlPage = new OfficeXmlPage();
        List<FdcqDzxxPage> fdcqDzxxPageList = new ArrayList<>();
        FdcqDzxxPage qlrDetail = new FdcqDzxxPage();
        List<FdcqDzxx> qlrZb = new ArrayList<>();//共同申请人信息
        FdcqDzxxPage fwxxDetail = new FdcqDzxxPage();
        List<FdcqDzxx> fwxxZb = new ArrayList<>();//房屋信息
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        Sqxx sqxx = sqxxModel.getSqxx();
        GxYyFwXx fwXx = sqxxModel.getFwXx();
        GxYyTdxx tdxx = sqxxModel.getGxYyTdxx();
        //封装权利人信息
        List<Qlr> qlrList = sqxxModel.getQlrList();
        if (CollectionUtils.isNotEmpty(qlrList)) {
            Map<String, String> qlrxxmap = new HashMap<>();
            // Keeps the persons with qlrlx "1" in a new list, so removals from it do not change
            // the model's own list. The Qlr objects themselves are shared, so the qlbl change
            // further down does reach the model's objects.
            List<Qlr> qlrQlrlxList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
            List<Qlr> qlrZcqrbzList = qlrQlrlxList.stream().filter(qlr -> StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(qlrZcqrbzList)) {
                // If more than one person carries the main-holder flag, the error is logged and
                // the flagged list is emptied, so the fallback below chooses the holder instead.
                if (qlrZcqrbzList.size() != 1) {
                    LOGGER.error("{}:qlrZcqrbzList,存在多个主产权人标志:{}", slbh, PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
                    qlrZcqrbzList = new ArrayList<>();
                }
            }
            // Fallback: the first person with qlrlx "1" in the original list order. When none has
            // that type, orElse(null) puts null into the list.
            if (CollectionUtils.isEmpty(qlrZcqrbzList)) {
                qlrZcqrbzList = new ArrayList<>();
                qlrZcqrbzList.add(qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).findFirst().orElse(null));
            }
            Qlr qlrZcqr = qlrZcqrbzList.get(0);
            // Removes the main holder by qlrid, so the co-applicant rows and signature rows cover
            // only the other type-1 persons. For example, with A (flagged), B and C all of type 1,
            // A becomes zcqr and B and C remain. If A and B are both flagged, the first type-1
            // person in the list is chosen instead.
            iteratorDeleteGxYyQlrByQlrid(qlrQlrlxList, qlrZcqr.getQlrid());
            if (CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                for (Qlr qlr : qlrQlrlxList) {
                    // Blank shares become null before the co-applicant rows read them for the
                    // share column.
                    qlr.setQlbl(StringUtils.isBlank(qlr.getQlbl()) ? null : qlr.getQlbl());
                }
            }
            //封装主产权人信息
            todata("zcqr", qlrZcqr, dataSourceDataList);
            //封装申请信息
            todata("sqxx", sqxx, dataSourceDataList);
            //封装土地信息
            todata("tdxx", tdxx, dataSourceDataList);
            //房屋信息列表
            HashMap paramMap = new HashMap<>();
            paramMap.put("slbh", sqxx.getSlbh());
            paramMap.put("sqid", sqxx.getSqid());
            // The house rows come from a query by slbh and sqid, not from the model's single house
            // record.
            List<GxYyFwXx> fwxxList = gxYyFwXxService.selectFwxxList(paramMap);
            List<XmlData> fwxxZbTitleList = new ArrayList<>();
            // Header cells use the same keys, in the same order, as the data cells built below, so
            // each data value lands under its matching header.
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxfwzh_0_12.5", "String", "幢 号"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxfwfh_1_12.5", "String", "房 号"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxfwjg_2_12.5", "String", "结 构"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxfwzcs_3_12.5", "String", "总层数"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxfwszc_4_12.5", "String", "所在层"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxjzmj_5_12.5", "String", "建筑面积"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("ghytmc_6_12.5", "String", "规划用途"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxbz_7_12.5", "String", "备 注"));

            List<XmlData> qlrZbTitleList = new ArrayList<>();
            qlrZbTitleList.add(PdfExportUtils.zzData("gtsqr_0_12.5", "String", "共同申请人"));
            qlrZbTitleList.add(PdfExportUtils.zzData("gtsqrgx_1_12.5", "String", "关系"));
            qlrZbTitleList.add(PdfExportUtils.zzData("gtsqrxb_2_12.5", "String", "性别"));
            qlrZbTitleList.add(PdfExportUtils.zzData("gtsqrgyfe_3_12.5", "String", "份额%"));
            qlrZbTitleList.add(PdfExportUtils.zzData("gtsqrzjlxjhm_4_50", "String", "证件类型及号码"));
            FdcqDzxx fwxxZbTitle = new FdcqDzxx();
            fwxxZbTitle.setId("房屋信息子表表头");
            fwxxZbTitle.setXmlDataList(fwxxZbTitleList);
            fwxxZb.add(fwxxZbTitle);//房屋信息表头

            FdcqDzxx qlrZbTitle = new FdcqDzxx();
            qlrZbTitle.setId("权利人子表表头");
            qlrZbTitle.setXmlDataList(qlrZbTitleList);
            qlrZb.add(qlrZbTitle);//申请人表头
            // One row per queried house after the header; when the query returns nothing, one row
            // of empty cells is added instead, so the table always has a data row.
            if (CollectionUtils.isNotEmpty(fwxxList)) {
                fwxxList.forEach(fw -> {
                    FdcqDzxx fwItem = new FdcqDzxx();
                    fwItem.setId("房屋子项");
                    List<XmlData> fwZbDataList = new ArrayList<>();
                    fwZbDataList.add(PdfExportUtils.zzData("fwxxfwzh_0_12.5", "String", CommonUtil.formatEmptyValue(fw.getFwzh())));
                    fwZbDataList.add(PdfExportUtils.zzData("fwxxfwfh_1_12.5", "String", CommonUtil.formatEmptyValue(fw.getFwfh())));
                    fwZbDataList.add(PdfExportUtils.zzData("fwxxfwjg_2_12.5", "String", CommonUtil.formatEmptyValue(fw.getFwjg())));
                    fwZbDataList.add(PdfExportUtils.zzData("fwxxfwzcs_3_12.5", "String", CommonUtil.formatEmptyValue(fw.getFwzcs())));
                    fwZbDataList.add(PdfExportUtils.zzData("fwxxfwszc_4_12.5", "String", CommonUtil.formatEmptyValue(fw.getFwszc())));
                    fwZbDataList.add(PdfExportUtils.zzData("fwxxjzmj_5_12.5", "String", CommonUtil.formatEmptyValue(fw.getJzmj())));
                    fwZbDataList.add(PdfExportUtils.zzData("ghytmc_6_12.5", "String", CommonUtil.formatEmptyValue(fw.getGhytmc())));
                    // The remarks column is always filled from an empty string.
                    fwZbDataList.add(PdfExportUtils.zzData("fwxxbz_7_12.5", "String", CommonUtil.formatEmptyValue("")));
                    fwItem.setXmlDataList(fwZbDataList);
                    fwxxZb.add(fwItem);
                });
            } else {
                //房屋信息默认空行
                FdcqDzxx fwItem = new FdcqDzxx();
                fwItem.setId("房屋子项");
                List<XmlData> fwZbDataList = new ArrayList<>();
                fwZbDataList.add(PdfExportUtils.zzData("fwxxfwzh_0_12.5", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("fwxxfwfh_1_12.5", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("fwxxfwjg_2_12.5", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("fwxxfwzcs_3_12.5", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("fwxxfwszc_4_12.5", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("fwxxjzmj_5_12.5", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("ghytmc_6_12.5", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("fwxxbz_7_12.5", "String", ""));
                fwItem.setXmlDataList(fwZbDataList);
                fwxxZb.add(fwItem);
            }
            //申请人信息
            if (CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                // One row per co-applicant. The certificate column is a composite text built from
                // the certificate type name and number joined by fixed markers. The relation and
                // gender columns are always filled from empty strings.
                qlrQlrlxList.forEach(qlr -> {
                    FdcqDzxx qlrItem = new FdcqDzxx();
                    StringBuffer sb = new StringBuffer();
                    sb.append("ZB_证件类型_").append(qlr.getQlrsfzjzlMc()).append("_&&_")
                            .append("证件号码_").append(qlr.getQlrzjh()).append("_&&_Border12");
                    qlrItem.setId("权利人子项");
                    List<XmlData> qlrZbDataList = new ArrayList<>();
                    qlrZbDataList.add(PdfExportUtils.zzData("gtsqr_0_12.5", "String", CommonUtil.formatEmptyValue(qlr.getQlrmc())));
                    qlrZbDataList.add(PdfExportUtils.zzData("gtsqrgx_1_12.5", "String", CommonUtil.formatEmptyValue("")));
                    qlrZbDataList.add(PdfExportUtils.zzData("gtsqrxb_2_12.5", "String", CommonUtil.formatEmptyValue("")));
                    qlrZbDataList.add(PdfExportUtils.zzData("gtsqrgyfe_3_12.5", "String", CommonUtil.formatEmptyValue(qlr.getQlbl())));
                    qlrZbDataList.add(PdfExportUtils.zzData("gtsqrzjlxjhm_4_50", "String", sb.toString()));
                    qlrItem.setXmlDataList(qlrZbDataList);
                    qlrZb.add(qlrItem);
                });
            } else {
                // With no co-applicants, one row of empty cells is added after the header, in the
                // same way as the house table.
                FdcqDzxx qlrItem = new FdcqDzxx();
                StringBuffer sb = new StringBuffer();
                sb.append("ZB_证件类型_").append(" ").append("_&&_")
                        .append("证件号码_").append(" ");
                qlrItem.setId("权利人子项");
                List<XmlData> qlrZbDataList = new ArrayList<>();
                qlrZbDataList.add(PdfExportUtils.zzData("gtsqr_0_12.5", "String", ""));
                qlrZbDataList.add(PdfExportUtils.zzData("gtsqrgx_1_12.5", "String", ""));
                qlrZbDataList.add(PdfExportUtils.zzData("gtsqrxb_2_12.5", "String", ""));
                qlrZbDataList.add(PdfExportUtils.zzData("gtsqrgyfe_3_12.5", "String", ""));
                qlrZbDataList.add(PdfExportUtils.zzData("gtsqrzjlxjhm_4_50", "String", ""));
                qlrItem.setXmlDataList(qlrZbDataList);
                qlrZb.add(qlrItem);
            }

            //土地使用期限
            if (tdxx != null){
                // The land term is added only when both the start and the end are non-blank, as
                // "start至end"; otherwise no tdxxtdsyqx entry is added.
                if (StringUtils.isNotBlank(tdxx.getTdsyqssj()) && StringUtils.isNotBlank(tdxx.getTdsyjssj())) {
                    dataSourceDataList.add(PdfExportUtils.zzData("tdxxtdsyqx", "String", tdxx.getTdsyqssj() + "至" + tdxx.getTdsyjssj()));
                }
            }
            //选项Checkbox
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfzs", "String", "1_2"));
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sqdjsy", "String", "_1,2,3,4,5,6,7,8"));
            // sfxwqy "1" and "0" produce different values, and a blank value produces the neutral
            // value. Any other non-blank value adds no sfxwqy entry at all.
            if (StringUtils.isNotBlank(qlrZcqr.getSfxwqy())) {
                if (StringUtils.equals(qlrZcqr.getSfxwqy(), "1")) {
                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfxwqy", "String", "1_2"));
                } else if (StringUtils.equals(qlrZcqr.getSfxwqy(), "0")) {
                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfxwqy", "String", "2_1"));
                }
            } else {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfxwqy", "String", "_1,2"));
            }
            // Delivery info is looked up by slbh. Only the first record's lzfsdm decides: "1"
            // gives one value, while any other code or no record at all gives the other.
            Map wlxxMap = new HashMap<>();
            wlxxMap.put("slbh", slbh);
            List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(wlxxMap);
            if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
                if (StringUtils.equals(sqxxWlxxList.get(0).getLzfsdm(), "1")) {
                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#lzfs", "String", "1_2"));
                } else {
                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#lzfs", "String", "2_1"));
                }
            } else {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#lzfs", "String", "2_1"));
            }
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfzs", "String", "1_2"));
            // The co-ownership checkbox is chosen by the holder's ownership-type name; a name
            // matching none of the three gives the neutral value.
            if(StringUtils.equals("单独共有",qlrZcqr.getGyfsMc())){
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs", "String", "1_2,3"));
            }else if(StringUtils.equals("共同共有",qlrZcqr.getGyfsMc())){
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs", "String", "2_1,3"));
            }else if(StringUtils.equals("按份共有",qlrZcqr.getGyfsMc())){
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs", "String", "3_1,2"));
            }else {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs", "String", "_1,2,3"));
            }
            // The same pattern applies to the right's spatial position name on the application:
            // three known names, otherwise the neutral value.
            if(StringUtils.equals("地表",sqxx.getQlsdfsmc())){
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk", "String", "1_2,3"));
            }else if(StringUtils.equals("地上",sqxx.getQlsdfsmc())){
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk", "String", "2_1,3"));
            }else if(StringUtils.equals("地下",sqxx.getQlsdfsmc())){
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk", "String", "3_1,2"));
            }else {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk", "String", "_1,2,3"));
            }
            pushPdfWxblService.getQzZjhMap(slbh);
            // Signature placeholders are keyed by certificate number. The agent placeholder is
            // added only when the holder has a non-blank agent number.
            dataSourceDataList.add(PdfExportUtils.zzData("zcqrYq", "String", "签字区_" + qlrZcqr.getQlrzjh()));
            if (StringUtils.isNotBlank(qlrZcqr.getDlrzjh())) {
                dataSourceDataList.add(PdfExportUtils.zzData("zcqrdlrYq", "String", "签字区_" + qlrZcqr.getDlrzjh()));
            }

            //遍历权利人信息签字区签字信息
            FdcqDzxxPage yqDetail = new FdcqDzxxPage();
            List<FdcqDzxx> yqZb = new ArrayList<>();
            if(CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                // Each co-applicant contributes two rows: a caption row with both cells, then a
                // row holding only the placeholders whose certificate numbers are non-blank. For
                // example, two co-applicants give four rows, and a person without an agent gets a
                // second row with only the first cell.
                qlrQlrlxList.forEach(qlr -> {
                    FdcqDzxx yqItem = new FdcqDzxx();
                    yqItem.setId("权利人子项");
                    List<XmlData> yqZbDataList = new ArrayList<>();
                    yqZbDataList.add(PdfExportUtils.zzData("qlrYq_0_50", "String", CommonUtil.formatEmptyValue("_______________（签章）")));
                    yqZbDataList.add(PdfExportUtils.zzData("dlrYq_1_50", "String", CommonUtil.formatEmptyValue("_______________（签章）")));
                    yqItem.setXmlDataList(yqZbDataList);
                    yqZb.add(yqItem);

                    FdcqDzxx yqItem2 = new FdcqDzxx();
                    yqItem2.setId("权利人子项");
                    List<XmlData> yqZbDataList2 = new ArrayList<>();
                    //在获取到的签字区信息去封装当前行信息
                    if(StringUtils.isNotBlank(qlr.getQlrzjh())){
                        yqZbDataList2.add(PdfExportUtils.zzData("qlrYq_0_50", "String", CommonUtil.formatEmptyValue("签字区_"+qlr.getQlrzjh())));
                    }
                    if(StringUtils.isNotBlank(qlr.getDlrzjh())){
                        yqZbDataList2.add(PdfExportUtils.zzData("dlrYq_1_50", "String", CommonUtil.formatEmptyValue("签字区_"+qlr.getDlrzjh())));
                    }
                    yqItem2.setXmlDataList(yqZbDataList2);
                    yqZb.add(yqItem2);
                });
            }
            // The tables are added in the order signatures, co-applicants, houses, each under its
            // own fixed table identifier.
            yqDetail.setId("NQ_YQXX_4_0_FontSize10_Border0_RowHeight435");
            yqDetail.setRow(yqZb);
            fdcqDzxxPageList.add(yqDetail);

            qlrDetail.setId("NQ_GTSQRXX_5_1_FontSize10_Border12_RowHeight435");
            qlrDetail.setRow(qlrZb);
            fdcqDzxxPageList.add(qlrDetail);

            fwxxDetail.setId("NQ_FWXX_12_1_FontSize10_Border12_RowHeight435");
            fwxxDetail.setRow(fwxxZb);
            fdcqDzxxPageList.add(fwxxDetail);
            officeXmlPage.setDetail(fdcqDzxxPageList);
        }
        // The flat data list is set even when no persons were found, so the page always has a data
        // list, possibly empty.
        officeXmlPage.setData(dataSourceDataList);
        officeDataToPrintXml.setPage(officeXmlPage);
        return officeDataToPrintXml;
    }

    /**
     * Converts the bean with fastjson to a JSONObject and adds one String entry per property,
     * keyed name plus property name, with values passed through formatEmptyValue. A null bean adds
     * nothing. The cast expects the object to serialize to a JSON object, as beans do.
     */
    public void todata(String name, Object o, List<XmlData> dataSourceDataList) {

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
     * Removes every entry whose qlrid equals the given id, through the iterator so removal during
     * traversal does not throw ConcurrentModificationException. Because StringUtils.equals is
     * used, a null id matches only entries whose qlrid is also null.
     */
    private void iteratorDeleteGxYyQlrByQlrid(List<Qlr> qlrList, String qlrid){
        Iterator<Qlr> iterable = qlrList.iterator();
        while (iterable.hasNext()) {
            Qlr qlr = iterable.next();
            if (StringUtils.equals(qlr.getQlrid(), qlrid)) {
                iterable.remove();
            }
        }
    }
}
