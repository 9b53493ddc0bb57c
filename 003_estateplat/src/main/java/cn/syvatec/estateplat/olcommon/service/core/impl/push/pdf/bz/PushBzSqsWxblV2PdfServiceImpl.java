/*
 * Produces a PDF for one application, found by the push's slbh, from stored answers to question
 * banks. doWork has getPdfWxblXml fill each ZdSqxxTk entry's answer and turn it into checkbox
 * data, saves that as print XML for the wxblv2.docx template, and passes the result to downWjxx
 * with the region's configured service address. It then polls for up to about 100 seconds for the
 * PDF on disk. When polling ends, saveFileInfo records the file as an fjlx 997 attachment on a
 * separate single-use thread while the caller gets the bytes. getPdfSqsXml, with todata and
 * iteratorDeleteGxYyQlrByQlrid, builds a separate applicant-form XML.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.bz;

import cn.biceng.util.FileUtil;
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
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfWxblServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushYangZhouPdfScSqsServiceImpl;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @desc  标准版询问笔录pdf生成
 */
@Service
public class PushBzSqsWxblV2PdfServiceImpl {
    public final static Logger LOGGER = LoggerFactory.getLogger(PushYangZhouPdfScSqsServiceImpl.class);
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
    /**
     * Looked up in doWork for the export service address of a region.
     */
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    UserService userService;

    /**
     * Supplies the GxYyLcdyPz template configuration for a region and configuration key.
     */
    @Autowired
    private PdfExportService pdfExportService;

    /**
     * Its downWjxx is handed the export map and the service address in doWork.
     */
    @Autowired
    private PushWordYqSaveServiceImpl pushWordYqSaveService;
    /**
     * Source of the stored answer records, queried by slbh, that getPdfWxblXml splits into the qlr
     * and ywr answer sets.
     */
    @Autowired
    SqxxWxblService sqxxWxblService;
    @Autowired
    PdfPrintService pdfPrintService;
    /**
     * Supplies the question banks, filtered by sqlx and qlrlx.
     */
    @Autowired
    ZdSqxxTkService zdSqxxTkService;

    /**
     * 生成标准版询问笔录pdf
     * @param push
     * @return
     */
    public byte[] doWork(Push push) {
        // Returns the PDF bytes. It returns null when no export service address is configured for
        // the region, or when the file never appears within the polling window. Only the first
        // SqxxModel for the slbh feeds the XML and the region. The whole list goes to
        // saveFileInfo, which also reads only its first entry.
        String slbh = push.getSlbh();
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        // Precondition: the slbh has at least one application model, since get(0) is taken without
        // an empty check.
        SqxxModel sqxxModel = sqxxList.get(0);
        String sqlxdm = sqxxModel.getSqxx().getSqlx();
        String xzqydm = sqxxModel.getSqxx().getQydm();
        // A blank region code falls back to Constants.register_dwdm, so the XML, the
        // service-address lookup and the template lookup below use that region instead of a blank
        // one.
        if(StringUtils.isBlank(xzqydm)){
            xzqydm = Constants.register_dwdm;
        }
        LOGGER.info("{}:标准版询问笔录slbh", slbh);
        //获取询问笔录的xml数据
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        // Builds the data part of the print XML: the slbh plus one CHECKBOX entry per choice
        // question. The instance created on the line above is replaced by this result.
        officeDataToPrintXml = getPdfWxblXml(sqlxdm,slbh,sqxxModel);

        // wordMap carries the slbh, the fjlx label, the region, the output file name and the
        // template file name into PdfExportUtils.saveOfficeDataToPrintXml. That call returns the
        // string map used for the rest of the export.
        Map wordMap = new HashMap();
        String filemc = "标准版询问笔录";

        wordMap.put("slbh", slbh);
        wordMap.put("fjlx", "询问笔录");
        wordMap.put("xzqydm", xzqydm);
        wordMap.put("fileName", filemc);
        String ftlName = "wxblv2.docx";
        wordMap.put("ftlName", ftlName);

        Map<String, String> wordExportMap = new HashMap<>(3);
        // The returned map is read below for filePath, modelName and fjdz. filePath is combined
        // with fjmc to locate the finished PDF, and fjdz becomes the stored attachment path in
        // saveFileInfo.
        wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap, officeDataToPrintXml);

