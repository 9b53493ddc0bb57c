/*
 * Builds the cancellation-registration application form PDF for one acceptance number and records
 * it as an attachment of that application. doWork first asks getPdfSqsXml for the print data. That
 * method reads the first application model for the number and picks one main right holder. It then
 * fills flat key/value fields through todata and four row tables: signatures, joint applicants,
 * houses and questioned persons. The data goes to PdfExportUtils with the template name; only when
 * an export endpoint is configured for the region is the PDF produced through
 * pushWordYqSaveService, and its path is written into one Fjxm/Fjxx pair, reusing existing rows of
 * the same attachment type.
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
 * 不动产登记申请书
 */
@Service
public class PushYangZhouPdfZxSqsServiceImpl {
    public static final Logger LOGGER = LoggerFactory.getLogger(PushYangZhouPdfScSqsServiceImpl.class);
    @Autowired
    SqxxService sqxxService;

    @Autowired
    QlrService qlrService;

    /**
     * Reads and writes the attachment items and attachment records of the application.
     */
    @Autowired
    FjService fjService;

    @Autowired
    SqxxFsssService sqxxFsssService;

    @Autowired
    TdxxService tdxxService;

    /**
     * Queries the delivery records that decide the lzfs checkbox.
     */
    @Autowired
    SqxxWlxxService sqxxWlxxService;

    /**
     * Queries the house rows that fill the house table.
     */
    @Autowired
    GxYyFwXxService gxYyFwXxService;

    @Autowired
    GxYyDzqzService dzqzService;

    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;

    /**
     * Loads SqxxModel lists by acceptance number; it is called once in doWork and again inside
     * getPdfSqsXml.
     */
    @Autowired
    ApplyModelService applyModelService;

    /**
     * Resolves the export endpoint by region code and key; a non-blank jkdz on the result is what
     * lets any PDF be produced.
     */
    @Autowired
    JkglModelService jkglModelService;
    /**
     * Maps the application's creator login name to the user guid stored on new attachment records.
     */
    @Autowired
    UserService userService;
    /**
     * Supplies template configuration rows by region and key; only the first row's mbdz is used.
     */
    @Autowired
    private PdfExportService pdfExportService;

    /**
     * Sends the export request to the resolved endpoint; doWork reads the stored file location
     * from the fjdz key of the map after calling it.
     */
    @Autowired
    private PushWordYqSaveServiceImpl pushWordYqSaveService;


