/*
 * Builds the print data for a question-and-answer record, turns it into a PDF through a remote
 * export service and records the PDF as an attachment of the application. doWork drives the flow:
 * it loads the question list (ZdSqxxTk) and the stored answers (SqxxWxbl), has getPdfWxblXml turn
 * them into an OfficeDataToPrintXml, saves that with the "bzwxbl.docx" template name, calls
 * pushWordYqSaveService.downWjxx against the URL configured under "print.pdfExport.url", and then
 * creates or updates one Fjxm and one Fjxx of fjlx "997". getPdfSqsXml builds a larger form from
 * the same application data, with owner, house and signing tables, using todata to flatten beans
 * into named fields and iteratorDeleteGxYyQlrByQlrid to drop the main owner from the co-applicant
 * list. The class keeps no mutable state of its own; all state lives behind the injected services.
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
import cn.syvatec.estateplat.olcommon.entity.SqxxWxbl;
import cn.syvatec.estateplat.olcommon.entity.ZdSqxxTk;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdSqxxTkService;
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

import java.text.SimpleDateFormat;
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
public class PushBzWxblPdfServiceImpl {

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
    JkglModelService jkglModelService;
    @Autowired
    UserService userService;
    @Autowired
    private PdfExportService pdfExportService;
    /**
     * Performs the download step in doWork, taking the export map, the endpoint URL and slbh.
     */
    @Autowired
    private PushWordYqSaveServiceImpl pushWordYqSaveService;
    /**
     * Supplies the stored answer rows for an slbh; only the first row is read.
     */
    @Autowired
    SqxxWxblService sqxxWxblService;
    @Autowired
    PdfPrintService pdfPrintService;
    /**
     * Supplies the question list, filtered by the sqlx and qlrlx passed into doWork.
     */
    @Autowired
    ZdSqxxTkService zdSqxxTkService;
    /**
     * 生成pdfXML及附件信息
     */
    public Map<String,Object> doWork(Push pushConfig, String qlrlx, String sqlxdm) {
        // slbh keys every lookup below: the application models, the answer rows, the file names
        // and the download call.
        String slbh = pushConfig.getSlbh();
        // The first SqxxModel is read only after the PDF step, at the attachment stage; an empty
        // list throws IndexOutOfBoundsException there, after the export has already run.
        List<SqxxModel> sqxxList = this.applyModelService.getSqxxModelBySlbh(slbh);
        String xzqydm = Constants.register_dwdm;
        LOGGER.info("{}:标准版询问笔录", slbh);
        OfficeDataToPrintXml officeDataToPrintXml = null;
        Map queryMap=new HashMap<>();
        queryMap.put("slbh",slbh);
        // Questions are selected by sqlx and qlrlx exactly as passed in; an empty result still
        // yields a page, just with no rows in the detail table.
        HashMap zdSqxxTkMap=new HashMap();
        zdSqxxTkMap.put("sqlx",sqlxdm);
        zdSqxxTkMap.put("qlrlx",qlrlx);
        List<ZdSqxxTk> tkList=this.zdSqxxTkService.selectZdSqxxTkList(zdSqxxTkMap);
        // getPdfWxblXml reads element 0 of this list unconditionally, so no answer rows for this
        // slbh means an exception before any file is saved.
        List<SqxxWxbl> sqxxWxblList=this.sqxxWxblService.querySqxxWxblByMap(queryMap);

            // The print XML must exist before saveOfficeDataToPrintXml, which receives it together
            // with the metadata in wordMap.
            officeDataToPrintXml = this.getPdfWxblXml(slbh,tkList,sqxxWxblList);

        // wordMap carries the identifying metadata (slbh, fjlx, xzqydm, fileName, ftlName) that
        // the save utility needs alongside the page data.
        Map wordMap = new HashMap();
        String filemc = "标准版询问笔录";
        wordMap.put("slbh", slbh);
        wordMap.put("fjlx", "询问笔录");
        wordMap.put("xzqydm", xzqydm);
        wordMap.put("fileName", filemc);
        String ftlName = "bzwxbl.docx";
        wordMap.put("ftlName", ftlName);
        Map<String,String> wordExportMap= new HashMap<String,String>(3);
        // The returned map replaces the empty one and later carries modelName and fjmc into
        // downWjxx; its "fjdz" entry becomes the attachment path.
        wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);
        String jkgjz="print.pdfExport.url";
        String pzgjz="bzwxbl";
        // The endpoint is looked up per region code; if it is missing or its jkdz is blank the
        // method returns null right after the XML save, so no PDF is fetched and no attachment
        // rows are written.
        JkglModel jkglModel=jkglModelService.getJkglModel(xzqydm,jkgjz);
        if(jkglModel==null || StringUtils.isBlank(jkglModel.getJkdz())){
            return null;
        }
        String queryUrl=jkglModel.getJkdz();
        // Only the first configured row's mbdz is used; when none is configured or it is blank,
        // the modelName already in wordExportMap stays, and the log line shows that value.
        List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPz(xzqydm, pzgjz);
        String modelName = "";
        if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
            modelName = gxYyLcdyPzList.get(0).getMbdz();
        }
        if (StringUtils.isNotBlank(modelName)) {
            wordExportMap.put("modelName", modelName);
        } else {
            LOGGER.info("获取配置模板失败,采用默认模板:" + wordExportMap.get("modelName"));
        }
        // The slbh is appended to the base name, so slbh "S100" yields fjmc equal to the base name
        // followed by "S100.pdf"; the same name is reused for fjmc and filemc below.
        filemc=filemc+slbh;
        wordExportMap.put("fjmc", filemc+".pdf");
        pushWordYqSaveService.downWjxx(wordExportMap,queryUrl,null,slbh);
        LOGGER.info("--------------------保存附件信息-----------------------");
        // The first model's Sqxx supplies both the sqid that owns the attachment and the creator
        // login name.
        Sqxx sqxx=sqxxList.get(0).getSqxx();
        String sqid="";
        String createUser="";
        // createUser stays an empty string when no user matches the login name; it is only used
        // when a new Fjxx is created.
        User user = userService.getUserByLoginName(sqxx.getCreateUser());
        if(user !=null){
            createUser= user.getUserGuid();
        }
        sqid=sqxx.getSqid();
        // The same fjlx is used to find and to create both the Fjxm and the Fjxx, so a second run
        // for the same sqid finds and reuses the first run's records instead of adding new ones.
        String fjlx="997";

        Fjxm fjxm=null;
        // Reuses the first existing Fjxm for this sqid and fjlx; otherwise a new one gets a fresh
        // hex32 xmid, and that xmid links any newly created Fjxx to it.
        List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid,fjlx);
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

        // When Fjxx rows exist, only the first is updated in place with the new names and path;
        // its creator and create date are kept, and any further rows are left untouched.
        List<Fjxx> fjxxes = fjService.getFjxxBySlbhAndFjlx(sqid, fjlx);
        Fjxx fjxx =null;
        if(CollectionUtils.isNotEmpty(fjxxes)){
            LOGGER.info("fjxx已存在：" + JSON.toJSONString(fjxxes));
            fjxx=fjxxes.get(0);
            fjxx.setFjmc(filemc+ ".pdf");
            fjxx.setFilemc(filemc+ ".pdf");
            fjxx.setFilepath(wordExportMap.get("fjdz"));
            fjService.updateFjxxByFjid(fjxx);
        }else{
            // A new Fjxx gets its fjid from UUIDGenerator, the xmid of the Fjxm above, the fixed
            // fjly "5" and the path from the "fjdz" entry.
            fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(sqid);
            fjxx.setCreateDate(new Date());
            fjxx.setCreateUser(createUser);
            fjxx.setFjmc(filemc+ ".pdf");
            fjxx.setFilemc(filemc+ ".pdf");
            fjxx.setFjid(UUIDGenerator.generate());
            fjxx.setFjlx(fjlx);
            fjxx.setFilepath(wordExportMap.get("fjdz"));
            fjxx.setFjly("5");
            fjService.saveFjxx(fjxx, "");
        }
        LOGGER.info("PushYangZhouPdfZxSqsServiceImpl--------附件保存成功"+ JSON.toJSONString(fjxm)+JSON.toJSONString(fjxx));
        // Every path through doWork returns null; its results are the saved files and attachment
        // rows.
        return null;
    }

    /**
     * Produces one flat data list (slbh, signing marker, print time, and the free-text question
     * fields) and one detail table with id "ZT_wxbl" holding one row per question.
     */
    private OfficeDataToPrintXml getPdfWxblXml(String slbh,List<ZdSqxxTk> tkList,List<SqxxWxbl> sqxxWxblList) {
        // Loads the application models again from slbh rather than taking doWork's list; element 0
        // must exist.
        List<SqxxModel> sqxxList = this.applyModelService.getSqxxModelBySlbh(slbh);
        SqxxModel sqxxModel = sqxxList.get(0);
        List<Qlr> qlrList = sqxxModel.getQlrList();
        Map<String, String> qzZjhMap = new HashMap<>();
        // The main owner is picked among holders with qlrlx "1": the single one whose zcqrbz is
        // "1"; if several carry that flag, the list is cleared and the fallback applies; if none
        // do, the first qlrlx "1" holder is taken. For example, with two flagged holders out of
        // three, the first qlrlx "1" holder in qlrList is used.
        List<Qlr> qlrQlrlxList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
        List<Qlr> qlrZcqrbzList = qlrQlrlxList.stream().filter(qlr -> StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(qlrZcqrbzList) && qlrZcqrbzList.size() != 1) {
            qlrZcqrbzList = new ArrayList<>();
            LOGGER.error("{}:qlrZcqrbzList,存在多个主产权人标志:{}", slbh, PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
        }
        if (CollectionUtils.isEmpty(qlrZcqrbzList)) {
            qlrZcqrbzList = new ArrayList<>();
            qlrZcqrbzList.add(qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).findFirst().orElse(null));
        }
        Qlr qlrZcqr = qlrZcqrbzList.get(0);
        List<XmlData> dataSourceDataList = new ArrayList<>();
        OfficeXmlPage officeXmlPage = new OfficeXmlPage();
        List<FdcqDzxxPage> fdcqDzxxPageList = new ArrayList<>();
        FdcqDzxxPage wxblDetail = new FdcqDzxxPage();
        List<FdcqDzxx> wxblZb = new ArrayList<>();
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        // A new SimpleDateFormat is made per call, so no formatter instance is shared between
        // threads; the value is the moment of printing, not a stored date.
        SimpleDateFormat sdfNew = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        String date=sdfNew.format(new Date());
        dataSourceDataList.add(PdfExportUtils.zzData("slbh", "String", slbh));
        // The signing marker is "签字区_" followed by the main owner's id number, so each signer's
        // marker is distinct.
        dataSourceDataList.add(PdfExportUtils.zzData("bxwrYq", "String", "签字区_" + qlrZcqr.getQlrzjh()));
        dataSourceDataList.add(PdfExportUtils.zzData("date", "String", date));
        SqxxWxbl sqxxWxbl = sqxxWxblList.get(0);
        // dmDa is JSON mapping each question code dm to the chosen option key, "a" or "b", and may
        // also hold the free text under "qtsx".
        Map<String, String> map = PublicUtil.getBeanByJsonObj(sqxxWxbl.getDmDa(), Map.class);
        if(CollectionUtils.isNotEmpty(tkList)) {
            tkList.forEach(tkItem -> {
                FdcqDzxx fwItem = new FdcqDzxx();
                fwItem.setId("问询笔录子项");
                List<XmlData> tkZbDataList = new ArrayList<>();
                // xx holds the option texts under keys "a" and "b"; it is parsed for every
                // question but only dereferenced in the branch below that has checked it is not
                // blank.
                Map xx = JSONObject.parseObject(tkItem.getXx());
                // String.valueOf lets isXx be a string or a number; a null isXx becomes "null",
                // matches neither "1" nor "0", and leaves that question with an empty row.
                if (StringUtils.isNotBlank(tkItem.getXx()) && StringUtils.equals("1", String.valueOf(tkItem.getIsXx()))) {
                    tkZbDataList.add(PdfExportUtils.zzData("tm", "String", PublicUtil.zdzfchh(CommonUtil.formatEmptyValue(tkItem.getTm()), 49)));
                    tkZbDataList.add(PdfExportUtils.zzData("xx1", "String",  PublicUtil.zdzfchh(CommonUtil.formatEmptyValue(xx.get("a")),49)));
                    tkZbDataList.add(PdfExportUtils.zzData("xx2", "String", PublicUtil.zdzfchh(CommonUtil.formatEmptyValue(xx.get("b")),49)));
                    // When the question has no code, has no stored answer, or the answer key is
                    // not among its options, the checkbox string "_a,b" is emitted with nothing
                    // before the underscore and both options after it.
                    if (tkItem.getDm() == null || (map.get(tkItem.getDm()) == null) || xx.get(map.get(tkItem.getDm())) == null) {
                        tkZbDataList.add(PdfExportUtils.zzData("CHECKBOX#da", "String", "_a,b"));
                    } else {
                        // Answer "a" gives "a_b" and answer "b" gives "b_a", the chosen key first.
                        // Any other key that does exist in xx, such as "c", passes the check above
                        // but adds no checkbox field.
                        if (StringUtils.equals("a", CommonUtil.formatEmptyValue(map.get(tkItem.getDm())))) {
                            //判断答案在a中还是b中
                            tkZbDataList.add(PdfExportUtils.zzData("CHECKBOX#da", "String", "a_b"));
                        } else if (StringUtils.equals("b", CommonUtil.formatEmptyValue(map.get(tkItem.getDm())) )){
                            tkZbDataList.add(PdfExportUtils.zzData("CHECKBOX#da", "String", "b_a"));
                        }
                    }
                } else {
                    // Questions with isXx "0" write their text and the "qtsx" answer to the flat
                    // data list under the fixed names qtsxtm and qtsda, not to the table; their
                    // table row still gets added, with no data.
                    if (StringUtils.equals("0", String.valueOf(tkItem.getIsXx()))) {
                        dataSourceDataList.add(PdfExportUtils.zzData("qtsxtm", "String", PublicUtil.zdzfchh(CommonUtil.formatEmptyValue(tkItem.getTm()),49)));
                        dataSourceDataList.add(PdfExportUtils.zzData("qtsda", "String", PublicUtil.zdzfchh(CommonUtil.formatEmptyValue(map.get("qtsx")),49)));
                    }
                }
                fwItem.setXmlDataList(tkZbDataList);
                wxblZb.add(fwItem);
            });
        }
            // The table is attached even when tkList is empty, giving "ZT_wxbl" zero rows.
            wxblDetail.setId("ZT_wxbl");
            wxblDetail.setRow(wxblZb);
            fdcqDzxxPageList.add(wxblDetail);
            officeXmlPage.setDetail(fdcqDzxxPageList);
            officeXmlPage.setData(dataSourceDataList);
            officeDataToPrintXml.setPage(officeXmlPage);
            return officeDataToPrintXml;
        }

    /**
     * 组织申请书打印数据
     *
     * @param slbh
     * @return
     */
    private OfficeDataToPrintXml getPdfSqsXml(String slbh) {
        // Builds a form page from the first model for slbh: flat fields from the main owner, Sqxx
        // and GxYyTdxx, fixed checkbox fields, and four detail tables (signing, co-applicants,
        // houses, persons questioned).
        List<SqxxModel> sqxxList = this.applyModelService.getSqxxModelBySlbh(slbh);
        SqxxModel sqxxModel = sqxxList.get(0);
        sqxxModel.getSqxx().getSqlx();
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
        Sqxx sqxx = sqxxModel.getSqxx();
        sqxxModel.getFwXx();
        GxYyTdxx tdxx = sqxxModel.getGxYyTdxx();
        List<Qlr> qlrList = sqxxModel.getQlrList();
        String djsy = StringUtils.isNotBlank(sqxx.getDjsy()) ? sqxx.getDjsy() : "";
        // The djsy checkbox is always emitted with nothing chosen, whatever Sqxx holds.
        dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#djsy", "String", "_1,2,3,4,5,6,7"));
        // With no holders, the page gets only the djsy field and no detail tables, since every
        // table is built inside this branch.
        if (CollectionUtils.isNotEmpty(qlrList)) {
            Map<String, String> qzZjhMap = new HashMap<>();
            List<Qlr> qlrQlrlxList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
            List<Qlr> qlrZcqrbzList = qlrQlrlxList.stream().filter(qlr -> StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(qlrZcqrbzList) && qlrZcqrbzList.size() != 1) {
                qlrZcqrbzList = new ArrayList<>();
                LOGGER.error("{}:qlrZcqrbzList,存在多个主产权人标志:{}", slbh, PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
            }
            if (CollectionUtils.isEmpty(qlrZcqrbzList)) {
                qlrZcqrbzList = new ArrayList<>();
                qlrZcqrbzList.add(qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).findFirst().orElse(null));
            }
            Qlr qlrZcqr = qlrZcqrbzList.get(0);
            // qlrQlrlxList is a fresh list from collect, so removing the main owner here leaves
            // qlrList intact; from here on the list holds only the other qlrlx "1" holders.
            this.iteratorDeleteGxYyQlrByQlrid(qlrQlrlxList, qlrZcqr.getQlrid());
            if (CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                for (Qlr qlr : qlrQlrlxList) {
                    // Blank share values are stored back as null on the Qlr objects themselves,
                    // which are shared with qlrList.
                    qlr.setQlbl(StringUtils.isBlank(qlr.getQlbl()) ? null : qlr.getQlbl());
                }
            }
            // todata flattens each bean with a prefix, so the main owner's qlrmc becomes field
            // "zcqrqlrmc" and Sqxx's slbh becomes "sqxxslbh"; a null tdxx adds nothing.
            this.todata("zcqr", qlrZcqr, dataSourceDataList);
            this.todata("sqxx", sqxx, dataSourceDataList);
            this.todata("tdxx", tdxx, dataSourceDataList);
            HashMap paramMap = new HashMap();
            paramMap.put("slbh", sqxx.getSlbh());
            paramMap.put("sqid", sqxx.getSqid());
            // House rows are selected by both slbh and sqid of the current Sqxx.
            List<GxYyFwXx> fwxxList = this.gxYyFwXxService.selectFwxxList(paramMap);
            List<XmlData> fwxxZbTitleList = new ArrayList<>();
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
            // Each table starts with a header row whose cells carry the column captions; the data
            // rows follow in the same list.
            FdcqDzxx fwxxZbTitle = new FdcqDzxx();
            fwxxZbTitle.setId("房屋信息子表表头");
            fwxxZbTitle.setXmlDataList(fwxxZbTitleList);
            fwxxZb.add(fwxxZbTitle);
            FdcqDzxx qlrZbTitle = new FdcqDzxx();
            qlrZbTitle.setId("权利人子表表头");
            qlrZbTitle.setXmlDataList(qlrZbTitleList);
            qlrZb.add(qlrZbTitle);
            // With no house rows, a single row of empty cells is added instead, so the table
            // always has one row after its header.
            if (CollectionUtils.isNotEmpty(fwxxList)) {
                fwxxList.forEach(fw -> {
                    FdcqDzxx fwItem = new FdcqDzxx();
                    fwItem.setId("房屋子项");
                    List<XmlData> fwZbDataList = new ArrayList<>();
                    fwZbDataList.add(PdfExportUtils.zzData("fwxxfwzh_0_20", "String", CommonUtil.formatEmptyValue(fw.getFwzh())));
                    fwZbDataList.add(PdfExportUtils.zzData("fwxxfwfh_1_16", "String", CommonUtil.formatEmptyValue(fw.getFwfh())));
                    fwZbDataList.add(PdfExportUtils.zzData("fwxxfwjg_2_16", "String", CommonUtil.formatEmptyValue(fw.getFwjg())));
                    fwZbDataList.add(PdfExportUtils.zzData("fwxxjzmj_5_16", "String", CommonUtil.formatEmptyValue(fw.getJzmj())));
                    fwZbDataList.add(PdfExportUtils.zzData("ghytmc_6_16", "String", CommonUtil.formatEmptyValue(fw.getGhytmc())));
                    fwZbDataList.add(PdfExportUtils.zzData("fwxxbz_7_16", "String", CommonUtil.formatEmptyValue("")));
                    fwItem.setXmlDataList(fwZbDataList);
                    fwxxZb.add(fwItem);
                });
            } else {
                FdcqDzxx fwItem = new FdcqDzxx();
                fwItem.setId("房屋子项");
                List<XmlData> fwZbDataList = new ArrayList<>();
                fwZbDataList.add(PdfExportUtils.zzData("fwxxfwzh_0_20", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("fwxxfwfh_1_16", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("fwxxfwjg_2_16", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("fwxxjzmj_5_16", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("ghytmc_6_16", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("fwxxbz_7_16", "String", ""));
                fwItem.setXmlDataList(fwZbDataList);
                fwxxZb.add(fwItem);
            }

            // Each remaining co-applicant gets a row of name, share, and a combined text of the
            // form "ZB_证件类型_<type>_&&_证件号码_<id>_&&_Border12".
            if (CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                qlrQlrlxList.forEach(qlr -> {
                    FdcqDzxx qlrItem = new FdcqDzxx();
                    StringBuffer sb = new StringBuffer();
                    sb.append("ZB_证件类型_").append(qlr.getQlrsfzjzlMc()).append("_&&_").append("证件号码_").append(qlr.getQlrzjh()).append("_&&_Border12");
                    qlrItem.setId("权利人子项");
                    List<XmlData> qlrZbDataList = new ArrayList<>();
                    qlrZbDataList.add(PdfExportUtils.zzData("gtsqr_0_12.5", "String", CommonUtil.formatEmptyValue(qlr.getQlrmc())));
                    qlrZbDataList.add(PdfExportUtils.zzData("gtsqrgyfe_3_12.5", "String", CommonUtil.formatEmptyValue(qlr.getQlbl())));
                    qlrZbDataList.add(PdfExportUtils.zzData("gtsqrzjlxjhm_4_50", "String", sb.toString()));
                    qlrItem.setXmlDataList(qlrZbDataList);
                    qlrZb.add(qlrItem);
                });
            } else {
                FdcqDzxx qlrItem = new FdcqDzxx();
                StringBuffer sb = new StringBuffer();
                sb.append("ZB_证件类型_").append(" ").append("_&&_").append("证件号码_").append(" ");
                qlrItem.setId("权利人子项");
                List<XmlData> qlrZbDataList = new ArrayList<>();
                qlrZbDataList.add(PdfExportUtils.zzData("gtsqr_0_12.5", "String", ""));
                qlrZbDataList.add(PdfExportUtils.zzData("gtsqrgyfe_3_12.5", "String", ""));
                qlrZbDataList.add(PdfExportUtils.zzData("gtsqrzjlxjhm_4_50", "String", ""));
                qlrItem.setXmlDataList(qlrZbDataList);
                qlrZb.add(qlrItem);
            }
            if (tdxx != null) {
                if (StringUtils.isNotBlank(tdxx.getTdsyjssj()) && StringUtils.isNotBlank(tdxx.getTdsyjssj())) {
                    dataSourceDataList.add(PdfExportUtils.zzData("tdxxtdsyqx", "String", tdxx.getTdsyjssj() + "至" + tdxx.getTdsyjssj()));
                }
            }
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfzs", "String", "1_2"));
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sqdjsy", "String", "_1,2,3,4,5,6,7,8"));
            // sfxwqy "1" gives "1_2", "0" gives "2_1", and blank gives "_1,2" with nothing chosen;
            // any other non-blank value adds no sfxwqy field.
            if (StringUtils.isNotBlank(qlrZcqr.getSfxwqy())) {
                if (StringUtils.equals(qlrZcqr.getSfxwqy(), "1")) {
                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfxwqy", "String", "1_2"));
                } else if (StringUtils.equals(qlrZcqr.getSfxwqy(), "0")) {
                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfxwqy", "String", "2_1"));
                }
            } else {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfxwqy", "String", "_1,2"));
            }

            Map wlxxMap = new HashMap();
            wlxxMap.put("slbh", slbh);
            // Only the first logistics row is read: lzfsdm "1" gives "1_2"; any other value, or no
            // rows at all, gives "2_1".
            List<SqxxWlxx> sqxxWlxxList = this.sqxxWlxxService.querySqxxWlxxByMap(wlxxMap);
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
            // The main owner's gyfsMc picks option 1, 2 or 3 by exact text match; anything else,
            // including null, emits "_1,2,3" with nothing chosen.
            if (StringUtils.equals("单独共有", qlrZcqr.getGyfsMc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs", "String", "1_2,3"));
            } else if (StringUtils.equals("共同共有", qlrZcqr.getGyfsMc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs", "String", "2_1,3"));
            } else if (StringUtils.equals("按份共有", qlrZcqr.getGyfsMc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs", "String", "3_1,2"));
            } else {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs", "String", "_1,2,3"));
            }
            // Same pattern for the Sqxx qlsdfsmc: an exact match picks 1, 2 or 3, otherwise
            // nothing is chosen.
            if (StringUtils.equals("地表", sqxx.getQlsdfsmc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk", "String", "1_2,3"));
            } else if (StringUtils.equals("地上", sqxx.getQlsdfsmc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk", "String", "2_1,3"));
            } else if (StringUtils.equals("地下", sqxx.getQlsdfsmc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk", "String", "3_1,2"));
            } else {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk", "String", "_1,2,3"));
            }
            this.pushPdfWxblService.getQzZjhMap(slbh);
            // Both the questioned-person and main-owner markers use the main owner's id number; an
            // agent marker is added only when the main owner has a non-blank dlrzjh.
            dataSourceDataList.add(PdfExportUtils.zzData("bxwrYq", "String", "签字区_" + qlrZcqr.getQlrzjh()));
            dataSourceDataList.add(PdfExportUtils.zzData("zcqrYq", "String", "签字区_" + qlrZcqr.getQlrzjh()));
            if (StringUtils.isNotBlank(qlrZcqr.getDlrzjh())) {
                dataSourceDataList.add(PdfExportUtils.zzData("zcqrdlrYq", "String", "签字区_" + qlrZcqr.getDlrzjh()));
            }
            // For each remaining co-applicant the signing table gets two rows: one with underlined
            // signature placeholders, then one with signing markers only for the id numbers that
            // are present, so that row can be empty.
            FdcqDzxxPage yqDetail = new FdcqDzxxPage();
            List<FdcqDzxx> yqZb = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(qlrQlrlxList)) {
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
                    if (StringUtils.isNotBlank(qlr.getQlrzjh())) {
                        yqZbDataList2.add(PdfExportUtils.zzData("qlrYq_0_50", "String", CommonUtil.formatEmptyValue("签字区_" + qlr.getQlrzjh())));
                    }
                    if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                        yqZbDataList2.add(PdfExportUtils.zzData("dlrYq_1_50", "String", CommonUtil.formatEmptyValue("签字区_" + qlr.getDlrzjh())));
                    }
                    yqItem2.setXmlDataList(yqZbDataList2);
                    yqZb.add(yqItem2);

                });
            }
            // The questioned-person table gets one labelled row per remaining co-applicant, then a
            // single trailing row with a blank cell and an underline; with no remaining
            // co-applicants the table gets no rows.
            if (CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                qlrQlrlxList.forEach(qlr -> {
                    FdcqDzxx yqItem2 = new FdcqDzxx();
                    yqItem2.setId("被询问人子项");
                    List<XmlData> yqZbDataList2 = new ArrayList<>();
                    yqZbDataList2.add(PdfExportUtils.zzData("qlrYq_0_50", "String", CommonUtil.formatEmptyValue("被询问人签名（签章）：")));
                    if (StringUtils.isNotBlank(qlr.getQlrzjh())) {
                        yqZbDataList2.add(PdfExportUtils.zzData("qlrYq_0_50", "String", CommonUtil.formatEmptyValue("签字区_" + qlr.getQlrzjh())));

                    }
                    yqItem2.setXmlDataList(yqZbDataList2);
                    bxwrZb.add(yqItem2);
                });
                FdcqDzxx yqItem3 = new FdcqDzxx();
                yqItem3.setId("被询问人子项");
                List<XmlData> yqZbDataList3 = new ArrayList<>();
                yqZbDataList3.add(PdfExportUtils.zzData("qlrYq_0_50", "String", CommonUtil.formatEmptyValue("")));
                yqZbDataList3.add(PdfExportUtils.zzData("qlrYq_0_50", "String", CommonUtil.formatEmptyValue("________________________")));
                yqItem3.setXmlDataList(yqZbDataList3);
                bxwrZb.add(yqItem3);
            }

            // The four tables are added in this order, signing first and the questioned-person
            // table last, each under a fixed id.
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
        // The flat data list is set whether or not the holder branch ran.
        officeXmlPage.setData(dataSourceDataList);
        officeDataToPrintXml.setPage(officeXmlPage);
        return officeDataToPrintXml;
    }

    /**
     * Uses fastjson's toJSON to turn a bean into a JSONObject and adds one field per property,
     * named prefix plus property key, with the value passed through formatEmptyValue; for example
     * name "tdxx" and property "zl" give field "tdxxzl". A null bean adds nothing, and the cast
     * requires a bean or map, since other values do not become a JSONObject.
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
     * Removes every holder whose qlrid equals the given one, through Iterator.remove so the list
     * is not modified behind the loop; the list must be mutable, and a null qlrid removes holders
     * whose qlrid is null, since StringUtils.equals treats two nulls as equal.
     */
    private void iteratorDeleteGxYyQlrByQlrid(List<Qlr> qlrList, String qlrid) {
        Iterator<Qlr> iterable = qlrList.iterator();
        while (iterable.hasNext()) {
            Qlr qlr = iterable.next();
            if (StringUtils.equals(qlr.getQlrid(), qlrid)) {
                iterable.remove();
            }
        }
    }

}