        // Looks up the export service address by region and the fixed key print.pdfExport.url.
        // Without a non-blank jkdz, the method skips export, polling and saving, and returns null.
        String jkgjz = "print.pdfExport.url";
        String pzgjz = "bzwxbl";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        if (jkglModel != null && !StringUtils.isBlank(jkglModel.getJkdz())) {
            String queryUrl = jkglModel.getJkdz();
            //获取模版路径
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
            // fjmc is the name the PDF is expected under. For slbh A001 it is 标准版询问笔录A001.pdf, and
            // filePath becomes the map's filePath, the platform separator, then that name.
            filemc = filemc + slbh;
            wordExportMap.put("fjmc", filemc + ".pdf");
            byte[] bytes = null;
            String filePath = wordExportMap.get("filePath") + File.separator + wordExportMap.get("fjmc");

            // downWjxx receives the map and the service address. The code then waits for the PDF
            // at filePath rather than using a result from this call, so the file is expected to be
            // written there after it.
            pushWordYqSaveService.downWjxx(wordExportMap, queryUrl, null, slbh);

            //等待文件生成，最多轮询100次
            File fileWxbl = new File(filePath);
            // Polls up to 100 times, sleeping one second per try while the file is missing, so the
            // wait is bounded at roughly 100 seconds. Once the file exists, the remaining
            // iterations do nothing. An interrupt is logged and the loop continues, and the File
            // object is re-created before the next check.
            for (int i = 0;i<100;i++){
                if(!fileWxbl.exists()){
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        LOGGER.error("downloadFlowDocByFileKey, Thread.sleep:", e);
                    }
                    fileWxbl = new File(filePath);
                    LOGGER.info("获取c包生成问询笔录pdf接口次数i：" + i);
                }
            }

            LOGGER.info("--------------------异步保存附件信息-----------------------");
            // Effectively final copies are needed for the lambda below; filemc was reassigned
            // above, so it cannot be captured directly.
            Map<String, String> finalWordExportMap = wordExportMap;
            String finalFilemc = filemc;
            // A one-thread pool with a one-slot queue is built just for this task and shut down in
            // the task's own finally block, so its thread ends after saveFileInfo returns. The
            // save runs whether or not the file appeared. Its exceptions are only logged and never
            // reach the caller.
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, new ArrayBlockingQueue<>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
            threadPoolExecutor.execute(() -> {
                try {
                    saveFileInfo(sqxxList, finalFilemc, finalWordExportMap);
                } catch (Exception e) {
                    LOGGER.info("保存本地问询笔录信息失败：{}", e);
                } finally {
                    threadPoolExecutor.shutdown();
                }
            });

