/*
 * Builds the change-registration application form for one slbh and records the resulting PDF as an
 * attachment of type 997. doWork drives the flow. It asks getPdfSqsXml for an OfficeDataToPrintXml
 * print model, saves that model through PdfExportUtils and hands it to the configured export
 * endpoint. It then creates or updates the Fjxm/Fjxx records. getPdfSqsXml gathers rights holders,
 * land and house data into flat XmlData fields plus three table pages, using todata to flatten
 * whole objects and iteratorDeleteGxYyQlrByQlrid to separate the main holder from the
 * co-applicants. Fjxm is saved before a new Fjxx so the Fjxx can carry its xmid.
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

@Service
public class PushYangZhouPdfBgSqsServiceImpl {
    public static final Logger LOGGER = LoggerFactory.getLogger(PushYangZhouPdfBgSqsServiceImpl.class);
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
     * Works only through side effects and returns null on every path. If no export endpoint is
     * configured, the print model is still built and saved, but no PDF is requested and no
     * attachment rows are written.
     */
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        //获取申请信息
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        //获取行政区域代码
        String xzqydm = Constants.register_dwdm;
        LOGGER.info("{}:扬州市不动产登记申请书,变更登记", slbh);
        OfficeDataToPrintXml officeDataToPrintXml = null;
        // Re-reads the application data by slbh on its own; the sqxxList loaded above is used only
        // later, for the attachment records.
        officeDataToPrintXml = getPdfSqsXml(slbh);
        // These keys tell PdfExportUtils where and under which template name the print model is
        // stored for this slbh and region code.
        Map wordMap = new HashMap<>();
        String filemc = "不动产登记申请书";
        wordMap.put("slbh", slbh);
        wordMap.put("fjlx", "申请书");
        wordMap.put("xzqydm", xzqydm);
        wordMap.put("fileName", filemc);
        //模板名称
        String ftlName = "ygdjsqs.docx";
        wordMap.put("ftlName", ftlName);
        Map<String, String> wordExportMap = new HashMap<>(3);
        // The map returned here replaces the empty one created above. Later steps read its
        // "modelName" and "fjdz" entries and add "fjmc" before the export call.
        wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);
        // jkgjz selects the export endpoint and pzgjz the template configuration, both scoped to
        // the same region code xzqydm.
        String jkgjz = "print.pdfExport.url";
        String pzgjz = "sqs.bgdj";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        // A missing JkglModel or a blank jkdz skips the whole export-and-save block.
        if (jkglModel != null && !StringUtils.isBlank(jkglModel.getJkdz())) {
            String queryUrl = jkglModel.getJkdz();
            List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPz(xzqydm, pzgjz);
            String modelName = "";
            // Only the mbdz of the first configuration row is used; any further rows are ignored.
            if(CollectionUtils.isNotEmpty(gxYyLcdyPzList)){
                modelName = gxYyLcdyPzList .get(0).getMbdz();
            }
            // A blank configured template leaves the modelName from the save step in place, which
            // is what the log line reports.
            if (StringUtils.isNotBlank(modelName)) {
                wordExportMap.put("modelName", modelName);
            } else {
                LOGGER.info("获取配置模板失败,采用默认模板:" + wordExportMap.get("modelName"));
            }
            // The file name gets the slbh appended, so slbh "A001" gives fjmc "不动产登记申请书A001.pdf".
            // The same name is reused for both Fjxx name fields below.
            filemc = filemc + slbh;
            wordExportMap.put("fjmc", filemc + ".pdf");
            pushWordYqSaveService.downWjxx(wordExportMap, queryUrl, null, slbh);
            LOGGER.info("--------------------保存附件信息-----------------------");
            // The first SqxxModel supplies the sqid and creator that every attachment record below
            // is tied to.
            Sqxx sqxx = sqxxList.get(0).getSqxx();
            String sqid = "";
            String createUser = "";
            // createUser stays the empty string when no user matches the login name stored on the
            // Sqxx; it is only used for a newly created Fjxx.
            User user = userService.getUserByLoginName(sqxx.getCreateUser());
            if (user != null) {
                createUser = user.getUserGuid();
            }
            sqid = sqxx.getSqid();
            String fjlx = "997";
            Fjxm fjxm = null;
            // At most one Fjxm of type 997 is kept in use. The first existing one is reused;
            // otherwise a new one with a fresh 32-character hex xmid is saved, so its xmid is
            // available to a new Fjxx.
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
            // If any Fjxx of type 997 exists for the sqid, only the first is updated with the new
            // name and file path. Repeated runs overwrite that record rather than adding another.
            List<Fjxx> fjxxes = fjService.getFjxxBySlbhAndFjlx(sqid, fjlx);
            Fjxx fjxx = null;
            if (CollectionUtils.isNotEmpty(fjxxes)) {
                LOGGER.info("fjxx已存在：" + JSON.toJSONString(fjxxes));
                fjxx = fjxxes.get(0);
                fjxx.setFjmc(filemc + ".pdf");
                fjxx.setFilemc(filemc + ".pdf");
                // The path comes from whatever the export map holds under "fjdz" after downWjxx
                // has been given the map.
                fjxx.setFilepath(wordExportMap.get("fjdz"));
                fjService.updateFjxxByFjid(fjxx);
            } else {
                // A new Fjxx is linked to the Fjxm found or created above through its xmid and
                // gets a generated fjid.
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
        }
        return null;
    }

    /**
     * 拼装信息生成申请书PDF
     *
     * @param slbh 受理编号
     * @return
     */
    private OfficeDataToPrintXml getPdfSqsXml(String slbh) {
        // Assumes at least one SqxxModel exists for the slbh; only the first is rendered.
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        SqxxModel sqxxModel = sqxxList.get(0);
        sqxxModel.getSqxx().getSqlx();
        // 创建XmlData实例集合
        List<XmlData> dataSourceDataList = new ArrayList<>();
        //根据数据结构创建页实例
        OfficeXmlPage officeXmlPage = new OfficeXmlPage();
        //创建页详细信息实例集合
        List<FdcqDzxxPage> fdcqDzxxPageList = new ArrayList<>();
        //创建页详细信息实例
        FdcqDzxxPage qlrDetail = new FdcqDzxxPage();
        //创建全体权利人实例列表
        List<FdcqDzxx> qlrZb = new ArrayList<>();

        //创建房屋信息内部详细信息
        FdcqDzxxPage fwxxDetail = new FdcqDzxxPage();
        //创建房屋信息个体内部信息
        List<FdcqDzxx> fwxxZb = new ArrayList<>();

        // The returned model always gets a page. Without rights holders that page carries an empty
        // data list and no detail tables.
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();

        Sqxx sqxx = sqxxModel.getSqxx();

        //房屋信息
        sqxxModel.getFwXx();
        //土地信息
        GxYyTdxx tdxx = sqxxModel.getGxYyTdxx();
        // Everything from here to the page assembly runs only when the application has rights
        // holders; the data list stays empty otherwise.
        List<Qlr> qlrList = sqxxModel.getQlrList();
        if (CollectionUtils.isNotEmpty(qlrList)) {
            Map<String, Object> fdcqDzxxMap = new HashMap<>();

            // 过滤属于权利人的数据
            List<Qlr> qlrQlrlxList = qlrList.stream().filter(qlr -> org.apache.commons.lang3.StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
            // 过滤zcqrbz（主产权人标志）为是的数据
            List<Qlr> qlrZcqrbzList = qlrQlrlxList.stream().filter(qlr -> org.apache.commons.lang3.StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
            // The main holder must be uniquely flagged. Two holders with zcqrbz "1" count the same
            // as none: the list is emptied and the fallback below applies.
            if (org.apache.commons.collections.CollectionUtils.isNotEmpty(qlrZcqrbzList) && qlrZcqrbzList.size() != 1) {
                qlrZcqrbzList = new ArrayList<>();
                LOGGER.error("{}:qlrZcqrbzList,存在多个主产权人标志:{}", slbh, PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
            }
            if (org.apache.commons.collections.CollectionUtils.isEmpty(qlrZcqrbzList)) {
                qlrZcqrbzList = new ArrayList<>();
                // Fallback main holder: the first holder in qlrList with qlrlx "1", regardless of
                // its flag.
                qlrZcqrbzList.add(qlrList.stream().filter(qlr -> org.apache.commons.lang3.StringUtils.equals("1", qlr.getQlrlx())).findFirst().orElse(null));
            }

            //主产权人
            Qlr qlrZcqr = qlrZcqrbzList.get(0);
            // Removes every entry sharing the main holder's qlrid, so the co-applicant table and
            // signature rows list only the other holders.
            iteratorDeleteGxYyQlrByQlrid(qlrQlrlxList, qlrZcqr.getQlrid());
            if (org.apache.commons.collections.CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                for (Qlr qlr : qlrQlrlxList) {
                    // Blank share strings become null before they reach formatEmptyValue in the
                    // co-applicant rows.
                    qlr.setQlbl(org.apache.commons.lang3.StringUtils.isBlank(qlr.getQlbl()) ? null : qlr.getQlbl());
                }
            }


            /**
             * 创建基本信息data
             * */
            todata("zcqr", qlrZcqr, dataSourceDataList);
            todata("sqxx", sqxx, dataSourceDataList);
            todata("tdxx", tdxx, dataSourceDataList);
            HashMap paramMap = new HashMap();
            paramMap.put("slbh", sqxx.getSlbh());
            paramMap.put("sqid", sqxx.getSqid());
            // House rows are queried by both slbh and sqid of the application.
            List<GxYyFwXx> fwxxLists = gxYyFwXxService.selectFwxxList(paramMap);

            /**
             * 房屋信息子表
             * */
            /**
             * 房屋信息子表表头
             * */
            List<XmlData> fwxxZbTitleList = new ArrayList<>();
            // The middle number in each key, 0 to 7, follows the column's position in the table.
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxfwzh_0_12.5", "String", "幢 号"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxfwfh_1_12.5", "String", "房 号"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxfwjg_2_12.5", "String", "结 构"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxfwszc_3_12.5", "String", "总层数"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxfwszc_4_12.5", "String", "所在层"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxjzmj_5_12.5", "String", "建筑面积"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("ghytmc_6_12.5", "String", "规划用途"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxbz_7_12.5", "String", "备 注"));

            /**
             * 权利人子表表头
             * */
            List<XmlData> qlrZbTitleList = new ArrayList<>();
            qlrZbTitleList.add(PdfExportUtils.zzData("gtsqr_0_15", "String", "共同申请人"));
            qlrZbTitleList.add(PdfExportUtils.zzData("gtsqrgx_1_12", "String", "关系"));
            qlrZbTitleList.add(PdfExportUtils.zzData("gtsqrxb_2_12", "String", "性别"));
            qlrZbTitleList.add(PdfExportUtils.zzData("gtsqrgyfe_3_11", "String", "份额%"));
            qlrZbTitleList.add(PdfExportUtils.zzData("gtsqrzjlxjhm_4_50", "String", "证件类型及号码"));

            // Each table starts with its header row, added before any data rows so it renders
            // first.
            FdcqDzxx fwxxZbTitle = new FdcqDzxx();
            fwxxZbTitle.setId("房屋信息子表表头");
            fwxxZbTitle.setXmlDataList(fwxxZbTitleList);
            fwxxZb.add(fwxxZbTitle);

            FdcqDzxx qlrZbTitle = new FdcqDzxx();
            qlrZbTitle.setId("权利人子表表头");
            qlrZbTitle.setXmlDataList(qlrZbTitleList);
            qlrZb.add(qlrZbTitle);

            // One row per house, with empty values passed through formatEmptyValue and the remark
            // column always empty.
            if (CollectionUtils.isNotEmpty(fwxxLists)) {
                fwxxLists.forEach(fw -> {
                    FdcqDzxx fwItem1 = new FdcqDzxx();
                    fwItem1.setId("房屋子项");
                    List<XmlData> fwZbDataList1 = new ArrayList<>();
                    fwZbDataList1.add(PdfExportUtils.zzData("fwxxfwzh_0_12.5", "String", CommonUtil.formatEmptyValue(fw.getFwzh())));
                    fwZbDataList1.add(PdfExportUtils.zzData("fwxxfwfh_1_12.5", "String", CommonUtil.formatEmptyValue(fw.getFwfh())));
                    fwZbDataList1.add(PdfExportUtils.zzData("fwxxfwjg_2_12.5", "String", CommonUtil.formatEmptyValue(fw.getFwjg())));
                    fwZbDataList1.add(PdfExportUtils.zzData("fwxxfwzcs_3_12.5", "String", CommonUtil.formatEmptyValue(fw.getFwzcs())));
                    fwZbDataList1.add(PdfExportUtils.zzData("fwxxfwszc_4_12.5", "String", CommonUtil.formatEmptyValue(fw.getFwszc())));
                    fwZbDataList1.add(PdfExportUtils.zzData("fwxxjzmj_5_12.5", "String", CommonUtil.formatEmptyValue(fw.getJzmj())));
                    fwZbDataList1.add(PdfExportUtils.zzData("ghytmc_6_12.5", "String", CommonUtil.formatEmptyValue(fw.getGhytmc())));
                    fwZbDataList1.add(PdfExportUtils.zzData("fwxxbz_7_12.5", "String", CommonUtil.formatEmptyValue("")));
                    fwItem1.setXmlDataList(fwZbDataList1);
                    fwxxZb.add(fwItem1);
                });
            } else {
                // With no houses, a single all-empty row is added, so the table always has at
                // least one data row after its header.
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

            /**
             * 权利人子表
             * */
            //存在共有权利人时，添加子表
            if (CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                // One row per co-applicant. The relation and sex columns stay empty and the share
                // shows qlbl.
                qlrQlrlxList.forEach(qlr -> {
                        FdcqDzxx qlrItem1 = new FdcqDzxx();
                        StringBuffer sb = new StringBuffer();
                        // Packs document type and number into one cell value. Type name T and
                        // number N give "ZB_证件类型_T_&&_证件号码_N_&&_Border12".
                        sb.append("ZB_证件类型_").append(qlr.getQlrsfzjzlMc()).append("_&&_").append("证件号码_").append(qlr.getQlrzjh()).append("_&&_Border12");
                        qlrItem1.setId("权利人子项");
                        List<XmlData> qlrZbDataList1 = new ArrayList<>();
                        qlrZbDataList1.add(PdfExportUtils.zzData("gtsqr_0_15", "String", CommonUtil.formatEmptyValue(qlr.getQlrmc())));
                        qlrZbDataList1.add(PdfExportUtils.zzData("gtsqrgx_1_12", "String", CommonUtil.formatEmptyValue("")));
                        qlrZbDataList1.add(PdfExportUtils.zzData("gtsqrxb_2_12", "String", CommonUtil.formatEmptyValue("")));
                        qlrZbDataList1.add(PdfExportUtils.zzData("gtsqrgyfe_3_11", "String", CommonUtil.formatEmptyValue(qlr.getQlbl())));
                        qlrZbDataList1.add(PdfExportUtils.zzData("gtsqrzjlxjhm_4_50", "String",sb.toString()));
                        qlrItem1.setXmlDataList(qlrZbDataList1);
                        qlrZb.add(qlrItem1);
                });
            } else {
                // With no co-applicants, the table gets one row whose five columns are all empty
                // strings.
                FdcqDzxx qlrItem = new FdcqDzxx();
                StringBuffer sb = new StringBuffer();
                sb.append("ZB_证件类型_").append(" ").append("_&&_").append("证件号码_").append(" ");
                qlrItem.setId("权利人子项");
                List<XmlData> qlrZbDataList = new ArrayList<>();
                qlrZbDataList.add(PdfExportUtils.zzData("gtsqr_0_15", "String", ""));
                qlrZbDataList.add(PdfExportUtils.zzData("gtsqrgx_1_12", "String", ""));
                qlrZbDataList.add(PdfExportUtils.zzData("gtsqrxb_2_12", "String", ""));
                qlrZbDataList.add(PdfExportUtils.zzData("gtsqrgyfe_3_11", "String", ""));
                qlrZbDataList.add(PdfExportUtils.zzData("gtsqrzjlxjhm_4_50", "String", ""));
                qlrItem.setXmlDataList(qlrZbDataList);
                qlrZb.add(qlrItem);
            }


            /**
             * 表单信息
             * */
            if (tdxx != null && org.apache.commons.lang3.StringUtils.isNotBlank(tdxx.getTdsyqssj()) && org.apache.commons.lang3.StringUtils.isNotBlank(tdxx.getTdsyjssj())) {
                dataSourceDataList.add(PdfExportUtils.zzData("tdxxtdsyqx", "String", tdxx.getTdsyqssj() + "至" + tdxx.getTdsyjssj()));
            }
            //是否抄录证书
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfzs", "String", "1_2"));
            //变更登记事由
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sqdjsy", "String", "_1,2,3,4,5,6,7,8"));
            // 共有方式
            if (org.apache.commons.lang3.StringUtils.equals("单独共有", qlrZcqr.getGyfsMc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs", "String", "1_2,3"));
            } else if (org.apache.commons.lang3.StringUtils.equals("共同共有", qlrZcqr.getGyfsMc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs", "String", "2_1,3"));
            } else if (org.apache.commons.lang3.StringUtils.equals("按份共有", qlrZcqr.getGyfsMc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs", "String", "3_1,2"));
            } else {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs", "String", "_1,2,3"));
            }

            // The same three-way checkbox pattern applied to the application's qlsdfsmc text.
            if (org.apache.commons.lang3.StringUtils.equals("地表", sqxx.getQlsdfsmc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk", "String", "1_2,3"));
            } else if (org.apache.commons.lang3.StringUtils.equals("地上", sqxx.getQlsdfsmc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk", "String", "2_1,3"));
            } else if (org.apache.commons.lang3.StringUtils.equals("地下", sqxx.getQlsdfsmc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk", "String", "3_1,2"));
            } else {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk", "String", "_1,2,3"));
            }

            //权利人证件号
            pushPdfWxblService.getQzZjhMap(slbh);
            //主产权人
            dataSourceDataList.add(PdfExportUtils.zzData("zcqrYq", "String", "签字区_" + qlrZcqr.getQlrzjh()));
            //主产权人代理人
            if (org.apache.commons.lang3.StringUtils.isNotBlank(qlrZcqr.getDlrzjh())) {
                dataSourceDataList.add(PdfExportUtils.zzData("zcqrdlrYq", "String", "签字区_" + qlrZcqr.getDlrzjh()));
            }


            /**
             * 创建页源详细对象2
             * 印签信息
             * */
            FdcqDzxxPage yqDetail = new FdcqDzxxPage();
            List<FdcqDzxx> yqZb = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                // Each co-applicant adds two rows: a fixed placeholder line for holder and agent,
                // then their signature markers.
                qlrQlrlxList.forEach(qlr -> {
                    FdcqDzxx yqItem1 = new FdcqDzxx();
                    yqItem1.setId("权利人子项");
                    List<XmlData> yqZbDataList1 = new ArrayList<>();
                    yqZbDataList1.add(PdfExportUtils.zzData("qlrYq_0_50", "String", CommonUtil.formatEmptyValue("_______________（签章）")));
                    yqZbDataList1.add(PdfExportUtils.zzData("dlrYq_1_50", "String", CommonUtil.formatEmptyValue("_______________（签章）")));
                    yqItem1.setXmlDataList(yqZbDataList1);
                    yqZb.add(yqItem1);

                    FdcqDzxx yqItem2 = new FdcqDzxx();
                    yqItem2.setId("权利人子项");
                    List<XmlData> yqZbDataList2 = new ArrayList<>();
                    // Signature markers are added only for non-blank numbers. A co-applicant with
                    // neither number gets an empty second row, not a missing one.
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(qlr.getQlrzjh())) {
                        yqZbDataList2.add(PdfExportUtils.zzData("qlrYq_0_50", "String", CommonUtil.formatEmptyValue("签字区_" + qlr.getQlrzjh())));
                    }
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(qlr.getDlrzjh())) {
                        yqZbDataList2.add(PdfExportUtils.zzData("dlrYq_1_50", "String", CommonUtil.formatEmptyValue("签字区_" + qlr.getDlrzjh())));
                    }
                    yqItem2.setXmlDataList(yqZbDataList2);
                    yqZb.add(yqItem2);
                });
            }

            /**
             * 印签信息
             * 设置yqDetail属性
             * */
            yqDetail.setId("NQ_YQXX_4_0_FontSize10_Border0_RowHeight435");
            yqDetail.setRow(yqZb);
            fdcqDzxxPageList.add(yqDetail);


            /**
             * 全体权利人信息
             * 设置qlrDetail属性
             * */
            qlrDetail.setId("NQ_GTSQRXX_5_1_FontSize10_Border12_RowHeight435");
            qlrDetail.setRow(qlrZb);
            fdcqDzxxPageList.add(qlrDetail);


            /**
             * 房屋信息
             * 设置fwxxDetail属性
             * */
            fwxxDetail.setId("NQ_FWXX_12_1_FontSize10_Border12_RowHeight435");
            fwxxDetail.setRow(fwxxZb);
            fdcqDzxxPageList.add(fwxxDetail);


            /**
             * 处理officeXmlPage属性信息
             * */
            officeXmlPage.setDetail(fdcqDzxxPageList);
        }
        // Set outside the holder check, so the flat fields are attached even when no detail tables
        // were built.
        officeXmlPage.setData(dataSourceDataList);

        /**
         * 处理officeDataToPrintXml
         * */
        officeDataToPrintXml.setPage(officeXmlPage);

        //返回officeDataToPrintXml
        return officeDataToPrintXml;
    }

    /**
     * 统一处理组合model的zzData
     *
     * @param name           标签头
     * @param object         参数对象
     * @param dataSourceData 数据集合
     */
    public void todata(String name, Object object, List<XmlData> dataSourceData) {
        if (object != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(object);
            Iterator iter = jsonObject.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                //此处循环取出对象中的参数名称和参数值
                dataSourceData.add(PdfExportUtils.zzData(name + entry.getKey().toString(), "String", CommonUtil.formatEmptyValue(entry.getValue())));
            }
        }
    }

    /**
     * 删除qlrList中qlrid与指定qlrid相同的数据
     *
     * @param qlrList
     * @param qlrid
     */
    private void iteratorDeleteGxYyQlrByQlrid(List<Qlr> qlrList, String qlrid) {
        Iterator<Qlr> iterable = qlrList.iterator();
        while (iterable.hasNext()) {
            Qlr qlr = iterable.next();
            if (org.apache.commons.lang3.StringUtils.equals(qlr.getQlrid(), qlrid)) {
                iterable.remove();
            }
        }
    }

}