    /**
     * Expects applyModelService to return at least one model for the acceptance number, since
     * sqxxList.get(0) below throws IndexOutOfBoundsException on an empty list. Both branches
     * return null, so callers learn the outcome only from the stored attachment rows and the log.
     */
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh(); // 受理编号
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        // The registry unit code from Constants is the region code for the export map, the
        // endpoint lookup and the template lookup, so all three use the same region.
        String xzqydm = Constants.register_dwdm;
        LOGGER.info("{}:扬州市不动产登记申请书,注销登记", slbh);
        OfficeDataToPrintXml officeDataToPrintXml = null;
        // Runs before any configuration check, so the print data is assembled and passed to
        // saveOfficeDataToPrintXml even when no endpoint is configured and the method later
        // returns without a PDF.
        officeDataToPrintXml = getPdfSqsXml(slbh);
        Map wordMap = new HashMap();
        String filemc = "不动产登记申请书";
        wordMap.put("slbh", slbh);
        wordMap.put("fjlx", "申请书");
        wordMap.put("xzqydm", xzqydm);
        wordMap.put("fileName", filemc);
        String ftlName = "yzzxdj.docx";
        wordMap.put("ftlName", ftlName);
        // This pre-sized map is replaced by the map the next call returns; all later keys
        // (modelName, fjmc, fjdz) are read from or written into that returned map.
        Map<String, String> wordExportMap = new HashMap(3);
        // 设置插值数据源
        wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);
        String jkgjz = "print.pdfExport.url";
        String pzgjz = "sqs.zxdj";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        // When there is no endpoint row or its jkdz is blank, the method returns null without
        // downloading anything or touching attachment rows.
        if (jkglModel != null && !StringUtils.isBlank(jkglModel.getJkdz())) {
            String queryUrl = jkglModel.getJkdz();
            List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPz(xzqydm, pzgjz);
            String modelName = "";
            // Only the first configured template row counts. Its mbdz overrides modelName. When
            // the row is missing or its mbdz is blank, the modelName already placed by
            // saveOfficeDataToPrintXml is kept, and that is the value the log line reports.
            if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
                modelName = gxYyLcdyPzList.get(0).getMbdz();
            }
            if (StringUtils.isNotBlank(modelName)) {
                wordExportMap.put("modelName", modelName);
            } else {
                LOGGER.info("获取配置模板失败,采用默认模板:" + wordExportMap.get("modelName"));
            }
            // Example: for acceptance number ABC01, filemc becomes 不动产登记申请书ABC01 and fjmc becomes
            // 不动产登记申请书ABC01.pdf. The same name is reused for both name fields of the attachment
            // record below.
            filemc = filemc + slbh;
            wordExportMap.put("fjmc", filemc + ".pdf");
            // The file path stored below is read from wordExportMap under fjdz after this call; if
            // that key is absent, Map.get yields null and the attachment gets a null filepath.
            pushWordYqSaveService.downWjxx(wordExportMap, queryUrl, null, slbh);
            LOGGER.info("--------------------保存附件信息-----------------------");
            //插入附件信息
            Sqxx sqxx = sqxxList.get(0).getSqxx();
            String sqid = "";
            String createUser = "";
            // The attachment creator is the application's creator, resolved by login name; when no
            // user matches, createUser stays an empty string.
            User user = userService.getUserByLoginName(sqxx.getCreateUser());
            if (user != null) {
                createUser = user.getUserGuid();
            }
            sqid = sqxx.getSqid();
            String fjlx = "997";
            Fjxm fjxm = null;
            // Looks up attachment items by application id and type. The first existing item is
            // reused, so repeated runs for the same application add no extra items; otherwise a
            // new item with a fresh PublicUtil.hex32 id is saved.
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, fjlx);
            if (CollectionUtils.isNotEmpty(fjxmList)) {
                fjxm = fjxmList.get(0);
                LOGGER.info("fjxm已存在：" + JSON.toJSONString(fjxm));
            } else {
                //插入fjxm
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
            // Called with the application id, as in the item lookup above. If a record exists,
            // only the first one is renamed, pointed at the new path and updated by its fjid.
            // Otherwise a new record linked to fjxm's xmid is inserted, so each run leaves the
            // latest PDF on a single record.
            List<Fjxx> fjxxes = fjService.getFjxxBySlbhAndFjlx(sqid, fjlx);
            Fjxx fjxx = null;
            if (CollectionUtils.isNotEmpty(fjxxes)) {
                LOGGER.info("fjxx已存在：" + JSON.toJSONString(fjxxes));
                fjxx = fjxxes.get(0);
                fjxx.setFjmc(filemc + ".pdf");
                fjxx.setFilemc(filemc + ".pdf");
                fjxx.setFilepath(wordExportMap.get("fjdz"));
                fjService.updateFjxxByFjid(fjxx);
            } else {
                //插入fjxx
                fjxx = new Fjxx();
                fjxx.setXmid(fjxm.getXmid());
                fjxx.setSqid(sqid);
                fjxx.setCreateDate(new Date());
                fjxx.setCreateUser(createUser);
                fjxx.setFjmc(filemc + ".pdf");
                fjxx.setFilemc(filemc + ".pdf");
                fjxx.setFjid(UUIDGenerator.generate());
                fjxx.setFjlx(fjlx);//申请书
                fjxx.setFilepath(wordExportMap.get("fjdz"));
                fjxx.setFjly("5");
                fjService.saveFjxx(fjxx, "");
            }
            LOGGER.info("PushYangZhouPdfZxSqsServiceImpl--------附件保存成功" + JSON.toJSONString(fjxm) + JSON.toJSONString(fjxx));
            return null;
        } else {
            return null;
        }
    }

    /**
     * Reloads the models itself instead of receiving doWork's list, and likewise uses only the
     * first one. When that model has no applicants, only the djsy checkbox entry is set and no
     * detail tables are attached to the page.
     */
    private OfficeDataToPrintXml getPdfSqsXml(String slbh) {
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        SqxxModel sqxxModel = sqxxList.get(0);
        String sqlx = sqxxModel.getSqxx().getSqlx();
        List<XmlData> dataSourceDataList = new ArrayList<>();
        OfficeXmlPage officeXmlPage = new OfficeXmlPage();
        List<FdcqDzxxPage> fdcqDzxxPageList = new ArrayList<>();
        FdcqDzxxPage qlrDetail = new FdcqDzxxPage();
        List<FdcqDzxx> qlrZb = new ArrayList<>();
        FdcqDzxxPage fwxxDetail = new FdcqDzxxPage();
        List<FdcqDzxx> fwxxZb = new ArrayList<>();
        FdcqDzxxPage bxwrDetail = new FdcqDzxxPage();
        List<FdcqDzxx> bxwrZb = new ArrayList<>();

        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        //申请信息
        Sqxx sqxx = sqxxModel.getSqxx();
        //房屋信息
        GxYyFwXx gxYyFwXx = sqxxModel.getFwXx();
        //土地信息
        GxYyTdxx gxYyTdxx = sqxxModel.getGxYyTdxx();
        //权利人
        List<Qlr> sqrList = sqxxModel.getQlrList();
        //申请登记事由,复选数据
        String djsy = StringUtils.isNotBlank(sqxx.getDjsy()) ? sqxx.getDjsy() : "";

        // Added for every form regardless of the stored djsy value, in the same empty-prefix form
        // that the fallback branches below use when no option matches.
        dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#djsy", "String", "_1,2,3,4,5,6,7"));

        if (CollectionUtils.isNotEmpty(sqrList)) {
            Map<String, List<Qlr>> sqrlxMap = new HashMap<>();
            // Only applicants with qlrlx 1 are candidates for main holder and for the joint
            // applicant rows. The collector builds a new list, so removals from it leave the
            // model's own list untouched.
            List<Qlr> qlrQlrlxList = sqrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());

            //zcqrbz【主产权人标志】 1是
            List<Qlr> qlrZcqrbzList = qlrQlrlxList.stream().filter(qlr -> StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
            // Exactly one flagged candidate is accepted; two or more flagged candidates are
            // treated like none, logged and resolved by the fallback. Example: with candidates A,
            // B and C and only B flagged, B is the main holder and A and C become joint rows. With
            // A and B both flagged, A is chosen as the first qlrlx 1 entry in sqrList.
            if (CollectionUtils.isNotEmpty(qlrZcqrbzList) && qlrZcqrbzList.size() != 1) {
                LOGGER.error("{}:qlrZcqrbzList,存在多个主产权人标志:{}", slbh, PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
                qlrZcqrbzList = new ArrayList<>();
            }
            if(CollectionUtils.isEmpty(qlrZcqrbzList)){
                qlrZcqrbzList = new ArrayList<>();
                // If no applicant has qlrlx 1, this adds null and qlrZcqr.getQlrid() then throws
                // NullPointerException, so a non-empty applicant list needs at least one qlrlx 1
                // entry.
                qlrZcqrbzList.add(sqrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).findFirst().orElse(null));
            }
            // The chosen holder is then removed from the candidates by qlrid, so they appear in
            // the main fields only and not again in the joint applicant, signature or
            // questioned-person tables.
            Qlr qlrZcqr = qlrZcqrbzList.get(0);
            //并循环从qlrQlrlxList中删除该权利人
            iteratorDeleteGxYyQlrByQlrid(qlrQlrlxList, qlrZcqr.getQlrid());
            if (CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                // Blank shares become null on the shared Qlr objects before they are rendered into
                // the share column.
                for (Qlr qlr : qlrQlrlxList) {
                    //qlbl 权利比例，空值置为null
                    qlr.setQlbl(StringUtils.isBlank(qlr.getQlbl()) ? null  : qlr.getQlbl());
                }
            }
            //主要申请人
            todata("zcqr", qlrZcqr, dataSourceDataList);
            //申请信息
            todata("sqxx", sqxx, dataSourceDataList);
            //土地信息
            todata("tdxx", gxYyTdxx,dataSourceDataList);

            HashMap paramMap = new HashMap<>();
            paramMap.put("slbh", sqxx.getSlbh());
            paramMap.put("sqid", sqxx.getSqid());

            // House rows come from a fresh query by slbh and sqid rather than from the model's
            // single fwXx, so each returned house gets its own row.
            List<GxYyFwXx> fwxxList = gxYyFwXxService.selectFwxxList(paramMap);
            List<XmlData> fwxxZbTitleList = new ArrayList<>();
            // Header ids carry column index and width in their suffix, e.g. fwxxfwzh_0_20 is
            // column 0 with width 20. The six house headers add up to 20+16*5 = 100 and the three
            // applicant headers to 25+25+50 = 100.
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxfwzh_0_20", "String", "幢 号"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxfwfh_1_16", "String", "房 号"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxfwjg_2_16", "String", "结 构"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxjzmj_3_16", "String", "建筑面积"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("ghytmc_4_16", "String", "规划用途"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxbz_5_16", "String", "备 注"));
            List<XmlData> qlrZbTitleList = new ArrayList<>();
            qlrZbTitleList.add(PdfExportUtils.zzData("gtsqr_0_25", "String", "共同申请人"));
            qlrZbTitleList.add(PdfExportUtils.zzData("gtsqrgyfe_1_25", "String", "份额%"));
            qlrZbTitleList.add(PdfExportUtils.zzData("gtsqrzjlxjhm_2_50", "String", "证件类型及号码"));

            //title
            FdcqDzxx fwxxZbTitle = new FdcqDzxx();
            fwxxZbTitle.setId("房屋信息子表表头");
            fwxxZbTitle.setXmlDataList(fwxxZbTitleList);
            // Each table list starts with its header entry, so data rows are appended after it.
            fwxxZb.add(fwxxZbTitle);

            FdcqDzxx qlrZbTitle = new FdcqDzxx();
            qlrZbTitle.setId("权利人子表表头");
            qlrZbTitle.setXmlDataList(qlrZbTitleList);
            qlrZb.add(qlrZbTitle);

            //房屋子表
            if(CollectionUtils.isNotEmpty(fwxxList)){
                // One row per house. Values pass through CommonUtil.formatEmptyValue, and the
                // remarks cell is always an empty placeholder.
                fwxxList.forEach( fw -> {
                    FdcqDzxx fwItem1  = new FdcqDzxx();
                    fwItem1.setId("房屋子项");
                    List<XmlData> fwZbDataList1 = new ArrayList<>();
            //id后缀为列下标及列宽
            //  fwfh fwzh 幢号 房号 fwjg 结构  jzmj 建筑面积
                fwZbDataList1.add(PdfExportUtils.zzData("fwxxfwzh_0_20", "String", CommonUtil.formatEmptyValue(fw.getFwzh())));
                fwZbDataList1.add(PdfExportUtils.zzData("fwxxfwfh_1_16", "String", CommonUtil.formatEmptyValue(fw.getFwfh())));
                fwZbDataList1.add(PdfExportUtils.zzData("fwxxfwjg_2_16", "String", CommonUtil.formatEmptyValue(fw.getFwjg())));
                fwZbDataList1.add(PdfExportUtils.zzData("fwxxjzmj_5_16", "String", CommonUtil.formatEmptyValue(fw.getJzmj())));
                fwZbDataList1.add(PdfExportUtils.zzData("ghytmc_6_16", "String", CommonUtil.formatEmptyValue(fw.getGhytmc())));
                //备注 占位 可空
                fwZbDataList1.add(PdfExportUtils.zzData("fwxxbz_7_16", "String", CommonUtil.formatEmptyValue("")));
                fwItem1.setXmlDataList(fwZbDataList1);
                fwxxZb.add(fwItem1);
            });
            }else{
                // With no houses, one row of empty cells is still added, so the house table holds
                // its header plus one blank row.
                FdcqDzxx fwItem  = new FdcqDzxx();
                fwItem.setId("房屋子项");
                List<XmlData> fwZbDataList = new ArrayList<>();
                //id后缀为列下标及列宽
                //  fwfh fwzh 幢号 房号 fwjg 结构  jzmj 建筑面积
                fwZbDataList.add(PdfExportUtils.zzData("fwxxfwzh_0_20", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("fwxxfwfh_1_16", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("fwxxfwjg_2_16", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("fwxxjzmj_5_16", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("ghytmc_6_16", "String", ""));
                //备注 占位 可空
                fwZbDataList.add(PdfExportUtils.zzData("fwxxbz_7_16", "String", ""));
                fwItem.setXmlDataList(fwZbDataList);
                fwxxZb.add(fwItem);
            }

            if (CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                // Each remaining joint applicant becomes one row with name, share and an id cell.
                // The id text is a ZB_ marker string; type 身份证 with number 123 gives
                // ZB_证件类型_身份证_&&_证件号码_123_&&_Border12, and a null type or number is appended as
                // the text null.
                qlrQlrlxList.forEach(qlr -> {
                    FdcqDzxx qlrItem1 = new FdcqDzxx();
                    //子表证件类型及号码
                    StringBuffer sb1 = new StringBuffer();
                    sb1.append("ZB_证件类型_").append(qlr.getQlrsfzjzlMc()).append("_&&_").append("证件号码_").append(qlr.getQlrzjh()).append("_&&_Border12");
                    qlrItem1.setId("权利人子项");
                    List<XmlData> qlrZbDataList1 = new ArrayList<>();
                    qlrZbDataList1.add(PdfExportUtils.zzData("gtsqr_0_12.5", "String", CommonUtil.formatEmptyValue(qlr.getQlrmc())));
                    //共有分额
                    qlrZbDataList1.add(PdfExportUtils.zzData("gtsqrgyfe_3_12.5", "String", CommonUtil.formatEmptyValue(qlr.getQlbl())));
                    qlrZbDataList1.add(PdfExportUtils.zzData("gtsqrzjlxjhm_4_50", "String", sb1.toString()));
                    qlrItem1.setXmlDataList(qlrZbDataList1);
                    qlrZb.add(qlrItem1);
                });
            } else {
                // With no joint applicants, one row of empty cells keeps the applicant table at
                // its header plus one row.
                FdcqDzxx qlrItem = new FdcqDzxx();
                StringBuffer sb = new StringBuffer();
                sb.append("ZB_证件类型_").append(" ").append("_&&_").append("证件号码_").append(" ");
                qlrItem.setId("权利人子项");
                List<XmlData> qlrZbDataList = new ArrayList<>();
                qlrZbDataList.add(PdfExportUtils.zzData("gtsqr_0_12.5", "String", ""));
                //共有分额
                qlrZbDataList.add(PdfExportUtils.zzData("gtsqrgyfe_3_12.5", "String", ""));
                qlrZbDataList.add(PdfExportUtils.zzData("gtsqrzjlxjhm_4_50", "String", ""));
                qlrItem.setXmlDataList(qlrZbDataList);
                qlrZb.add(qlrItem);
            }

            //土地使用期限
            if (gxYyTdxx != null && StringUtils.isNotBlank(gxYyTdxx.getTdsyqssj())
                && StringUtils.isNotBlank(gxYyTdxx.getTdsyjssj())) {
                // The land period is added only when both start and end are non-blank, joined with
                // 至: start A and end B give A至B. Otherwise no tdxxtdsyqx entry exists.
                dataSourceDataList.add(PdfExportUtils.zzData("tdxxtdsyqx", "String", gxYyTdxx.getTdsyqssj() + "至" + gxYyTdxx.getTdsyjssj()));
            }
            //复选框数据
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfzs", "String", "1_2"));
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sqdjsy", "String", "_1,2,3,4,5,6,7,8"));

            // An sfxwqy of 1 and one of 0 select opposite option orders, and a blank value gives
            // the unselected form. Any other non-blank value adds no sfxwqy entry at all.
            if(StringUtils.isNotBlank(qlrZcqr.getSfxwqy())){
                if(StringUtils.equals(qlrZcqr.getSfxwqy(),"1")){
                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfxwqy", "String", "1_2"));
                }else if(StringUtils.equals(qlrZcqr.getSfxwqy(),"0")){
                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfxwqy", "String", "2_1"));
                }
            }else{
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfxwqy", "String", "_1,2"));
            }

            // The delivery method comes from the first delivery record for the number: lzfsdm 1
            // gives 1_2, while any other code, or no record at all, gives 2_1.
            Map wlxxMap = new HashMap<>();
            wlxxMap.put("slbh", slbh);
            List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(wlxxMap);
            if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
                if (StringUtils.equals(sqxxWlxxList.get(0).getLzfsdm(), "1")) {
                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#lzfs", "String", "1_2"));
                } else {
                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#lzfs", "String", "2_1"));
                }
            }else{
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#lzfs", "String", "2_1"));
            }
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfzs", "String", "1_2"));

            // The co-ownership and right-space checkboxes follow one pattern. The matched option
            // number goes before the underscore and the other option numbers after it, so 共同共有
            // gives 2_1,3. An unmatched or null name gives _1,2,3.
            if (StringUtils.equals("单独共有", qlrZcqr.getGyfsMc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs", "String", "1_2,3"));
            } else if (StringUtils.equals("共同共有", qlrZcqr.getGyfsMc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs", "String", "2_1,3"));
            } else if (StringUtils.equals("按份共有", qlrZcqr.getGyfsMc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs", "String", "3_1,2"));
            } else {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs", "String", "_1,2,3"));
            }

            if (StringUtils.equals("地表", sqxx.getQlsdfsmc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk", "String", "1_2,3"));
            } else if (StringUtils.equals("地上", sqxx.getQlsdfsmc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk", "String", "2_1,3"));
            } else if (StringUtils.equals("地下", sqxx.getQlsdfsmc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk", "String", "3_1,2"));
            } else {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk", "String", "_1,2,3"));
            }

            Map<String, String> zjhMap = pushPdfWxblService.getQzZjhMap(slbh);

            // Both entries use the main holder's id number, producing 签字区_ followed by that
            // number. The agent entry is added only when the holder has an agent id.
            dataSourceDataList.add(PdfExportUtils.zzData("bxwrYq", "String", "签字区_" + qlrZcqr.getQlrzjh()));
            dataSourceDataList.add(PdfExportUtils.zzData("zcqrYq", "String", "签字区_" + qlrZcqr.getQlrzjh()));
            //代理人签章 xml可空
            if(StringUtils.isNotBlank(qlrZcqr.getDlrzjh()))
            dataSourceDataList.add(PdfExportUtils.zzData("zcqrdlrYq", "String", "签字区_" + qlrZcqr.getDlrzjh()));

            //签章子表
            FdcqDzxxPage yqDetail = new FdcqDzxxPage();
            // Each joint applicant adds two signature rows: first a fixed pair of 签章 placeholder
            // lines, then a row of 签字区_ cells holding only the ids that are present. An applicant
            // with neither id therefore contributes a row with no cells.
            List<FdcqDzxx> yqZb = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                qlrQlrlxList.forEach(qlr -> {
                    FdcqDzxx yqItem1 = new FdcqDzxx();
                    yqItem1.setId("权利人子项");
                    List<XmlData> yqZbDataList1 = new ArrayList<>();
                    yqZbDataList1.add(PdfExportUtils.zzData("qlrYq_0_50", "String",
                        CommonUtil.formatEmptyValue("_______________（签章）")));
                    yqZbDataList1.add(PdfExportUtils.zzData("dlrYq_1_50", "String",
                        CommonUtil.formatEmptyValue("_______________（签章）")));
                    yqItem1.setXmlDataList(yqZbDataList1);
                    yqZb.add(yqItem1);

                    FdcqDzxx yqItem2 = new FdcqDzxx();
                    yqItem2.setId("权利人子项");
                    List<XmlData> yqZbDataList2 = new ArrayList<>();
                    if(StringUtils.isNotBlank(qlr.getQlrzjh())){
                        yqZbDataList2.add(PdfExportUtils.zzData("qlrYq_0_50", "String",
                            CommonUtil.formatEmptyValue("签字区_" + qlr.getQlrzjh())));
                    }
                    //代理人证件号为空则不加
                    if(StringUtils.isNotBlank(qlr.getDlrzjh())){
                        yqZbDataList2.add(PdfExportUtils.zzData("dlrYq_1_50", "String",
                            CommonUtil.formatEmptyValue("签字区_" + qlr.getDlrzjh())));
                    }
                    yqItem2.setXmlDataList(yqZbDataList2);
                    yqZb.add(yqItem2);
                });
            }

            //被询问人
            if (CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                // Questioned-person rows mirror the joint applicants: each has a label cell and,
                // when an id number exists, a 签字区_ cell. One trailing row with an empty cell and
                // an underline follows them. With no joint applicants this table stays empty,
                // though its page is still attached.
                qlrQlrlxList.forEach(qlr -> {
                    FdcqDzxx yqItem2 = new FdcqDzxx();
                    yqItem2.setId("被询问人子项");
                    List<XmlData> yqZbDataList2 = new ArrayList<>();
                    yqZbDataList2.add(PdfExportUtils.zzData("qlrYq_0_50", "String",
                        CommonUtil.formatEmptyValue("被询问人签名（签章）：")));
                    //权利人证件号为空则不加
                    if(StringUtils.isNotBlank(qlr.getQlrzjh())){
                        yqZbDataList2.add(PdfExportUtils.zzData("qlrYq_0_50", "String",
                            CommonUtil.formatEmptyValue("签字区_" + qlr.getQlrzjh())));
                    }
                    yqItem2.setXmlDataList(yqZbDataList2);
                    bxwrZb.add(yqItem2);
                });
                //被询问人
                FdcqDzxx yqItem3 = new FdcqDzxx();
                yqItem3.setId("被询问人子项");
                List<XmlData> yqZbDataList3 = new ArrayList<>();
                yqZbDataList3.add(PdfExportUtils.zzData("qlrYq_0_50", "String",
                    CommonUtil.formatEmptyValue("")));
                yqZbDataList3.add(PdfExportUtils.zzData("qlrYq_0_50", "String",
                    CommonUtil.formatEmptyValue("________________________")));
                yqItem3.setXmlDataList(yqZbDataList3);
                bxwrZb.add(yqItem3);
            }

            // Tables are appended in a fixed order: signatures, joint applicants, houses,
            // questioned persons. Each page id is a fixed string set here and carried unchanged
            // into the print data.
            yqDetail.setId("NQ_YQXX_4_0_FontSize10_Border0_RowHeight435");
            yqDetail.setRow(yqZb);
            fdcqDzxxPageList.add(yqDetail);

            qlrDetail.setId("NQ_GTSQRXX_5_1_FontSize10_Border12_RowHeight435");
            qlrDetail.setRow(qlrZb);
            fdcqDzxxPageList.add(qlrDetail);
            fwxxDetail.setId("NQ_FWXX_12_1_FontSize10_Border12_RowHeight435");
            fwxxDetail.setRow(fwxxZb);
            fdcqDzxxPageList.add(fwxxDetail);

            bxwrDetail.setId("NQ_BXWRYQXX_0_1_FontSize10_Border12_RowHeight435");
            bxwrDetail.setRow(bxwrZb);
            fdcqDzxxPageList.add(bxwrDetail);


            officeXmlPage.setDetail(fdcqDzxxPageList);
        }
        // 主数据填充到page中
        officeXmlPage.setData(dataSourceDataList);
        officeDataToPrintXml.setPage(officeXmlPage);

        return officeDataToPrintXml;
    }


    /**
     * Flattens a bean into print fields by converting it to a fastjson JSONObject and adding one
     * entry per property, keyed by prefix plus property name. For example, prefix zcqr and
     * property qlrmc give zcqrqlrmc. A null bean adds nothing, so missing land info leaves no tdxx
     * fields.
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
     * Removes in place, through the iterator, every entry whose qlrid equals the given id;
     * removing from the list inside a for-each loop would raise ConcurrentModificationException.
     * StringUtils.equals is null-safe, so a null id removes the entries that have a null qlrid.
     */
    private void iteratorDeleteGxYyQlrByQlrid(List<Qlr> qlrList,String qlrid){
        Iterator<Qlr> iterable = qlrList.iterator();
        while (iterable.hasNext()) {
            Qlr qlr = iterable.next();
            if(StringUtils.equals(qlr.getQlrid(),qlrid)){
                iterable.remove();
            }
        }
    }
}