            // The returned bytes are read from disk right after the save task is submitted,
            // independent of its outcome. A file still missing after polling gives null.
            if (fileWxbl.exists()) {
                bytes = FileUtil.File2byte(fileWxbl);
            } else {
                LOGGER.info("生成问询笔录失败");
            }
            return bytes;
        }
        return null;
    }

    /**
     * 保存文件信息到Fjxx表
     * @param sqxxList
     * @param filemc
     * @param wordExportMap
     */
    public void saveFileInfo(List<SqxxModel> sqxxList, String filemc, Map<String, String> wordExportMap) {
        // Records the generated PDF as an attachment of the first Sqxx under fjlx 997. It reuses
        // an existing Fjxm and Fjxx when present, so repeated runs for the same sqid update one
        // record set instead of adding new ones.
        Sqxx sqxx = sqxxList.get(0).getSqxx();
        String sqid = "";
        String createUser = "";
        // createUser stays an empty string when the Sqxx creator's login name matches no user. It
        // is only written on a newly created Fjxx.
        User user = userService.getUserByLoginName(sqxx.getCreateUser());
        if (user != null) {
            createUser = user.getUserGuid();
        }
        sqid = sqxx.getSqid();
        String fjlx = "997";
        Fjxm fjxm = null;
        // The first Fjxm found for this sqid and fjlx is reused. Otherwise a new one is created
        // with an xmid from PublicUtil.hex32 and saved before the Fjxx step, because a new Fjxx
        // links to that xmid.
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

        // An existing Fjxx, the first match for the sqid and fjlx, only gets its two name fields
        // and its path refreshed; its xmid, creator and creation date stay as they were. For
        // filemc 标准版询问笔录A001, both names become 标准版询问笔录A001.pdf.
        List<Fjxx> fjxxes = fjService.getFjxxBySlbhAndFjlx(sqid, fjlx);
        Fjxx fjxx = null;
        if (CollectionUtils.isNotEmpty(fjxxes)) {
            LOGGER.info("fjxx已存在：" + JSON.toJSONString(fjxxes));
            fjxx = fjxxes.get(0);
            fjxx.setFjmc(filemc + ".pdf");
            fjxx.setFilemc(filemc + ".pdf");
            // fjdz comes from the map that saveOfficeDataToPrintXml returned in doWork. If the key
            // is absent, map.get yields null and that is stored as the path.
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
            // A new Fjxx takes a fresh fjid from UUIDGenerator, while its xmid ties it to the Fjxm
            // found or created above.
            fjxx.setFjid(UUIDGenerator.generate());
            fjxx.setFjlx(fjlx);
            fjxx.setFilepath(wordExportMap.get("fjdz"));
            fjxx.setFjly("5");
            fjService.saveFjxx(fjxx, "");
        }
        LOGGER.info("PushYangZhouPdfZxSqsServiceImpl--------附件保存成功" + JSON.toJSONString(fjxm) + JSON.toJSONString(fjxx));
    }


    /**
     * 问询笔录
     * @param sqlxdm
     * @param slbh
     * @param sqxxModel
     * @return
     */
    private OfficeDataToPrintXml getPdfWxblXml(String sqlxdm,String slbh,SqxxModel sqxxModel) {
        // Works in two passes over the question banks of one application type. The first fills
        // each ZdSqxxTk entry's da from the stored answers. The second turns every entry that has
        // options into a CHECKBOX value. The passes must run in this order, because the second
        // reads the da written by the first.
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        //按申请类型查询权利人、义务人题库
        Map queryMap = new HashMap();
        queryMap.put("slbh", slbh);
        // zdSqxxTkMap is reused for both bank queries, with qlrlx switched from 1 to 2 between the
        // calls, so each query sees only its own qlrlx.
        HashMap zdSqxxTkMap = new HashMap();
        zdSqxxTkMap.put("sqlx", sqlxdm);
        zdSqxxTkMap.put("qlrlx", "1");
        List<ZdSqxxTk>  tkQlrList = zdSqxxTkService.selectZdSqxxTkList(zdSqxxTkMap);
        zdSqxxTkMap.put("qlrlx", "2");
        List<ZdSqxxTk>  tkYwrList = zdSqxxTkService.selectZdSqxxTkList(zdSqxxTkMap);

        // Answer records are split by owner. Records whose userGuid equals the Sqxx's createUserid
        // feed the qlr bank, and all others feed the ywr bank. For example, answers saved by the
        // creator and by one other user give one record in each list.
        String userGuid = sqxxModel.getSqxx().getCreateUserid();
        List<SqxxWxbl> sqxxWxblList = sqxxWxblService.querySqxxWxblByMap(queryMap);
        //权利人信息
        List<SqxxWxbl> sqxxWxblQlrList = sqxxWxblList.stream().filter(wxbl -> StringUtils.equals(userGuid,wxbl.getUserGuid())).collect(Collectors.toList());
        //义务人信息
        List<SqxxWxbl> sqxxWxblYwrList  = sqxxWxblList.stream().filter(wxbl -> !StringUtils.equals(userGuid,wxbl.getUserGuid())).collect(Collectors.toList());

        List<XmlData> dataSourceDataList = new ArrayList<>();
        OfficeXmlPage officeXmlPage = new OfficeXmlPage();

        dataSourceDataList.add(PdfExportUtils.zzData("slbh", "String", slbh));



        // The qlr bank takes its answers from the first creator record only, which is expected to
        // exist whenever this bank is non-empty. Its dmDa JSON is read as a map from question code
        // dm to answer.
        if(CollectionUtils.isNotEmpty(tkQlrList)){
            SqxxWxbl sqxxWxbl = sqxxWxblQlrList.get(0);
            Map<String,String> map =  (Map<String, String>) PublicUtil.getBeanByJsonObj(sqxxWxbl.getDmDa(), Map.class);
            for(ZdSqxxTk tk : tkQlrList){
                // Entries with options in xx are choice questions. da keeps the stored answer only
                // if it is also a key of the options map, and otherwise becomes an empty string.
                // Options with keys a and b and a stored answer b give da b; a stored answer d
                // gives an empty da.
                if(StringUtils.isNotBlank(tk.getXx())){
                    Map xx = JSONObject.parseObject(tk.getXx());
                    if(tk.getDm()==null||map.get(tk.getDm())==null||xx.get(map.get(tk.getDm()))==null) {
                        //如果为空  默认为_1,2格式
                        tk.setDa("");
                        continue;
                    }else{
                        tk.setDa(CommonUtil.formatEmptyValue(map.get(tk.getDm())));
                    }
                }else{
                    // Text questions have no options. A non-blank answer has its newlines removed,
                    // gets the 回答： prefix, and is passed through PublicUtil.zdzfchh with 49. When
                    // the answer map has a qtsx key, every text question in the bank takes the
                    // qtsx answer instead of its own. A blank answer leaves da as loaded.
                    if(!map.containsKey("qtsx")){
                        if(StringUtils.isNotBlank(map.get(tk.getDm()))){
                            String da = map.get(tk.getDm()).replace("\n","");
                            tk.setDa(PublicUtil.zdzfchh("回答："+da,49));
                            continue;
                        }
                    }else{
                        if(StringUtils.isNotBlank(map.get("qtsx"))){
                            String da = map.get("qtsx").replace("\n","");
                            tk.setDa(PublicUtil.zdzfchh("回答："+da,49));
                            continue;
                        }
                    }
                }
            }
        }

        if(CollectionUtils.isNotEmpty(tkYwrList) && CollectionUtils.isNotEmpty(sqxxWxblYwrList)){
            // The obligor bank has the same first-record rule. Without a record from a user other
            // than the creator, the obligor answers are left unset.
            SqxxWxbl sqxxWxbl = sqxxWxblYwrList.get(0);
            Map<String,String> map =  (Map<String, String>) PublicUtil.getBeanByJsonObj(sqxxWxbl.getDmDa(), Map.class);
            // Uses the same rules as the qlr loop above, so any change to answer handling has to
            // be made in both loops.
            for(ZdSqxxTk tk : tkYwrList){
                if(StringUtils.isNotBlank(tk.getXx())){
                    Map xx = JSONObject.parseObject(tk.getXx());
                    if(tk.getDm()==null||map.get(tk.getDm())==null||xx.get(map.get(tk.getDm()))==null) {
                        //如果为空  默认为_1,2格式
                        tk.setDa("");
                        continue;
                    }else{
                        tk.setDa(CommonUtil.formatEmptyValue(map.get(tk.getDm())));
                    }
                }else{
                    if(!map.containsKey("qtsx")){
                        if(StringUtils.isNotBlank(map.get(tk.getDm()))){
                            String da = map.get(tk.getDm()).replace("\n","");
                            tk.setDa(PublicUtil.zdzfchh("回答："+da,49));
                            continue;
                        }
                    }else{
                        if(StringUtils.isNotBlank(map.get("qtsx"))){
                            String da = map.get("qtsx").replace("\n","");
                            tk.setDa(PublicUtil.zdzfchh("回答："+da,49));
                            continue;
                        }
                    }
                }
            }
        }

        // Each question with options becomes a CHECKBOX#xwbl plus dm entry. The value puts the
        // chosen position before the underscore and the other positions after it, separated by
        // commas. A two-key option map gives 1_2 for a, 2_1 for b and _1,2 otherwise.
        if(CollectionUtils.isNotEmpty(tkQlrList)){
            for(ZdSqxxTk tkQlr : tkQlrList){
                if(StringUtils.isNotBlank(tkQlr.getXx())){
                    Map xxMap=(Map) JSON.parseObject(tkQlr.getXx(), HashMap.class);
                    // The option count alone picks the form. Fewer than three keys means two
                    // positions; three or more keys use three positions, where c gives 3_1,2 and
                    // any answer other than a, b or c gives _1,2,3.
                    if (null != xxMap && xxMap.size() < 3) {
                        if (StringUtils.equals(tkQlr.getDa(), "a")) {
                            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwbl" + tkQlr.getDm(), "String", "1_2"));
                        } else if(StringUtils.equals(tkQlr.getDa(), "b")) {
                            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwbl" + tkQlr.getDm(), "String", "2_1"));
                        }else{
                            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwbl" + tkQlr.getDm(), "String", "_1,2"));
                        }
                    } else {
                        if (StringUtils.equals(tkQlr.getDa(), "a")) {
                            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwbl" + tkQlr.getDm(), "String", "1_2,3"));
                        } else if(StringUtils.equals(tkQlr.getDa(), "b")) {
                            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwbl" + tkQlr.getDm(), "String", "2_1,3"));
                        }else if(StringUtils.equals(tkQlr.getDa(), "c")){
                            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwbl" + tkQlr.getDm(), "String", "3_1,2"));
                        }else{
                            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwbl" + tkQlr.getDm(), "String", "_1,2,3"));
                        }
                    }
                }
            }
        }

        // The ywr bank uses the same two- and three-position mapping, and its entries are appended
        // after all qlr entries.
        if(CollectionUtils.isNotEmpty(tkYwrList)){
            for(ZdSqxxTk tkYwr : tkYwrList){
                if(StringUtils.isNotBlank(tkYwr.getXx())){
                    Map xxMap=(Map) JSON.parseObject(tkYwr.getXx(), HashMap.class);
                    if (null != xxMap && xxMap.size() < 3) {
                        if (StringUtils.equals(tkYwr.getDa(), "a")) {
                            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwbl" + tkYwr.getDm(), "String", "1_2"));
                        } else if(StringUtils.equals(tkYwr.getDa(), "b")) {
                            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwbl" + tkYwr.getDm(), "String", "2_1"));
                        }else{
                            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwbl" + tkYwr.getDm(), "String", "_1,2"));
                        }
                    } else {
                        if (StringUtils.equals(tkYwr.getDa(), "a")) {
                            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwbl" + tkYwr.getDm(), "String", "1_2,3"));
                        } else if(StringUtils.equals(tkYwr.getDa(), "b")) {
                            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwbl" + tkYwr.getDm(), "String", "2_1,3"));
                        }else if(StringUtils.equals(tkYwr.getDa(), "c")){
                            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwbl" + tkYwr.getDm(), "String", "3_1,2"));
                        }else{
                            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#xwbl" + tkYwr.getDm(), "String", "_1,2,3"));
                        }
                    }
                }
            }
        }


        // Only the flat data list is set, and this page gets no detail tables.
        officeXmlPage.setData(dataSourceDataList);
        officeDataToPrintXml.setPage(officeXmlPage);
        return officeDataToPrintXml;
    }

    /**
     * Builds print XML for an application form from the first SqxxModel for the slbh. It sets flat
     * fields for the main owner, the Sqxx and the land record, fixed and derived checkbox values,
     * and four detail tables. With no Qlr at all, only the djsy checkbox is emitted and no detail
     * tables are set.
     */
    private OfficeDataToPrintXml getPdfSqsXml(String slbh) {
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);
        SqxxModel sqxxModel = sqxxList.get(0);

        String sqlxdm = sqxxModel.getSqxx().getSqlx();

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
        //登记事由
        String djsy = StringUtils.isNotBlank(sqxx.getDjsy()) ? sqxx.getDjsy() : "";
        //登记事由默认不勾选
        dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#djsy", "String", "_1,2,3,4,5,6,7"));
        if(CollectionUtils.isNotEmpty(qlrList)){
            HashMap paramMap = new HashMap();
            // Candidates are the Qlr with qlrlx 1, and one carrying zcqrbz 1 is taken as main
            // owner. When two or more carry the flag, the flag is ignored. As when none carries
            // it, the first qlrlx 1 entry of the whole list is then used, so three applicants with
            // two flagged give the first applicant.
            List<Qlr> qlrQlrlxList = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
            List<Qlr> qlrZcqrbzList = qlrQlrlxList.stream().filter(qlr -> StringUtils.equals("1", qlr.getZcqrbz())).collect(Collectors.toList());
            //多个主产权人  取一个就行
            if (CollectionUtils.isNotEmpty(qlrZcqrbzList) && qlrZcqrbzList.size() != 1) {
                qlrZcqrbzList = new ArrayList<>();
                LOGGER.error("{}:qlrZcqrbzList,存在多个主产权人标志:{}", slbh, PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
            }
            if (CollectionUtils.isEmpty(qlrZcqrbzList)) {
                qlrZcqrbzList = new ArrayList<>();
                qlrZcqrbzList.add(qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).findFirst().orElse(null));
            }
            Qlr qlrZcqr = qlrZcqrbzList.get(0);
            // The main owner is removed from the candidate list. The co-applicant table and the
            // per-person signature rows below therefore cover only the other qlrlx 1 entries.
            iteratorDeleteGxYyQlrByQlrid(qlrQlrlxList, qlrZcqr.getQlrid());
            if (CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                for (Qlr qlr : qlrQlrlxList) {
                    qlr.setQlbl(StringUtils.isBlank(qlr.getQlbl()) ? null : qlr.getQlbl());
                }
            }

//            1、申请人的主产权人数据;
//            2、父元素中的共同申请人信息;
//            3、父元素中的房屋信息;
//            4、父元素中的不需要被询问人的签名信息;

            //主产权人数据
            todata("zcqr", qlrZcqr, dataSourceDataList);
            //申请人数据
            todata("sqxx", sqxx, dataSourceDataList);
            // 土地信息
            todata("tdxx", tdxx, dataSourceDataList);

            // House rows are queried by both the slbh and the sqid of the Sqxx.
            paramMap.put("slbh", sqxx.getSlbh());
            paramMap.put("sqid", sqxx.getSqid());
            List<GxYyFwXx> fwxxList = gxYyFwXxService.selectFwxxList(paramMap);
            // Each detail table starts with a title row. When there are no houses or no
            // co-applicants, a single row of empty cells is added instead, so those tables always
            // have a title and at least one row.
            List<XmlData> fwxxZbTitleList = new ArrayList<>();
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxfwzh" + "_0_20", "String", "幢 号"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxfwfh" + "_1_16", "String", "房 号"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxfwjg" + "_2_16", "String", "结 构"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxjzmj" + "_3_16", "String", "建筑面积"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("ghytmc" + "_4_16", "String", "规划用途"));
            fwxxZbTitleList.add(PdfExportUtils.zzData("fwxxbz" + "_5_16", "String", "备 注"));
            //表格数据
            List<XmlData> qlrZbTitleList = new ArrayList<>();
            qlrZbTitleList.add(PdfExportUtils.zzData("gtsqr" + "_0_25", "String", "共同申请人"));
            qlrZbTitleList.add(PdfExportUtils.zzData("gtsqrgyfe" + "_1_25", "String", "份额%"));
            qlrZbTitleList.add(PdfExportUtils.zzData("gtsqrzjlxjhm" + "_2_50", "String", "证件类型及号码"));
            FdcqDzxx fwxxZbTitle = new FdcqDzxx();
            fwxxZbTitle.setId("房屋信息子表表头");
            fwxxZbTitle.setXmlDataList(fwxxZbTitleList);
            fwxxZb.add(fwxxZbTitle);
            FdcqDzxx qlrZbTitle = new FdcqDzxx();
            qlrZbTitle.setId("权利人子表表头");
            qlrZbTitle.setXmlDataList(qlrZbTitleList);
            qlrZb.add(qlrZbTitle);
            if (CollectionUtils.isNotEmpty(fwxxList)) {
                fwxxList.forEach(fw -> {
                    FdcqDzxx fwItem1 = new FdcqDzxx();
                    fwItem1.setId("房屋子项");
                    List<XmlData> fwZbDataList1 = new ArrayList<>();
                    fwZbDataList1.add(PdfExportUtils.zzData("fwxxfwzh" + "_0_20", "String", CommonUtil.formatEmptyValue(fw.getFwzh())));
                    fwZbDataList1.add(PdfExportUtils.zzData("fwxxfwfh" + "_1_16", "String", CommonUtil.formatEmptyValue(fw.getFwfh())));
                    fwZbDataList1.add(PdfExportUtils.zzData("fwxxfwjg" + "_2_16", "String", CommonUtil.formatEmptyValue(fw.getFwjg())));
                    fwZbDataList1.add(PdfExportUtils.zzData("fwxxjzmj" + "_5_16", "String", CommonUtil.formatEmptyValue(fw.getJzmj())));
                    fwZbDataList1.add(PdfExportUtils.zzData("ghytmc" + "_6_16", "String", CommonUtil.formatEmptyValue(fw.getGhytmc())));
                    fwZbDataList1.add(PdfExportUtils.zzData("fwxxbz" + "_7_16", "String", CommonUtil.formatEmptyValue("")));
                    fwItem1.setXmlDataList(fwZbDataList1);
                    fwxxZb.add(fwItem1);
                });
            } else {
                FdcqDzxx fwItem = new FdcqDzxx();
                fwItem.setId("房屋子项");
                List<XmlData> fwZbDataList = new ArrayList<>();
                fwZbDataList.add(PdfExportUtils.zzData("fwxxfwzh" + "_0_20", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("fwxxfwfh" + "_1_16", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("fwxxfwjg" + "_2_16", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("fwxxjzmj" + "_5_16", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("ghytmc" + "_6_16", "String", ""));
                fwZbDataList.add(PdfExportUtils.zzData("fwxxbz" + "_7_16", "String", ""));
                fwItem.setXmlDataList(fwZbDataList);
                fwxxZb.add(fwItem);
            }
            if (CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                qlrQlrlxList.forEach(qlr -> {
                    FdcqDzxx qlrItem1 = new FdcqDzxx();
                    StringBuffer sb = new StringBuffer();
                    // The id cell packs the type name and number into one ZB_-prefixed string,
                    // joined by _&&_ and ending in Border12. For type T and number N it is
                    // ZB_证件类型_T_&&_证件号码_N_&&_Border12.
                    sb.append("ZB_证件类型_").append(qlr.getQlrsfzjzlMc()).append("_&&_").append("证件号码_").append(qlr.getQlrzjh()).append("_&&_").append("Border12");
                    qlrItem1.setId("权利人子项");
                    List<XmlData> qlrZbDataList1 = new ArrayList<>();
                    qlrZbDataList1.add(PdfExportUtils.zzData("gtsqr" + "_0_12.5", "String", CommonUtil.formatEmptyValue(qlr.getQlrmc())));
                    qlrZbDataList1.add(PdfExportUtils.zzData("gtsqrgyfe" + "_3_12.5", "String", CommonUtil.formatEmptyValue(qlr.getQlbl())));
                    qlrZbDataList1.add(PdfExportUtils.zzData("gtsqrzjlxjhm" + "_4_50", "String", sb.toString()));
                    qlrItem1.setXmlDataList(qlrZbDataList1);
                    qlrZb.add(qlrItem1);
                });
            } else {
                FdcqDzxx qlrItem = new FdcqDzxx();
                StringBuffer sb = new StringBuffer();
                sb.append("ZB_证件类型_").append(" ").append("_&&_").append("证件号码_").append(" ");
                qlrItem.setId("权利人子项");
                List<XmlData> qlrZbDataList = new ArrayList<>();
                qlrZbDataList.add(PdfExportUtils.zzData("gtsqr" + "_0_12.5", "String", ""));
                qlrZbDataList.add(PdfExportUtils.zzData("gtsqrgyfe" + "_3_12.5", "String", ""));
                qlrZbDataList.add(PdfExportUtils.zzData("gtsqrzjlxjhm" + "_4_50", "String", ""));
                qlrItem.setXmlDataList(qlrZbDataList);
                qlrZb.add(qlrItem);
            }
            //土地使用权期限
            if (tdxx != null && StringUtils.isNotBlank(tdxx.getTdsyqssj()) && StringUtils.isNotBlank(tdxx.getTdsyjssj())) {
                dataSourceDataList.add(PdfExportUtils.zzData("tdxxtdsyqx", "String", tdxx.getTdsyqssj() + "至" + tdxx.getTdsyjssj()));
            }
            // sfzs is fixed to its first box and sqdjsy to none of its eight.
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfzs", "String", "1_2"));
           dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sqdjsy", "String", "_1,2,3,4,5,6,7,8"));
            // sfxwqy follows the main owner's flag: 1 ticks the first box, 0 the second, and blank
            // neither. Any other non-blank value adds no sfxwqy entry.
            if (StringUtils.isNotBlank(qlrZcqr.getSfxwqy())) {
                if (StringUtils.equals(qlrZcqr.getSfxwqy(), "1")) {
                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfxwqy", "String", "1_2"));
                } else if (StringUtils.equals(qlrZcqr.getSfxwqy(), "0")) {
                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfxwqy", "String", "2_1"));
                }
            } else {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfxwqy", "String", "_1,2"));
            }
            //领证方式
            Map wlxxMap = new HashMap();
            wlxxMap.put("slbh", slbh);
            // The collection method comes from the first SqxxWlxx for the slbh. An lzfsdm of 1
            // ticks the first box, and any other value, or no record, ticks the second.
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
            //共有方式
            if (StringUtils.equals("单独共有", qlrZcqr.getGyfsMc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs", "String", "1_2,3"));
            } else if (StringUtils.equals("共同共有", qlrZcqr.getGyfsMc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs", "String", "2_1,3"));
            } else if (StringUtils.equals("按份共有", qlrZcqr.getGyfsMc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs", "String", "3_1,2"));
            } else {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#gyfs", "String", "_1,2,3"));
            }
            //权利设定方式
            if (StringUtils.equals("地表", sqxx.getQlsdfsmc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk", "String", "1_2,3"));
            } else if (StringUtils.equals("地上", sqxx.getQlsdfsmc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk", "String", "2_1,3"));
            } else if (StringUtils.equals("地下", sqxx.getQlsdfsmc())) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk", "String", "3_1,2"));
            } else {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qlslqk", "String", "_1,2,3"));
            }
            pushPdfWxblService.getQzZjhMap(slbh);

            // Signature placeholders are 签字区_ plus an id number. Both bxwrYq and zcqrYq use the
            // main owner's qlrzjh, and zcqrdlrYq is added only when the owner has a dlrzjh.
            dataSourceDataList.add(PdfExportUtils.zzData("bxwrYq", "String", "签字区_" + qlrZcqr.getQlrzjh()));
            dataSourceDataList.add(PdfExportUtils.zzData("zcqrYq", "String", "签字区_" + qlrZcqr.getQlrzjh()));

            if (StringUtils.isNotBlank(qlrZcqr.getDlrzjh())) {
                dataSourceDataList.add(PdfExportUtils.zzData("zcqrdlrYq", "String", "签字区_" + qlrZcqr.getDlrzjh()));
            }
            FdcqDzxxPage yqDetail = new FdcqDzxxPage();
            List<FdcqDzxx> yqZb = new ArrayList<>();
            // For each remaining applicant, yqZb gets a pair of rows. The first is a printed
            // signature line for owner and agent. The second holds 签字区_ placeholders only for
            // non-blank id numbers, so it can be empty.
            if (CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                qlrQlrlxList.forEach(qlr -> {
                    FdcqDzxx yqItem1 = new FdcqDzxx();
                    yqItem1.setId("权利人子项");
                    List<XmlData> yqZbDataList1 = new ArrayList<>();
                    yqZbDataList1.add(PdfExportUtils.zzData("qlrYq" + "_0_50", "String", CommonUtil.formatEmptyValue("_______________（签章）")));
                    yqZbDataList1.add(PdfExportUtils.zzData("dlrYq" + "_1_50", "String", CommonUtil.formatEmptyValue("_______________（签章）")));
                    yqItem1.setXmlDataList(yqZbDataList1);
                    yqZb.add(yqItem1);

                    FdcqDzxx yqItem2 = new FdcqDzxx();
                    yqItem2.setId("权利人子项");
                    List<XmlData> yqZbDataList2 = new ArrayList<>();
                    if (StringUtils.isNotBlank(qlr.getQlrzjh())) {
                        yqZbDataList2.add(PdfExportUtils.zzData("qlrYq" + "_0_50", "String", CommonUtil.formatEmptyValue("签字区_" + qlr.getQlrzjh())));
                    }
                    if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                        yqZbDataList2.add(PdfExportUtils.zzData("dlrYq" + "_1_50", "String", CommonUtil.formatEmptyValue("签字区_" + qlr.getDlrzjh())));
                    }
                    yqItem2.setXmlDataList(yqZbDataList2);
                    yqZb.add(yqItem2);
                });
            }
            // bxwrZb gets one labelled row per remaining applicant, then one closing row with an
            // empty cell and an underline. With no remaining applicants, this table stays empty.
            if (CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                qlrQlrlxList.forEach(qlr -> {
                    FdcqDzxx yqItem2 = new FdcqDzxx();
                    yqItem2.setId("被询问人子项");
                    List<XmlData> yqZbDataList2 = new ArrayList<>();
                    yqZbDataList2.add(PdfExportUtils.zzData("qlrYq" + "_0_50", "String", CommonUtil.formatEmptyValue("被询问人签名（签章）：")));
                    if (StringUtils.isNotBlank(qlr.getQlrzjh())) {
                        yqZbDataList2.add(PdfExportUtils.zzData("qlrYq" + "_0_50", "String", CommonUtil.formatEmptyValue("签字区_" + qlr.getQlrzjh())));
                    }
                    yqItem2.setXmlDataList(yqZbDataList2);
                    bxwrZb.add(yqItem2);
                });
                FdcqDzxx yqItem3 = new FdcqDzxx();
                yqItem3.setId("被询问人子项");
                List<XmlData> yqZbDataList3 = new ArrayList<>();
                yqZbDataList3.add(PdfExportUtils.zzData("qlrYq" + "_0_50", "String", CommonUtil.formatEmptyValue("")));
                yqZbDataList3.add(PdfExportUtils.zzData("qlrYq" + "_0_50", "String", CommonUtil.formatEmptyValue("________________________")));
                yqItem3.setXmlDataList(yqZbDataList3);
                bxwrZb.add(yqItem3);
            }
            // The four tables are added in the order signatures, co-applicants, houses and
            // interviewees, each with the row list built above.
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
        officeXmlPage.setData(dataSourceDataList);
        officeDataToPrintXml.setPage(officeXmlPage);
        return officeDataToPrintXml;
    }

    /**
     * 权利人，申请人转换JSONObject
     *
     * @param name
     * @param o
     * @param dataSourceDataList
     */
    public void todata(String name, Object o, List<XmlData> dataSourceDataList) {
        // Flattens any bean into data entries. fastjson converts the bean to a JSONObject, and
        // each property becomes a key of name plus property name, with its value passed through
        // formatEmptyValue. Name zcqr and property qlrmc give the key zcqrqlrmc. A null object
        // adds nothing.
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
     * Removes every entry whose qlrid equals the given id, going through the iterator so the list
     * changes in place without a ConcurrentModificationException; the list must support removal.
     * StringUtils.equals treats two nulls as equal, so a null qlrid removes the entries whose
     * qlrid is null.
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
